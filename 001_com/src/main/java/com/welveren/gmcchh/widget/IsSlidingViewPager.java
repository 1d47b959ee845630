/*
 * ViewPager whose swipe paging can be switched off with setSliding.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class IsSlidingViewPager extends ViewPager {
	/**
	 * 判断是否允许滑动
	 */
	private boolean sliding=true;
	public IsSlidingViewPager(Context context) {
		super(context);
	}

	public IsSlidingViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// When sliding is off, the pager neither handles nor intercepts touches, so swipes don't
		// change pages while children still receive them; setCurrentItem still works.
		if (!sliding) {
			return false;
		}
		return  super.onTouchEvent(ev);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!sliding) {
			return false;
		}
		return super.onInterceptTouchEvent(ev);
	}

	public void setSliding(boolean sliding) {
		this.sliding = sliding;
	}
}
