/*
 * WeChat callback screen. It creates and registers the WeChat API with the app id and passes the
 * launching intent, and each later one, to handleIntent. handleIntent calls onReq for requests
 * from WeChat and onResp for share results. onResp maps the result code onto the ShareHandler and
 * finishes. Without a callback the screen closes at once.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import app.share3.WeChatShareHandler;
import app.util.ShareHandler;

import com.welveren.gmcchh.AppConstants;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.sdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;
	private ShareHandler callback;

	/**
	 * Shared by all instances and passed to both createWXAPI and registerApp: the app's WeChat id, as
	 * the share handler registers it.
	 */
	private static String appId = AppConstants.WECHAT_APP_ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}

	private void init() {
		callback = WeChatShareHandler.getCallback();
		if (callback == null) {
			finish();
		} else {
			api = WXAPIFactory.createWXAPI(this, appId, false);
			api.registerApp(appId);
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes getIntent return the newest intent before it is handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

		// Type 3 shows a toast naming the get-message command and type 4 shows the message WeChat
		// sent. Other request types are ignored.
		switch (req.getType()) {
		case 3:
			Toast.makeText(this, "onReq:COMMAND_GETMESSAGE_FROM_WX", Toast.LENGTH_LONG).show();
			break;
		case 4:
			showMessage((ShowMessageFromWX.Req) req);
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		try {
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_OK:
				callback.notifySuccess();
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				callback.notifyClose(false);
				break;
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				callback.notifyContent("分享失败");
				break;
			// Codes other than OK, user cancel and auth denied are reported as a close, not as a
			// failure.
			default:
				callback.notifyClose(false);
				break;
			}
		} catch (Exception e) {
			// An exception from the callback is reported as an error, and the activity still
			// finishes.
			callback.notifyError("分享异常");
		}
		finish();
	}

	private void showMessage(ShowMessageFromWX.Req req) {
		WXMediaMessage wxMsg = req.message;
		// Casts the media object to an app-extend object. The toast shows description, extInfo and
		// filePath on three lines, for example description: d, extInfo: e, filePath: f.
		WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
		StringBuffer msg = new StringBuffer(); // 组织一个待显示的消息内容
		msg.append("description: ");
		msg.append(wxMsg.description);
		msg.append("\n");
		msg.append("extInfo: ");
		msg.append(obj.extInfo);
		msg.append("\n");
		msg.append("filePath: ");
		msg.append(obj.filePath);
		Toast.makeText(this, msg.toString(), Toast.LENGTH_LONG).show();
	}

}
