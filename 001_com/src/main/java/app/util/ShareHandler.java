/*
 * Turns share results into Messages sent to this Handler and dispatches them to four abstract
 * hooks, so results raised on SDK or network threads reach subclasses on the Looper the handler
 * was bound to when constructed. Each notify method and its handleMessage case must agree on the
 * what code and the Bundle key: content, isClose or exception.
 */
package app.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * 分享用Handler
 */
public abstract class ShareHandler extends Handler {
	private static final int MSG_SUCCESS = 0;
	private static final int MSG_CONTENT = 1;
	private static final int MSG_CLOSE = 2;
	private static final int MSG_ERROR = 3;


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		switch (msg.what) {
			case MSG_SUCCESS:
				onSuccess();
				break;
			case MSG_CONTENT:
				String content = data.getString("content");
				onContent(content);
				break;
			case MSG_CLOSE:
				boolean isClose = data.getBoolean("isClose");
				onClose(isClose);
				break;
			case MSG_ERROR:
				String exception = data.getString("exception");
				onError(exception);
				break;
			// Unknown what codes are ignored.
			default:
				break;
		}
	}

	public void notifySuccess() {
		// Success carries no Bundle, and its case reads none.
		Message msg = new Message();
		msg.what = MSG_SUCCESS;
		sendMessage(msg);
	}

	public void notifyClose(boolean isClose) {
		Message msg = new Message();
		msg.what = MSG_CLOSE;
		Bundle data = new Bundle();
		data.putBoolean("isClose", isClose);
		msg.setData(data);
		sendMessage(msg);
	}

	public void notifyContent(String message) {
		Message msg = new Message();
		Bundle data = new Bundle();
		msg.what = MSG_CONTENT;
		data.putString("content", message);
		msg.setData(data);
		sendMessage(msg);
	}

	public void notifyError(String error) {
		Message msg = new Message();
		Bundle data = new Bundle();
		msg.what = MSG_ERROR;
		data.putString("exception", error);
		msg.setData(data);
		sendMessage(msg);
	}

	/**
	 * 分享成功时使用
	 */
	protected abstract void onSuccess();

	/**
	 * 分享结果提示信息时使用
	 */
	protected abstract void onContent(String msg);

	/**
	 * 关闭时使用
	 */
	protected abstract void onClose(boolean isClose);

	/**
	 * 分享发生异常时使用
	 */
	protected abstract void onError(String errorMsg);
}
