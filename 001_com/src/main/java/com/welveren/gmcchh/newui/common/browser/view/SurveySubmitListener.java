/*
 * Handles the survey's submit button. When satisfaction is null or empty it shows a long toast
 * asking for a choice; otherwise it calls submitSatisfaction to send the stored answer.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import android.text.TextUtils;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

class SurveySubmitListener implements CustomAlertDialog.ButtonClickListener {
    final BrowserActvity activity;

    SurveySubmitListener(BrowserActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        if (TextUtils.isEmpty(activity.satisfaction)) {
            ToastUtils.showLongToast(R.string.unselect_satisfaction_degree);
        } else {
            activity.submitSatisfaction();
        }
    }
}
