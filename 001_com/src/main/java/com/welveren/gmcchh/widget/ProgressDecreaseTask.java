/*
 * Animates a StraightProgressView down from its maximum to the target, one unit every 35 ms, and
 * then sets the exact target. With a maximum of 100 and a target of 60 that is 40 steps, about 1.4
 * s, so it must run off the UI thread.
 */
package com.welveren.gmcchh.widget;

/**
 * 滚动条降低任务。。
 *
 *
 */
class ProgressDecreaseTask implements Runnable {
	
	final StraightProgressView view;
	final float target;
	
	ProgressDecreaseTask(StraightProgressView view, float target) {
		this.view = view;
		this.target = target;
	}

	@Override
	public void run() {
		view.progress = view.maxProgress;
		while (view.progress > target) {
			view.postInvalidate();
			try {
				Thread.sleep(35);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			view.progress--;
		}
		view.progress = target;
		view.postInvalidate();
	}
}
