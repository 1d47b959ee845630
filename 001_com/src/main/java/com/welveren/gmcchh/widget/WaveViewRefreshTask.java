package com.welveren.gmcchh.widget;

/**
 * 摇摇乐主界面的线程任务
 *
 *
 */
class WaveViewRefreshTask implements Runnable {
	
	final WaveView waveView;
	
	WaveViewRefreshTask(WaveView view) {
		waveView = view;
	}
	
	@Override
	public void run() {
		// Stops the view only while its state is 2; other states are left untouched.
		if (waveView.state == 2) {
			waveView.stop();
		}
	}
}
