package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ToastUtils;

/**
 * 短信验证码已发送：提示并开始60秒倒计时；失败时提示
 */
class RandCodeCallback implements DaoCallback<String> {
    final MobileOrderActivity activity;

    RandCodeCallback(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, "验证码已发送");
        activity.new CountdownTask().execute();
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, errorMsg);
    }
}
