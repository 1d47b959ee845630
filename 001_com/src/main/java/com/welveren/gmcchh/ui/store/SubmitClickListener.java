package com.welveren.gmcchh.ui.store;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SubmitClickListener implements CustomAlertDialog.ButtonClickListener {

    final RechargeSuccessActivity activity;
    final CustomAlertDialog dialog;

    SubmitClickListener(RechargeSuccessActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * phoneNum holds the chosen satisfaction label. When it is empty, a toast asks for a choice
     * and nothing is submitted.
     */
    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.phoneNum)) {
            ToastUtils.showLongToast(
                    R.string.unselect_satisfaction_degree);
        } else {
            activity.submitSurvey(dialog);
        }
    }
}
