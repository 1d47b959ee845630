/*
 * Handles taps on the office link in the condition dialog. It records a click event, then starts
 * the activity action com.welveren.gmcchh.SyleFenNewActivity through IntentRouter from the
 * builder's activity, passing true as the third argument.
 */
package com.welveren.gmcchh.widget;

import android.content.Intent;
import android.view.View;

import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

class FindOfficeClickListener implements View.OnClickListener{
    final ConditionDialog.Builder builder;

    FindOfficeClickListener(ConditionDialog.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        CalnenixDC.dcTrack("找营业厅", new String[]{"WT.pagetitle", "手机充值-专享特惠-无法办理4G窗口", "WT.ev", "click", "WT.sys", "button"});
        Intent intent = new Intent("com.welveren.gmcchh.SyleFenNewActivity");
        IntentRouter.getInstance().startGuardedIntent(builder.activity, intent, true);
    }
}
