/*
 * Reports the edit-member reply to the member detail screen. Both outcomes refresh its data before
 * showing the result warning or the error dialog.
 */
package app.family;

import app.shortnumber.api.ShortNumCallback;
import com.welveren.gmcchh.core.beans.ErrorBean;

class EditMemberCallback implements ShortNumCallback {

    final MemberEditPresenter presenter;

    EditMemberCallback(MemberEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String result) {
        presenter.detailView.refreshData();
        presenter.detailView.showWarning(result);
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.detailView.refreshData();
        presenter.detailView.showErrorDialog("修改成员",error.message);
    }
}
