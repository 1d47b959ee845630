/*
 * Forwards a tap on the progress view's round-corner area to the activity's openFlowInfo, which
 * opens the flow-info screen.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import com.welveren.gmcchh.widget.FlowUseProgressView;

class FlowInfoClickListener implements FlowUseProgressView.OnRoundCornerAreaClickListener {
  final CalleRenNewActivity activity;

  FlowInfoClickListener(CalleRenNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRoundCornerAreaClick() {
    activity.openFlowInfo();
  }
}
