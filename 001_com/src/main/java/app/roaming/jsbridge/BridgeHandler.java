/*
 * Delivers bridge replies on the thread whose looper the handler was created with, passing the
 * string in a message with what 0 to the bridge's callback.
 */
package app.roaming.jsbridge;

import android.os.Handler;
import android.os.Message;

/**
 * JsBridge类对应的Handler
 *<p>
 *(由Handler把返回数据交给回调)
 *<p>
 */
class BridgeHandler extends Handler {
	final RoamingJsBridge bridge;
	
	BridgeHandler(RoamingJsBridge bridge){
		this.bridge = bridge;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		// Any other what value is ignored.
		switch (msg.what) {
		case 0:
			String res = (String) msg.obj;
			bridge.callback.sendJsResponse(res);
			break;
		}
	}
}
