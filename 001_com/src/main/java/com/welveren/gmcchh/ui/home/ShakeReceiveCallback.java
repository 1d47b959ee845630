/*
 * Handles the claim request started by ShakeReceiveClickListener and reaches the activity through
 * that listener's field. Both outcomes end the loading state and show the returned text as a
 * toast. Success disables the claim button and marks it "已领取". Error code "1" disables it and
 * marks it "领取已过期", while any other error leaves it enabled so the claim can be tried again.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class ShakeReceiveCallback implements ResultCallback<String> {
    private final ShakeReceiveClickListener clickListener;

    ShakeReceiveCallback(ShakeReceiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(String response) {
        clickListener.activity.finishLoading();
        ToastUtils.showLongToast(clickListener.activity, response);
        clickListener.activity.receiveButton.setEnabled(false);
        clickListener.activity.receiveButton.setText("已领取");
    }

    @Override
    public void onError(ErrorBean error) {
        clickListener.activity.finishLoading();
        ToastUtils.showLongToast(clickListener.activity, error.message);
        if (!TextUtils.isEmpty(error.code) && TextUtils.equals(error.code, "1")) {
            clickListener.activity.receiveButton.setEnabled(false);
            clickListener.activity.receiveButton.setText("领取已过期");
        }
    }
}
