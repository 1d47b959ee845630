/*
 * Base for monitors whose start and stop only toggle a running flag and post a message. localStart
 * and localStop therefore run later, on the Looper of the thread that first called start.
 */
package com.telnonix.monitorservice;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

public abstract class AbsMonitor implements IMonitor {
	private final static String TAG = "StartMonitors";
	boolean running = false;
	
	protected Handler startStopHandler = null;
	
	private static final int MSG_START = 0;
	private static final int MSG_STOP = 1;
	
	protected abstract boolean localStart();
	protected abstract void localStop();
	
	@Override
	public final synchronized void start() {
		// Repeated start calls while running do nothing. The handler is created once and reused,
		// so the first call must come from a thread with a Looper. The logged time covers only the
		// posting, not localStart itself.
		if(!running){
			long curms = System.currentTimeMillis();
			running = true;
			if(startStopHandler == null){
				startStopHandler = new Handler(){
					@Override
					public void handleMessage(Message msg) {
						switch (msg.what) {
						case MSG_START:
							localStart();
							break;
						case MSG_STOP:
							localStop();
							break;
						}
					}
				};
			}
			startStopHandler.sendEmptyMessage(MSG_START);
			Log.d(TAG, this.getClass() + " start used time:"+ (System.currentTimeMillis() - curms));
		}
	}
	
	@Override
	public final synchronized void stop() {
		// Stop is ignored unless running, so localStop is only posted after a start has created
		// the handler.
		if(running){
			Log.d(TAG, this.getClass() + " is stoped");
			running = false;
			startStopHandler.sendEmptyMessage(MSG_STOP);
		}
	}
	
	public boolean isRunning(){
		return running;
	}

	
}
