package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ViewUtils;

import app.net.ResultCallback;

class FunctionWebActivity$7 implements ResultCallback<String> {
    final FunctionWebActivity activity;

    FunctionWebActivity$7(FunctionWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String string) {
        ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);

        UserInfoBean bean = GmcchhApplication.getInstance().getUserInfo();
        String brand = bean.getCardtype();
        String carrier = "1";
        if (brand.equals("神州行")) {
            carrier = "1";
        } else if (brand.equals("动感地带")) {
            carrier = "2";
        } else {
            carrier = "3";
        }
        // 获取url
        this.activity.currentUrl = string + "?token=" + GmcchhApplication.getInstance().getSessionId() + "&platform=APP&mobileNum="
                + bean.getNumber() + "&city=" + CommonUtils.nameToCode(bean.getNumberAscription()) + "&brand="
                + carrier + "&time=" + System.currentTimeMillis();
        this.activity.webView.loadUrl(this.activity.currentUrl);
    }

    @Override
    public void onError(ErrorBean errorBean) {
        this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
        ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);

    }
}
