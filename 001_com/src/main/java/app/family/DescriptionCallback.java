package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * A success goes to showDescriptionResult. An error opens a dialog with an empty title. The
 * loading dialog is dismissed first in both cases.
 */
class DescriptionCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    DescriptionCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.hideLoadingDialog();
        presenter.view.showDescriptionResult(message);
    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.hideLoadingDialog();
        presenter.view.showConfirm("", bean.message);
    }
}
