package com.welveren.gmcchh.widget;

/**
 * 摇摇乐主界面的线程任务
 *
 *
 */
class WaveViewSettleTask implements Runnable {
	
	final WaveView waveView;
	
	WaveViewSettleTask(WaveView view) {
		waveView = view;
	}
	
	@Override
	public void run() {
		// Stops the view only while it is settling; other states are left untouched.
		if (waveView.state == WaveView.STATE_SETTLING) {
			waveView.stop();
		}
	}
}
