package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ToastUtils;

/**
 * 订单查到后，以 订单信息#KP#PUK码#KP#推荐人工号 激活白卡；成功时清空当前标签页的输入
 */
class OrderQueryCallback implements DaoCallback<String> {
    final BlankCardActivity activity;
    final int tabIndex;
    final String puk;
    final String recommended;

    OrderQueryCallback(BlankCardActivity activity, int tabIndex, String puk, String recommended) {
        this.activity = activity;
        this.tabIndex = tabIndex;
        this.puk = puk;
        this.recommended = recommended;
    }

    @Override
    public void onSuccess(String order) {
        activity.orderDao.queryActivationInfo(order + "#KP#" + puk + "#KP#" + recommended, new DaoCallback<String>() {
            @Override
            public void onSuccess(String message) {
                ToastUtils.showToast(activity, "白卡激活成功");
                activity.resetInputs();
            }

            @Override
            public void onFail(String errorMsg, String errorCode) {
                ToastUtils.showToast(activity, errorMsg);
            }
        });
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        ToastUtils.showToast(activity, errorMsg);
    }
}
