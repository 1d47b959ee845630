package com.welveren.gmcchh.ui.service;

import android.view.ViewTreeObserver;

/**
 * 图表区布局完成后，费用提示图标随提示文字显示或隐藏
 */
class ContainerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CostRecordsActivity activity;

	ContainerLayoutListener(CostRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		activity.feeTipIcon.setVisibility(activity.feeTipView.getVisibility());
	}
}
