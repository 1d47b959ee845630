package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Hides the loading dialog before showing the result. The error dialog title names the quit action.
 */
class QuitGroupCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    QuitGroupCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.hideLoadingDialog();
        presenter.view.showQuitGroupResult(message);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.hideLoadingDialog();
        presenter.view.showConfirm("退出群组", bean.message);

    }
}
