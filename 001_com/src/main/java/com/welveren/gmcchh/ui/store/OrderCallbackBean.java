package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ToastUtils;

/**
 * 订单查询结果提示
 */
class OrderCallbackBean implements DaoCallback<String> {
    final MobileOrderActivity activity;

    OrderCallbackBean(MobileOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String message) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, message);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, errorMsg);
    }
}
