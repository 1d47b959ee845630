/*
 * Routes the outcome of the prize request into the presenter's handlers: parsed data goes to
 * resultHandler, and an error's message text goes to doneHandler.
 */
package app.ranking.presenter;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendAndGetPrizesBean;

class ShareQrCallback implements ResultCallback<RecommendAndGetPrizesBean> {
    final ShareQrPresenter presenter;

    ShareQrCallback(ShareQrPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(RecommendAndGetPrizesBean result) {
        presenter.sendMessage(result, presenter.resultHandler);
    }

    @Override
    public void onError(ErrorBean error) {
        // Only the message string is passed, and ShareDoneHandler shows it as the empty-state
        // text; error must be non-null here.
        presenter.sendMessage(error.message, presenter.doneHandler);
    }
}
