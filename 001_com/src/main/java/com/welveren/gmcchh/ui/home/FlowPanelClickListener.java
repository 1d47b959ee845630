package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.widget.FlowUseProgressView;

/**
 * 流量面板点击：点击面板进入流量套餐详情，点击"马上办理"进入流量特惠
 */
class FlowPanelClickListener implements FlowUseProgressView.OnRoundCornerAreaClickListener,
        FlowUseProgressView.OnTipsUnderProgressViewClickListener, FlowUseProgressView.OnTipsInProgressViewClickListener {
    private final CalleRenNewActivity activity;

    FlowPanelClickListener(CalleRenNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick3() {
        activity.openFlowPackageDetail();
    }

    @Override
    public void onClick4() {
        activity.openFlowPurchase();
    }

    @Override
    public void onClick5() {
        activity.openFlowPurchase();
    }
}
