/*
 * Dialog whose window is centred on screen and whose back-key dismissal can be switched off with
 * setPreventBack.
 */
package com.welveren.gmcchh.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class CenteredDialog extends Dialog {

	private static int DEFAULT_WIDTH = 160;
	private static int DEFAULT_HEIGHT = 120;
	private boolean preventBack = false;
	public CenteredDialog(Context ctx, int width, int height, int theme) {
		super(ctx, theme);
		
		// Gravity is written into the window's own attributes in the constructor, so it already
		// holds when the dialog is first shown.
		Window wnd = getWindow();
		WindowManager.LayoutParams params = wnd.getAttributes();
		params.gravity = Gravity.CENTER;
		wnd.setAttributes(params);
	}
	
	public CenteredDialog(Context ctx, int theme) {
		this(ctx, DEFAULT_WIDTH, DEFAULT_HEIGHT, theme);
	}
	
	public void setPreventBack(boolean flag) {
		preventBack = flag;
	}
	
	@Override
	public void onBackPressed() {
		// Only back presses are blocked here; any other way of cancelling keeps working.
		if (!preventBack) {
			super.onBackPressed();
		}
	}
}
