package app.calleren.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

/**
 * Shows the server reply as a toast and closes the screen on success, and the error message as a
 * toast on failure.
 */
class BusinessRequestCallback implements ResultCallback<String> {
    final CalleRenPresenter presenter;

    BusinessRequestCallback(CalleRenPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String data) {
        presenter.view.showToastAndFinish(data);

    }

    @Override
    public void onError(ErrorBean bean) {
        presenter.view.showToast(bean.message);
    }
}
