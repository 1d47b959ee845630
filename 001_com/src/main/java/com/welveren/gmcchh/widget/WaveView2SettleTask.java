package com.welveren.gmcchh.widget;

/**
 * 新版摇摇乐主界面的线程任务
 *
 *
 */
class WaveView2SettleTask implements Runnable {
	
	final WaveView2 waveView;
	
	WaveView2SettleTask(WaveView2 view) {
		waveView = view;
	}
	
	@Override
	public void run() {
		// Stops the view only while it is settling; other states are left untouched.
		if (waveView.state == WaveView2.STATE_SETTLING) {
			waveView.stop();
		}
	}
}
