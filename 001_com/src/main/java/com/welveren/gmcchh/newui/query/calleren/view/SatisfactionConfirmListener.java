/*
 * Confirm handler for the satisfaction survey dialog: it calls submitSurvey only when the
 * activity's selectedScore is non-empty. Otherwise it shows a long toast asking for a score;
 * TextUtils.isEmpty treats both null and an empty string as no score.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SatisfactionConfirmListener implements CustomAlertDialog.ButtonClickListener {

    final CalleRenNewActivity activity;

    SatisfactionConfirmListener(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.selectedScore)) {
            ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
        } else {
            activity.submitSurvey();
        }
    }
}
