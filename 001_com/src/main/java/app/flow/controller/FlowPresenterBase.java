/*
 * Wraps an object and an optional Bundle in a Message taken from the given Handler. It then calls
 * dispatchMessage, which runs the handler on the calling thread instead of queueing the message.
 * The shorter overloads pass null for the parts they omit.
 */
package app.flow.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public class FlowPresenterBase {

	protected void sendMessage(Object obj, Bundle bundle, Handler handler) {
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		msg.setData(bundle);
		handler.dispatchMessage(msg);
	}

	protected void sendMessage(Object obj, Handler handler) {
		sendMessage(obj, null, handler);
	}

	protected void sendMessage(Handler handler) {
		sendMessage(null, null, handler);
	}
}
