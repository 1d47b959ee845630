/*
 * One-shot global layout listener: on its first layout pass it reads the detail pager's height
 * through the callback's activity, then removes itself from the pager's observer.
 */
package com.welveren.gmcchh.ui.home;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final FlowRateCallback owner;

	KeyboardLayoutListener(FlowRateCallback outer) {
		owner = outer;
	}

	@Override
	public void onGlobalLayout() {
		int newH = owner.activity.detailPager.getHeight();
		owner.activity.detailPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		if (owner.activity.flowListHeight - newH > 0) {
		}
	}

}
