package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Hides the loading dialog before showing the result. The error dialog title names the delete action.
 */
class DeleteMemberCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    DeleteMemberCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.hideLoadingDialog();
        presenter.view.showDissolveGroupResult(message);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.hideLoadingDialog();
        presenter.view.showConfirm("删除成员", bean.message);

    }
}
