/*
 * A ViewPager that drops scrollTo calls while scanScroll is false, so setScanScroll(false) holds
 * the page offset where it is.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class ControlledPage extends ViewPager {

	private boolean scanScroll = true;

	public ControlledPage(Context context) {
		super(context);
	}

	public ControlledPage(Context context, AttributeSet set) {
		super(context, set);
	}

	/**
	 * 设置该滚动页是否能滚动
	 * @param ss
	 */
	public void setScanScroll(boolean ss) {
		this.scanScroll = ss;
	}

	public void scrollTo(int x, int y) {
		if (scanScroll) {
			super.scrollTo(x, y);
		}
	}
}
