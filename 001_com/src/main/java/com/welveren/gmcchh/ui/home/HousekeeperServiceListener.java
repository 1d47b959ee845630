package com.welveren.gmcchh.ui.home;

import android.view.View;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.welveren.gmcchh.widget.OnlineServiceFootView;

/**
 * 流量管家在线客服点击统计
 */
class HousekeeperServiceListener implements OnlineServiceFootView.OnlineServiceJumpListener {
    @Override
    public void jumpOnlineServiceBefore(View v) {
        CalnenixDC.dcTrack("在线客服", new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "流量管家" });
    }

    @Override
    public void jumpOnlineServiceAfter(View v) {
    }
}
