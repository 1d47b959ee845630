package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Closes the screen before showing the result. The error dialog title names the quit action.
 */
class QuitGroupCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    QuitGroupCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.finishScreen();
        presenter.view.showFieldNotice(message);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.finishScreen();
        presenter.view.showConfirm("退出群组", bean.message);

    }
}
