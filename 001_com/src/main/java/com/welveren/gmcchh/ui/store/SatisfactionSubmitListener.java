/*
 * Submit button of the satisfaction dialog on the recharge success page: with no choice recorded
 * in phoneNumber it shows a prompt toast and does not submit; otherwise it calls
 * submitSatisfactionSurvey with this dialog.
 */
package com.welveren.gmcchh.ui.store;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SatisfactionSubmitListener implements CustomAlertDialog.ButtonClickListener {

    final MobileRechargeSuccessActivity activity;
    final CustomAlertDialog dialog;

    SatisfactionSubmitListener(MobileRechargeSuccessActivity activity, CustomAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.phoneNumber)) {
            ToastUtils.showLongToast(
                    R.string.unselect_satisfaction_degree);
        } else {
            activity.submitSatisfactionSurvey(dialog);
        }
    }
}
