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
    public void onRoundCornerAreaClick() {
        activity.openFlowPackageDetail();
    }

    @Override
    public void onTipsUnderProgressViewClick() {
        activity.openFlowPurchase();
    }

    @Override
    public void onTipsInProgressViewClick() {
        activity.openFlowPurchase();
    }
}
