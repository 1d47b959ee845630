/*
 * Makes a ListView leave mostly horizontal drags to its children by summing the absolute movement
 * on each axis since the last press.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**自定义ListView*/
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyListView(Context context) {
		super(context);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each DOWN resets the totals; each MOVE adds the step taken on each axis.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//若接收到按下事件，初始化
			totalDeltaY = 0;
			totalDeltaX = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			//若接收到移动事件，记录位移量并更新记录的xy坐标
			float xnow = ev.getX();
			float ynow = ev.getY();
			totalDeltaX += Math.abs(xnow - lastX);
			totalDeltaY += Math.abs(ynow - lastY);
			lastX = xnow;
			lastY = ynow;
			//如果X轴的位移大于Y轴的位移，不拦截
			if (totalDeltaX > totalDeltaY) {
				return false;
			}
			break;
		}
		//其余情况交由父类判断
		return super.onInterceptTouchEvent(ev);
	}

	/** X轴累计位移 */
	private float totalDeltaX;
	/** Y轴累计位移 */
	private float totalDeltaY;
	/** 上次的X轴坐标 */
	private float lastX;
	/** 上次的Y轴坐标 */
	private float lastY;
}
