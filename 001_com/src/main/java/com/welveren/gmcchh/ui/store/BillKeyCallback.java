package com.welveren.gmcchh.ui.store;

import com.welveren.mobile.util.ToastUtils;

/**
 * 取到订单密钥后记下（同一订单再提交时沿用），带密钥、手机ID与校验类型提交订单
 */
class BillKeyCallback implements DaoCallback<String> {
    final MobileOrderActivity activity;
    final String result;

    BillKeyCallback(MobileOrderActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void onSuccess(String billKey) {
        activity.lastBillKey = billKey;
        activity.lastBillCode = result;
        activity.submitOrderRemote(result + "#KP#" + billKey + "#KP#" + activity.mobileId + "#KP#" + activity.checkType);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        activity.dismissLoading();
        ToastUtils.showToast(activity, errorMsg);
    }
}
