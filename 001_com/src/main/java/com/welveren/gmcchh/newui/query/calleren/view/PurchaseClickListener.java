/*
 * Sends a tap on the tip under the progress view, which showNotSubscribed installs, to the
 * activity's openPreferentialFlow.
 */
package com.welveren.gmcchh.newui.query.calleren.view;

import com.welveren.gmcchh.widget.FlowUseProgressView;

class PurchaseClickListener implements FlowUseProgressView.OnTipsUnderProgressViewClickListener {
  final CalleRenNewActivity activity;

  PurchaseClickListener(CalleRenNewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onTipsUnderProgressViewClick() {
    activity.openPreferentialFlow();
  }
}
