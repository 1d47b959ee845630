/*
 * A ViewPager whose swiping is off until setPagingEnabled(true); while off, both touch methods
 * return false, so touches reach its children and are never consumed here.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可以左右滑动的ViewPager
 */
public class MyNotChangeViewPager extends ViewPager{
	/**
	 * The only constructor takes attributes, so it is meant to be inflated from a layout.
	 */
	public MyNotChangeViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(this.pagingEnabled){
			return super.onTouchEvent(ev);
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(ev);
		}
		return false;
	}
	
	public void setPagingEnabled(boolean pagingEnabled) {
		this.pagingEnabled = pagingEnabled;
	}

	/** 是否允许滑动，默认为不允许 */
	private boolean pagingEnabled = false;
}
