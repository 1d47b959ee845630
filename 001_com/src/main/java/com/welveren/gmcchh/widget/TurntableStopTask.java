/*
 * Redraws a TurntableImageView every 50 ms for 5 s, then clears running, redraws once more and
 * sends message 0 to the handler. Because it sleeps, it belongs on a worker thread.
 */
package com.welveren.gmcchh.widget;

import android.os.Handler;

/**
 * 转盘自动刷新了
 *
 *
 */
class TurntableStopTask implements Runnable {
	
	final TurntableImageView view;
	final Handler handler;
	
	TurntableStopTask(TurntableImageView view, Handler handler) {
		this.view = view;
		this.handler = handler;
	}
	
	@Override
	public void run() {
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 5000) {
			view.postInvalidate();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.running = false;
		view.postInvalidate();
		handler.sendEmptyMessage(0);
	}
}
