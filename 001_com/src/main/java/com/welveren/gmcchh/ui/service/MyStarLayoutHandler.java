/*
 * Applies the margin that MyStarLayoutRunnable computes: arg1 is written to both the top and
 * bottom margins of unStarLayout, whose layout params must be RelativeLayout params.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class MyStarLayoutHandler extends Handler {

	final MyStarActivity activity;

	MyStarLayoutHandler(MyStarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.unStarLayout
				.getLayoutParams();
		params.topMargin = msg.arg1;
		params.bottomMargin = msg.arg1;
		activity.unStarLayout.setLayoutParams(params);
	}

}
