/*
 * A ViewPager that takes over a single-finger drag as soon as it has moved more than 50 pixels
 * sideways from the press point, before its children can keep it; multi-finger events and shorter
 * moves are left to the superclass.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewpager extends ViewPager{
	float downX = 0;//当次事件按下时x的坐标

	public MyViewpager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/*
	 * 重写父类onInterceptTouchEvent方法
	 * 单指水平位移超过50时直接拦截
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		int count = ev.getPointerCount();
		if(count > 1){
			intercept = super.onInterceptTouchEvent(ev);
		}else{
			switch(ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				// The press point is kept for the whole gesture; dx is measured from it and not
				// from the previous move.
				this.downX = ev.getX();
				intercept = super.onInterceptTouchEvent(ev);
				break;
			case MotionEvent.ACTION_MOVE:
				float currentX = ev.getX();
				float dx = currentX - downX;
				// Example: a press at x=100 and a move to 160 gives dx 60, so it is intercepted; a
				// move to 130 (dx 30) is left to the superclass.
				if(dx > 50){
					intercept = true;
				}else if(dx < -50){
					intercept = true;
				}else{
					intercept = super.onInterceptTouchEvent(ev);
				}
				break;
			default :
				intercept = super.onInterceptTouchEvent(ev);
			}
		}
		return intercept;
	}

	public MyViewpager(Context context) {
		super(context);
	}

}
