/*
 * A ListView whose touch interception is decided only by a flag set through setStop, instead of by
 * ListView's own scroll detection.
 */
package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class CustomListView extends ListView {
	private boolean stopIntercept = false;

	public CustomListView(Context context) {
		super(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setStop(boolean stop) {
		stopIntercept = stop;
	}
	/**
	 * super is never called, so true makes the list take every gesture away from its children,
	 * while false, the default, never intercepts.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return stopIntercept;
	}
	
	
}
