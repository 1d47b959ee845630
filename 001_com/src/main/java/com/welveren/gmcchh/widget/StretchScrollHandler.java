/*
 * Handler that scrolls StretchScrollView's content back to offset 0 after a release. Each message
 * 1 moves releaseOffset by restoreStep, scrolls to it and schedules the next message 20 ms later,
 * and handling stops once the offset is 0 or restoring is false.
 */
package com.welveren.gmcchh.widget;

import android.os.Handler;
import android.os.Message;

/**
 * 卡片样式上拉控件的handler
 * 
 * 
 */
class StretchScrollHandler extends Handler {

	final StretchScrollView scrollView;

	StretchScrollHandler(StretchScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void handleMessage(Message msg) {
		if (1 == msg.what && scrollView.releaseOffset != 0 && scrollView.restoring) {
			scrollView.releaseOffset -= scrollView.restoreStep;
			// 判断是否能够完全恢复
			if ((scrollView.restoreStep < 0 && scrollView.releaseOffset > 0)
					|| (scrollView.restoreStep > 0 && scrollView.releaseOffset < 0)) {
				// An overshoot snaps to 0: an offset of 50 with a step of 20 goes to 30, then 10,
				// and the next value, -10, is clamped to 0.
				scrollView.releaseOffset = 0;
			}
			scrollView.contentView.scrollTo(0, scrollView.releaseOffset);
			// 20毫秒后刷新一次
			sendEmptyMessageDelayed(1, 20);
		}
	}
}
