package com.welveren.gmcchh.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 字母索引条（漫游套餐国家列表），同RoamingLetterBar
 */
public class SideBar extends RoamingLetterBar {

	public interface OnSideBarLetterListener extends OnLetterChangeListener {
	}

	public SideBar(Context context) {
		super(context);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTouchingLetterChangedListener(OnSideBarLetterListener listener) {
		setOnTouchAssortListener(listener);
	}
}
