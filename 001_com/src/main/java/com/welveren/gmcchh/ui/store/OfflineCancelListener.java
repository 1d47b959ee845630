package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 订单确认框"返回"：关闭确认框，不提交（订单号与离线激活两个标签页共用）
 */
class OfflineCancelListener implements CustomAlertDialog.ButtonClickListener {
    final BlankCardActivity activity;
    final CustomAlertDialog dialog;

    OfflineCancelListener(BlankCardActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
