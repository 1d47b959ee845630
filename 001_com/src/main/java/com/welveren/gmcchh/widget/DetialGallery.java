package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class DetialGallery extends Gallery {
	public DetialGallery(Context context) {
		this(context, null);

	}

	public DetialGallery(Context context, AttributeSet attrs) {
		this(context, attrs, 0);

	}

	public DetialGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	/**
	 * 判断手势滑动的方向
	 * 
	 * @param e1 the first down motion event that started the fling
	 * @param e2 the move motion event that triggered the current onFling
	 */
	private boolean isScrollingRight(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		int keyCode;
		// A fling moves exactly one item by replaying a d-pad key. A rightward swipe goes to the
		// previous item and a leftward one to the next. Returning true consumes the fling.
		if (isScrollingRight(e1, e2)) {
			keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
		} else {
			keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
		}

		onKeyDown(keyCode, null);
		return true;
	}

}
