/*
 * Passes a successful family info answer straight to ServicePresenter's view through showMessage.
 */
package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

class ServicePresenterCallback implements ShortNumCallback {
    final ServicePresenter presenter;

    ServicePresenterCallback(ServicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.showMessage(message);
    }

    @Override
    public void onError(ErrorBean bean) {

    }
}
