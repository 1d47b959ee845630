package com.welveren.gmcchh.newui.query.calleren.view;

import com.welveren.gmcchh.widget.FlowUseProgressView;

class TipsInProgressClickListener implements FlowUseProgressView.OnTipsInProgressViewClickListener {

    final CalleRenNewActivity activity;

    TipsInProgressClickListener(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipsInProgressViewClick() {
        // Tapping the tip inside the progress view only calls openPreferentialFlow on the activity.
        activity.openPreferentialFlow();
    }
}
