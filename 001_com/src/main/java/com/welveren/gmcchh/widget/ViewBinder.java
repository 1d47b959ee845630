package com.welveren.gmcchh.widget;

/**
 * 界面绑定
 * 
 * 
 */
public interface ViewBinder<T> {

	/**
	 * 刷新界面
	 */
	public void refresh();

	/**
	 * 设置控制界面元素
	 * 
	 * @param view
	 *            界面元素
	 */
	public void setView(T view);

}
