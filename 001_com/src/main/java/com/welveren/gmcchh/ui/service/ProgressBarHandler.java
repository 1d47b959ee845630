/*
 * Updates a package progress bar from a message whose obj is the ProgressBar and whose arg1 is the
 * percentage.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import com.welveren.gmcchh.R;

class ProgressBarHandler extends Handler {

	final PackagesUseActivity activity;

	ProgressBarHandler(PackagesUseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		ProgressBar bar = (ProgressBar) msg.obj;
		int percent = msg.arg1;
		// The boundary is inclusive, so 10 gets progressbar_less_color and 11 gets
		// progressbar_color; the drawable is set before the progress value.
		if (percent <= 10) {
			bar.setProgressDrawable(activity.getResources().getDrawable(
					R.drawable.progressbar_less_color));
		} else {
			bar.setProgressDrawable(activity.getResources().getDrawable(
					R.drawable.progressbar_color));
		}
		bar.setProgress(percent);
	}
}
