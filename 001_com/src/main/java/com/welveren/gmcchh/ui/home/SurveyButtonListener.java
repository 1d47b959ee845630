package com.welveren.gmcchh.ui.home;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.ToastUtils;

/**
 * 满意度调查按钮："提交"选了分数才提交，"残忍拒绝"关闭对话框并退出
 */
class SurveyButtonListener implements CustomAlertDialog.ButtonClickListener {
    private final CalleRenNewActivity activity;
    private final CustomAlertDialog dialog;
    private final boolean submit;

    SurveyButtonListener(CalleRenNewActivity activity, CustomAlertDialog dialog, boolean submit) {
        this.activity = activity;
        this.dialog = dialog;
        this.submit = submit;
    }

    @Override
    public void onClick() {
        if (!submit) {
            dialog.dismiss();
            activity.finish();
        } else if (TextUtils.isEmpty(activity.phoneNumber)) {
            ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
        } else {
            activity.submitSurvey(dialog);
        }
    }
}
