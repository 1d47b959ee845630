package com.welveren.gmcchh.ui.service;

import android.view.View;

import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * Tracks an online-service click in Calnenix before the jump. The page title follows isMValue.
 * Nothing is done after the jump.
 */
class OnlineServiceClickListener implements OnlineServiceFootView.OnlineServiceJumpListener {
    final IntegrationConversionActivity activity;

    OnlineServiceClickListener(IntegrationConversionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void jumpOnlineServiceBefore(View v) {
        CalnenixDC.dcTrack("在线客服", new String[]{
                "WT.pagetitle", activity.isMValue ? "M值兑换" : "积分兑换",
                "WT.ev", "click",
                "WT.sys", "button"});
    }

    @Override
    public void jumpOnlineServiceAfter(View v) {

    }
}
