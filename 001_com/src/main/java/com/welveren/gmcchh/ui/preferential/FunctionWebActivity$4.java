package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ViewUtils;

import app.net.ResultCallback;
import codec.ResponseDecoder;

class FunctionWebActivity$4 implements ResultCallback<ApiResponse> {
    final FunctionWebActivity activity;

    FunctionWebActivity$4(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse apiResponse) {
        if (apiResponse.code.equals("0") && !apiResponse.data.equals("")) {
            ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
            this.activity.needLoadUrl = false;
            // 获取url
            this.activity.currentUrl = "https://wap.portal.example/nwap/login/widgetAuToLogin/autoLogin.jsps?ssotag=" + ResponseDecoder.encode("SSO_KEY_PLACEHOLDER", apiResponse.data) + "&backUrl=/nwap/personal/service/index.jsps&showdl=0";
            this.activity.webView.loadUrl(this.activity.currentUrl);
        } else {
            this.activity.errorText.setText(apiResponse.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.activity.errorText.setText(this.activity.getString(R.string.netwrok_request_lose) + "\r\n" + this.activity.getString(R.string.text_reload_failure));
        ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
    }
}
