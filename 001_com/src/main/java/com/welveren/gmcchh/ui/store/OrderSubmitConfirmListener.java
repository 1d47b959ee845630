package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 订单确认框"确定"：关闭确认框并提交订单
 */
class OrderSubmitConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final MobileOrderActivity activity;
    final String result;
    final CustomAlertDialog dialog;

    OrderSubmitConfirmListener(MobileOrderActivity activity, String result, CustomAlertDialog dialog) {
        this.activity = activity;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.submitOrder(result);
    }
}
