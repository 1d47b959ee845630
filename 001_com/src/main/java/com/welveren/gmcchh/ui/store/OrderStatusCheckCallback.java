package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ToastUtils;

/**
 * 下单资格检查：不能购买时提示原因并关闭下单页
 */
class OrderStatusCheckCallback implements DaoCallback<String> {
    final MobileOrderActivity activity;

    OrderStatusCheckCallback(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        ToastUtils.showToast(activity, errorMsg);
        activity.finish();
    }
}
