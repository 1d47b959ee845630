/*
 * Timer step for the menu slide: each run below targetHeight adds 1 to menuTranslation and posts
 * it, rounded, to statusHandler as what 1. At or past the target it cancels itself and the timer,
 * resets the translation, marks the menu visible and finishes the layout on the UI thread.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Message;
import android.widget.LinearLayout;

import java.util.Timer;
import java.util.TimerTask;

class SlideAnimationTask extends TimerTask {

	final ProductAreaOptimizationDetailActivity activity;
	final float targetHeight;
	final LinearLayout layout;
	final Timer timer;

	SlideAnimationTask(final ProductAreaOptimizationDetailActivity activity, final float targetHeight, final LinearLayout layout, final Timer timer) {
		this.activity = activity;
		this.targetHeight = targetHeight;
		this.layout = layout;
		this.timer = timer;
	}

	@Override
	public void run() {
		// With targetHeight 3.0, three runs post 1, 2 and 3, and the fourth run finishes the
		// slide.
		if (activity.menuTranslation >= targetHeight) {
			activity.runOnUiThread(new LayoutUpdateRunnable(this));
			activity.menuTranslation = 0.0F;
			this.cancel();
			timer.cancel();
			activity.menuVisible = true;
			activity.uiHandler.sendEmptyMessage(0);
		} else {
			activity.menuTranslation++;
			final Message msg = activity.statusHandler.obtainMessage();
			msg.what = 1;
			msg.arg1 = Math.round(activity.menuTranslation);
			activity.statusHandler.sendMessage(msg);
		}
	}
}
