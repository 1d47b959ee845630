package com.welveren.gmcchh.ui.store;

import android.content.Intent;

import com.welveren.gmcchh.core.beans.NumberStatesBean;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.mobile.util.ToastUtils;

/**
 * 预约成功后带号码与收货人默认信息进入订单填写页
 */
class OrderResultCallback implements DaoCallback<NumberStatesBean> {
    final NumberDetailActivity activity;
    final ProgressDialogHelper loadingDialog;

    OrderResultCallback(NumberDetailActivity activity, ProgressDialogHelper loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onSuccess(NumberStatesBean states) {
        loadingDialog.dismiss();
        Intent intent = new Intent(activity, NumberBillInfoActivity.class);
        intent.putExtra("number_bean", activity.numberBean);
        intent.putExtra(NumberDetailActivity.NUMBER_STATES_EXTRA, states);
        intent.putExtra("back_title", "号码详情");
        activity.startActivityForResult(intent, NumberDetailActivity.REQUEST_CODE);
    }

    @Override
    public void onFail(String errorMsg, String errorCode) {
        loadingDialog.dismiss();
        ToastUtils.showToast(activity, errorMsg);
    }
}
