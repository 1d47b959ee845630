/*
 * Forwards the outcome of the recommend-success request into SmsSharePresenter's handlers: the
 * parsed result to successHandler, and the whole ErrorBean, not just its text, to errorHandler.
 */
package app.ranking.presenter;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.other.ragp.data.entity.RecommendSuccessBean;

class SmsRecommendCallback implements ResultCallback<RecommendSuccessBean> {
    final SmsSharePresenter presenter;

    SmsRecommendCallback(SmsSharePresenter presenter) {
        this.presenter=presenter;
    }

    @Override
    public void onSuccess(RecommendSuccessBean result) {
        presenter.sendMessage(result, presenter.successHandler);
    }

    @Override
    public void onError(ErrorBean error) {
        presenter.sendMessage(error, presenter.errorHandler);
    }
}
