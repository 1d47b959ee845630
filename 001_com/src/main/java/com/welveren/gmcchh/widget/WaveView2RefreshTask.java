package com.welveren.gmcchh.widget;

/**
 * 新版摇摇乐主界面的线程任务
 *
 *
 */
class WaveView2RefreshTask implements Runnable {
	
	final WaveView2 waveView;
	
	WaveView2RefreshTask(WaveView2 view) {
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
