package app.family;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.shortnumber.api.ShortNumCallback;

/**
 * A success goes to showFieldError. An error opens a dialog with an empty title. The screen is
 * closed first in both cases.
 */
class DescriptionCallback implements ShortNumCallback {
    final MyShortFamilyPresenter presenter;

    DescriptionCallback(MyShortFamilyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String message) {
        presenter.view.finishScreen();
        presenter.view.showFieldError(message);
    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.finishScreen();
        presenter.view.showConfirm("", bean.message);
    }
}
