/*
 * Receives the result of submitAuthorization's channel URL query. On success it stores the
 * returned URL in the presenter, where later handleAction calls use it, and loads it; on error it
 * shows a load error with a fallback message.
 */
package app.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

class ChannelUrlCallback implements ResultCallback<String> {

    final SatisfactionSurveyPresenter presenter;

    ChannelUrlCallback(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String url) {
        this.presenter.view.hideLoading();
        this.presenter.url = url;
        this.presenter.view.setWapUrl(url);
        this.presenter.view.loadUrl(url);
    }

    @Override
    public void onError(ErrorBean errorCode) {
        String errorMsg = errorCode == null ? "加载失败,请稍候再试!" : errorCode.message;
        this.presenter.view.showLoadError(errorMsg);
    }
}
