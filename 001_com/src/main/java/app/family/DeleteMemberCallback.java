package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Closes the screen before showing the result. The error dialog title names the delete action.
 */
class DeleteMemberCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    DeleteMemberCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.finishScreen();
        presenter.view.showFieldHint(message);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.finishScreen();
        presenter.view.showConfirm("删除成员", bean.message);

    }
}
