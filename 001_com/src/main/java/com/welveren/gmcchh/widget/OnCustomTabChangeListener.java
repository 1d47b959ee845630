package com.welveren.gmcchh.widget;

/**
 * CustomTabHost切换时回调选中tab的值（tab的tag，没有tag时为tab文字）
 */
public interface OnCustomTabChangeListener {
	void onTabChange(String value);
}
