/*
 * Runs on the UI thread once SlideAnimationTask reaches its target, hiding the pop background and
 * menu, then showing menuView and the task's layout only if currentPackagesLayout is visible.
 */
package com.welveren.gmcchh.ui.service;

import android.view.View;

class LayoutUpdateRunnable implements Runnable {
	final SlideAnimationTask task;

	LayoutUpdateRunnable(final SlideAnimationTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.popBgLayout.setVisibility(View.GONE);
		task.activity.menuLayout.setVisibility(View.GONE);
		if (task.activity.currentPackagesLayout.getVisibility() == View.VISIBLE) {
			task.activity.menuView.setVisibility(View.VISIBLE);
			task.layout.setVisibility(View.VISIBLE);
		} else {
			task.activity.menuView.setVisibility(View.GONE);
			task.layout.setVisibility(View.GONE);
		}
	}
}
