package com.talletia.traffic.model;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talletia.traffic.component.delegate.IUICallback;

/**
 * 在主线程把任务结果通知界面
 */
class MessageHandler extends Handler {
	final RequestDistribute distribute;

	MessageHandler(RequestDistribute distribute) {
		super(Looper.getMainLooper());
		this.distribute = distribute;
	}

	@Override
	public void handleMessage(Message msg) {
		IUICallback callback = RequestDistribute.getCallback(distribute);
		if (callback != null) {
			callback.call((short) msg.what);
		}
	}
}
