package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 订单号激活确认：关闭确认框，按订单号与PUK码查询订单
 */
class OrderConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final BlankCardActivity activity;
    final CustomAlertDialog dialog;

    OrderConfirmListener(BlankCardActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.queryOrder(activity.TAB_ORDER, activity.getTextOf(activity.orderIdInput),
                activity.getTextOf(activity.pukInput), "");
    }
}
