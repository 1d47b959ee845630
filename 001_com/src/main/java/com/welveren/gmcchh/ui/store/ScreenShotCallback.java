package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.graphics.Bitmap;

import com.welveren.mobile.util.ToastUtils;

import screenshot.ScreenShotHelper;

/**
 * 截图完成：提示结果，并发出"Key"广播让截图按钮重新可用
 */
class ScreenShotCallback implements ScreenShotHelper.Callback {
    final RechargeSuccessActivity activity;

    ScreenShotCallback(RechargeSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        ToastUtils.showToast(activity, bitmap == null ? "截图失败" : "截图已保存");
        activity.sendBroadcast(new Intent("Key"));
    }
}
