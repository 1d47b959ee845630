/*
 * Turns the number check result into the screen's transfer permission. A flag of "0" enables
 * transfer, "1" disables it with a hint, and a request error disables it and shows the server
 * message.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NumberVerifyBean;
import app.net.ResultCallback;

/**
 * 号码验证回调
 */
final class NumberVerifyCallback implements ResultCallback<NumberVerifyBean> {
    final ProductAreaOptimizationFlowShift screen;

    NumberVerifyCallback(ProductAreaOptimizationFlowShift screen) {
        this.screen = screen;
    }

    @Override
    public void onSuccess(NumberVerifyBean data) {
        // Any other flag value, including null, matches neither branch and leaves the current
        // transfer permission as it was.
        if (TextUtils.equals(data.isGDMobile, "0")) {
            screen.setCanTransfer(true);
        } else if (TextUtils.equals(data.isGDMobile, "1")) {
            screen.showHint(0, "请转移至正常使用的广东移动号码");
            screen.setCanTransfer(false);
        }
    }

    @Override
    public void onError(ErrorBean errorBean) {
        screen.showHint(0, errorBean.message);
        screen.setCanTransfer(false);
    }
}
