/*
 * Redraws a TurntableRelativeLayout every 100 ms for 3 s, then clears its spinning flag, redraws
 * once more and sends the given message to the handler. The blocking sleeps mean it belongs on a
 * worker thread.
 */
package com.welveren.gmcchh.widget;

import android.os.Handler;

/**
 * 转盘自动执行下面一步的线程
 *
 *
 */
class TurntableDelayTask implements Runnable {
	
	final TurntableRelativeLayout view;
	final Handler handler;
	final int message;
	
	TurntableDelayTask(TurntableRelativeLayout view, Handler handler, int message) {
		this.view = view;
		this.handler = handler;
		this.message = message;
	}
	
	@Override
	public void run() {
		long start = System.currentTimeMillis();
		while (System.currentTimeMillis() - start < 3000) {
			view.postInvalidate();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		view.spinning = false;
		view.postInvalidate();
		handler.sendEmptyMessage(message);
	}
}
