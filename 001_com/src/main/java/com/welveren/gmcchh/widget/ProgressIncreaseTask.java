/*
 * Animates a StraightProgressView up from 0, one unit every 35 ms, then snaps to the exact target:
 * a target of 50.5 ends the loop at 51, and progress is then set back to 50.5.
 */
package com.welveren.gmcchh.widget;

/**
 * 滚动条增加任务。。
 *
 *
 */
class ProgressIncreaseTask implements Runnable {
	
	final StraightProgressView view;
	final float target;
	
	ProgressIncreaseTask(StraightProgressView view, float target) {
		this.view = view;
		this.target = target;
	}

	@Override
	public void run() {
		view.progress = 0;
		while (view.progress < target) {
			view.postInvalidate();
			try {
				Thread.sleep(35);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			view.progress++;
		}
		view.progress = target;
		view.postInvalidate();
	}
}
