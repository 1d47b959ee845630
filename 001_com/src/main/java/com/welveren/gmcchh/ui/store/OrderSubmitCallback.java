package com.welveren.gmcchh.ui.store;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.mobile.util.ToastUtils;

/**
 * 订单提交结果：成功时提示并关闭下单页（记下提交用时），失败时提示
 */
class OrderSubmitCallback implements DaoCallback<String> {
    final MobileOrderActivity activity;
    final long time;

    OrderSubmitCallback(MobileOrderActivity activity, long time) {
        this.activity = activity;
        this.time = time;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();
        CalnenixDC.dcTrack("订单提交成功", new String[]{"WT.ev", "event", "WT.tx_u",
                String.valueOf(System.currentTimeMillis() - time)});
        ToastUtils.showToast(activity, "订单提交成功");
        activity.setResult(android.app.Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, errorMsg);
    }
}
