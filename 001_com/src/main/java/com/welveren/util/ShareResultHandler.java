/*
 * Turns share outcomes into calls on a subclass's callbacks. Each send method posts a Message
 * whose what is one of four codes, with any argument in a Bundle. handleMessage reads the same
 * Bundle key back and calls success, error, cancel or exception. Because the default Handler
 * constructor is used, callbacks run on the Looper of the thread that created the handler,
 * whatever thread sends.
 */
package com.welveren.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class ShareResultHandler extends Handler implements Parcelable {

	private static final int SUCCESS = 0;
	private static final int ERROR = 1;
	private static final int CANCEL = 2;
	private static final int EXCEPTION = 3;

	/**
	 * Every construction overwrites this, so it holds the most recently created handler.
	 */
	static ShareResultHandler cache;

	public ShareResultHandler() {
		super();
		cache = this;
	}

	protected abstract void success();

	protected abstract void cancel(boolean isClose);

	protected abstract void error(String content);

	protected abstract void exception(String exception);

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle bundle = msg.getData();
		// Unknown codes are ignored; a SUCCESS message carries no Bundle of its own, and getData
		// then gives an empty one.
		switch (msg.what) {
		case SUCCESS: // 成功
			success();
			break;
		case ERROR: // 失败
			error(bundle.getString("content"));
			break;
		case CANCEL: // 取消
			cancel(bundle.getBoolean("isClose"));
			break;
		case EXCEPTION:
			exception(bundle.getString("exception"));
			break;
		}
	}

	public void sendSuccessMessage() {
		Message msg = new Message();
		msg.what = SUCCESS;
		sendMessage(msg);
	}

	public void sendCancelMessage(boolean isClose) {
		Message msg = new Message();
		msg.what = CANCEL;
		Bundle bundle = new Bundle();
		bundle.putBoolean("isClose", isClose);
		msg.setData(bundle);
		sendMessage(msg);
	}

	public void sendErrorMessage(String content) {
		Message msg = new Message();
		Bundle b = new Bundle();
		msg.what = ERROR;
		b.putString("content", content);
		msg.setData(b);
		sendMessage(msg);
	}

	public void sendExceptionMessage(String exception) {
		Message msg = new Message();
		Bundle b = new Bundle();
		msg.what = EXCEPTION;
		b.putString("exception", exception);
		msg.setData(b);
		sendMessage(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}

	public static final Parcelable.Creator<ShareResultHandler> CREATOR = new ShareResultHandlerCreator();// Parcelable 所需的 CREATOR

}
