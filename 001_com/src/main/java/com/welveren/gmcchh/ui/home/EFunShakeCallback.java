/*
 * Handles the response to the shake request sent by EFunShakeListener. A non-null EFunBean starts
 * a score query with that bean and refreshAfterQuery true. A null bean only shows a toast. An
 * error clears the shake animation, re-enables shaking and shows the server message.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.EFunBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class EFunShakeCallback implements ResultCallback<EFunBean> {
    final EFunShakeListener shakeListener;

    EFunShakeCallback(EFunShakeListener shakeListener) {
        this.shakeListener = shakeListener;
    }

    @Override
    public void onSuccess(EFunBean bean) {
        if (bean != null) {
            shakeListener.activity.queryEFun(bean, true);
        } else {
            ToastUtils.showLongToast(shakeListener.activity, "E分刷新失败，请手动点击刷新！");
        }
    }

    @Override
    public void onError(ErrorBean bean) {
        shakeListener.activity.shakeImage.clearAnimation();
        shakeListener.activity.shakeEnabled = true;
        ToastUtils.showLongToast(bean.message);
    }
}
