package com.welveren.gmcchh.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Runs on the main thread: moves the marked-word strip to the page AutoScrollTask counted to.
 */
class MarkedWordsHandler extends Handler {
	final FlowPager pager;

	MarkedWordsHandler(FlowPager pager) {
		this.pager = pager;
	}

	@Override
	public void handleMessage(Message msg) {
		pager.markedWordsPager.setCurrentItem(pager.currentPage);
	}
}
