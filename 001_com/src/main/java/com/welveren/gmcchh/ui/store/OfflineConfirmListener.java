package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 离线激活确认：关闭确认框，按订单号、PUK码与推荐人工号查询订单
 */
class OfflineConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final BlankCardActivity activity;
    final CustomAlertDialog dialog;

    OfflineConfirmListener(BlankCardActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.queryOrder(activity.TAB_OFFLINE, activity.getTextOf(activity.offBillIdInput),
                activity.getTextOf(activity.offPukInput), activity.getTextOf(activity.recommendedInput));
    }
}
