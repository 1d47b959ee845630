package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Right arrow: shows the next flow page.
 */
class ConfirmOrderDismissListener implements View.OnClickListener {
	final FlowPager pager;

	ConfirmOrderDismissListener(FlowPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		pager.viewPager.setCurrentItem(pager.currentPosition + 1);
	}
}
