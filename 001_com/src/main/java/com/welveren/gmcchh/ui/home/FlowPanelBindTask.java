package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.Flows;
import com.welveren.gmcchh.newui.query.calleren.view.FlowProgressFragment;

/**
 * 延时把流量数据绑定到流量面板(面板显示后再绑定)
 */
class FlowPanelBindTask implements Runnable {
    private final CalleRenNewActivity activity;
    private final FlowProgressFragment panel;
    private final Flows flows;
    private final boolean handled;

    FlowPanelBindTask(CalleRenNewActivity activity, FlowProgressFragment panel, Flows flows, boolean handled) {
        this.activity = activity;
        this.panel = panel;
        this.flows = flows;
        this.handled = handled;
    }

    @Override
    public void run() {
        activity.bindFlowView(panel, flows, handled);
    }
}
