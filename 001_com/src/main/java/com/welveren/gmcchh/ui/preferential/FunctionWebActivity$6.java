package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ViewUtils;

import app.net.ResultCallback;

class FunctionWebActivity$6 implements ResultCallback<String> {
    final FunctionWebActivity activity;

    FunctionWebActivity$6(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String string) {
        this.activity.needLoadUrl = false;
        ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
        // 获取url
        this.activity.currentUrl = string;
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
        ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
    }
}
