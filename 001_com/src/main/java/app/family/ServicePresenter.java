/*
 * Forwards text given to showMessage as a family info query and returns the answer to
 * ShortNumberQueryView through ServicePresenterCallback.
 */
package app.family;

import app.base.BasePresenter;
import app.shortnumber.FamilyInfoController;
import app.shortnumber.api.ShortNumCallback;
import shortnumber.contract.ShortNumberQueryView;
import shortnumber.view.ShortNumberResultView;

public class ServicePresenter extends BasePresenter implements ShortNumberResultView {
    ShortNumberQueryView view;
    private FamilyInfoController model;
    private ShortNumCallback callback = new ServicePresenterCallback(this);
    public ServicePresenter(ShortNumberQueryView view) {
        this.view = view;
        model = new FamilyInfoController();
    }

    @Override
    public void start() {
    }

    @Override
    public void showMessage(String message) {
        // The incoming message is the query input here, not text to display.
        model.queryFamilyInfo(message, true, callback);
    }

}
