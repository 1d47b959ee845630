package com.welveren.gmcchh.widget;

import android.view.View;

/**
 * Right arrow: shows the next flow page.
 */
class NextPageClickListener implements View.OnClickListener {
	final FlowPager pager;

	NextPageClickListener(FlowPager pager) {
		this.pager = pager;
	}

	@Override
	public void onClick(View v) {
		pager.viewPager.setCurrentItem(pager.currentPosition + 1);
	}
}
