package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ViewUtils;

import app.net.ResultCallback;
import codec.ResponseDecoder;

class FunctionWebActivity$9 implements ResultCallback<String> {
    final FunctionWebActivity activity;

    FunctionWebActivity$9(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String string) {
        ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
        this.activity.needLoadUrl = false;
        // 获取url
        this.activity.currentUrl = "https://wap.portal.example/nwap/login/widgetAuToLogin/autoLogin.jsps?ssotag=" + ResponseDecoder.encode("SSO_KEY_PLACEHOLDER", string) + "&backUrl=" + this.activity.originalUrl.replaceAll("http://wap.portal.example", "") + "&showdl=0";
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
        ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);

    }
}
