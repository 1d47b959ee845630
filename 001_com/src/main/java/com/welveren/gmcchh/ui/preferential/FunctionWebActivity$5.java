package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ViewUtils;

import app.net.ResultCallback;

class FunctionWebActivity$5 implements ResultCallback<ApiResponse> {
    final FunctionWebActivity activity;

    FunctionWebActivity$5(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (apiResponse.code.equals("0")) {
            if (!TextUtils.isEmpty(apiResponse.data)) {
                ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
                this.activity.needLoadUrl = false;
                this.activity.currentUrl = apiResponse.data;
                if(activity.currentUrl.indexOf("?") > 0){
                    this.activity.currentUrl = this.activity.currentUrl +"&token="+(activity.application.getSessionId())+"&platform=Android";
                }else{
                    this.activity.currentUrl = this.activity.currentUrl +"?token="+(activity.application.getSessionId())+"&platform=Android";
                }
                this.activity.webView.loadUrl(this.activity.currentUrl);
            } else {
                this.activity.errorText.setText(this.activity.getString(R.string.netwrok_request_lose) + "\r\n" + this.activity.getString(R.string.text_reload_failure));
                ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
            }
        } else {
            this.activity.errorText.setText(apiResponse.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.activity.errorText.setText(  R.string.netwrok_request_lose);
        ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);

    }
}
