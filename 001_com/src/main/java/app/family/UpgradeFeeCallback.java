package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Closes the screen before showing the result. The error dialog title names the fee upgrade.
 */
class UpgradeFeeCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    UpgradeFeeCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.finishScreen();
        presenter.view.showFieldValue(message);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.finishScreen();
        presenter.view.showConfirm("升级新资费", bean.message);

    }
}
