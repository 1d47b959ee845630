package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * Hides the loading dialog before showing the result. The error dialog title names the fee upgrade.
 */
class UpgradeFeeCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    UpgradeFeeCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.hideLoadingDialog();
        presenter.view.showUpgradeResult(message);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.hideLoadingDialog();
        presenter.view.showConfirm("升级新资费", bean.message);

    }
}
