/*
 * Reports the reply of an add-member request to the family short-number screen. Both outcomes
 * refresh the data first, then show either the result text or the error message.
 */
package app.family;

import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;

class AddMemberCallback implements ShortNumCallback {

    final FamilyShortPresenter presenter;

    AddMemberCallback(FamilyShortPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        presenter.manageView.refreshData();
        presenter.manageView.showResultDialog(result);
    }

    @Override
    public void onError(ErrorBean error) {
        // Errors appear under the add-member title, and the list is still refreshed as on success.
        presenter.manageView.refreshData();
        presenter.manageView.showTitledMessage("添加成员", error.message);
    }
}
