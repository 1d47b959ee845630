/*
 * Receives the URL lookup started by loadPage. Success hides the loading indicator and loads the
 * returned address without storing it in the presenter; an error shows a load error with fallback
 * text.
 */
package app.presenter;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

class SurveyLoadCallback implements ResultCallback<String>{
    final SatisfactionSurveyPresenter presenter;

    SurveyLoadCallback(SatisfactionSurveyPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String result) {
        this.presenter.view.hideLoading();
        this.presenter.view.loadUrl(result);
    }

    @Override
    public void onError(ErrorBean errorCode) {
        String errorMsg = errorCode == null ? "加载失败,请稍候再试!" : errorCode.message;
        this.presenter.view.showLoadError(errorMsg);
    }
}
