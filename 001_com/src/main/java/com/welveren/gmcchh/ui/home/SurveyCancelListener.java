package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;

/**
 * 满意度调查“残忍拒绝”按钮：关闭对话框并退出页面
 */
class SurveyCancelListener implements CustomAlertDialog.ButtonClickListener {

    final MyNetworkFlowNewActivity activity;
    final CustomAlertDialog dialog;

    SurveyCancelListener(MyNetworkFlowNewActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
