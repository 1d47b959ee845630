package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;

/**
 * 系统短信推荐确认“发送”：关闭对话框，显示加载框并提交推荐
 */
class RecommendSendConfirmListener implements CustomAlertDialog.ButtonClickListener {

    final ShareRecommendActivity activity;
    final CustomAlertDialog dialog;
    final ProgressDialogHelper loadingDialog;

    RecommendSendConfirmListener(ShareRecommendActivity activity, CustomAlertDialog dialog, ProgressDialogHelper loadingDialog) {
        this.activity = activity;
        this.dialog = dialog;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.progressDialog = loadingDialog;
        loadingDialog.show();
        activity.submitRecommends();
    }
}
