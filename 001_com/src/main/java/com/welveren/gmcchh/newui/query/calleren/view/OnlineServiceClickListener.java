/*
 * Hooks the online-service footer of the flow page. Just before the jump it records a click event
 * tagged with the page title; the after-jump callback does nothing.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import android.view.View;

import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.calnenix.mobile.analytics.CalnenixDC;

class OnlineServiceClickListener implements OnlineServiceFootView.OnlineServiceJumpListener {
  final CalleRenNewActivity activity;

  OnlineServiceClickListener(CalleRenNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void jumpOnlineServiceBefore(View v) {
    CalnenixDC.dcTrack("在线客服",
        new String[] { "WT.ev", "click", "WT.sys",
            "button", "WT.pagetitle", "流量管家" });
  }

  @Override
  public void jumpOnlineServiceAfter(View v) {

  }
}
