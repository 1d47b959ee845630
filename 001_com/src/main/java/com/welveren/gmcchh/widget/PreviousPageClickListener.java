package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Left arrow: shows the previous flow page.
 */
class PreviousPageClickListener implements View.OnClickListener {
	final FlowPager pager;

	PreviousPageClickListener(FlowPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		if (pager.currentPosition > 0) {
			pager.viewPager.setCurrentItem(pager.currentPosition - 1);
		}
	}
}
