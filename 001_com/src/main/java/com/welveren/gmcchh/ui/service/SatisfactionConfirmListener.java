/*
 * Confirm listener of the survey dialog. If the activity has no satisfaction choice recorded, it
 * shows a toast and returns without submitting. Otherwise it asks the activity to submit the
 * survey and hands it the dialog.
 */
package com.welveren.gmcchh.ui.service;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SatisfactionConfirmListener implements CustomAlertDialog.ButtonClickListener {
    final CallsInquiryActivity activity;
    final CustomAlertDialog dialog;

    SatisfactionConfirmListener(CallsInquiryActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.phoneNumber)) {
            ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
            return;
        }

        activity.submitSurvey(dialog);
    }
}
