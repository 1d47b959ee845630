package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Closes the screen before showing the result. The error dialog title names the dissolve action.
 */
class DissolveGroupCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    DissolveGroupCallback(MyShortFamilyPresenter presenter) {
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
        presenter.view.showConfirm("解散群组", bean.message);

    }
}
