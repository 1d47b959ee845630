/*
 * Handles the back button of the shake screen: it records one analytics click event and then
 * finishes the activity. The event label depends on backTitle.
 */
package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.calnenix.mobile.analytics.CalnenixDC;

class EFunBackClickListener implements View.OnClickListener {
    final MyEFunActivity activity;

    EFunBackClickListener(MyEFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // backTitle must be non-null because equals is called on it. Any value other than this
        // literal is tracked under the second label.
        if (activity.backTitle.equals("首页")) {
            CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "摇一摇"});
        } else {
            CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "摇一摇"});
        }
        activity.finish();
    }
}
