package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Hides the loading dialog before showing the result. The error dialog title names the dissolve action.
 */
class DissolveGroupCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    DissolveGroupCallback(MyShortFamilyPresenter presenter) {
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
        presenter.view.showConfirm("解散群组", bean.message);

    }
}
