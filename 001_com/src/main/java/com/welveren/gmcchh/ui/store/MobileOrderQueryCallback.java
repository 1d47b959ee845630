package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ToastUtils;

/**
 * 订单查询结果提示
 */
class MobileOrderQueryCallback implements DaoCallback<String> {
    final MobileOrderActivity activity;

    MobileOrderQueryCallback(MobileOrderActivity activity) {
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
