package com.welveren.gmcchh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可以左右滑动的ViewPager
 */
public class MyNotChangeViewPager extends ViewPager{
	public MyNotChangeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// Paging is off by default, so touches are neither consumed nor intercepted. Programmatic
		// page changes still work.
		if(this.pagingEnabled){
			return super.onTouchEvent(arg0);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(arg0);
		}
		return false;
	}
	
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	/** 是否允许滑动，默认为不允许 */
	private boolean pagingEnabled = false;
}
