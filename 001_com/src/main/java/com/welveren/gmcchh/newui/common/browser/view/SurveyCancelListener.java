/*
 * Handles the survey's refuse button: it dismisses the survey dialog and then finishes the browser
 * activity, closing the page without submitting anything.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import com.welveren.gmcchh.widget.CustomAlertDialog;

class SurveyCancelListener implements CustomAlertDialog.ButtonClickListener {
    final BrowserActvity activity;

    SurveyCancelListener(BrowserActvity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
        activity.satisfactionDialog.dismiss();
        activity.finish();
    }
}
