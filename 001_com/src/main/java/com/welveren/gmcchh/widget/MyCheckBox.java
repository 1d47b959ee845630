/*
 * Keeps a boolean checked state on an ImageView and reports it to one listener, calling it only
 * when the value actually changes; this code itself never changes the image.
 */
package com.welveren.gmcchh.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**自定义对钩按钮*/
public class MyCheckBox extends ImageView {
	/** 是否选中 true ：选中 ， false:未选中 */
	private boolean checked;
	private OnCheckChangeListener listener;

	/**
	 * The four-argument superclass constructor exists only on newer platform levels, so this one
	 * must not be used below them.
	 */
	@SuppressLint("NewApi") public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public MyCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyCheckBox(Context context) {
		super(context);
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Reads as this.checked != checked: setting true twice notifies once, and with no listener
		// the state still changes.
		if(!this.checked == checked){
			this.checked = checked;
			if(listener != null){
				listener.onCheckChanged(checked);
			}			
		}
	}
	
	public void setOnCheckChangeListener(OnCheckChangeListener listener){
		this.listener = listener;
	}
	
	public interface OnCheckChangeListener{
		/**
		 * 选择状态修改监听器
		 * @param checked
		 */
		void onCheckChanged(boolean checked);
	}

}
