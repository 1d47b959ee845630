/*
 * Alipay share callback screen. It creates the Alipay API with the app id from AliPayShareHandler
 * and passes each incoming intent to handleIntent, which calls onResp with the share result.
 * onResp reports to the callback and finishes, and requests are ignored.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import app.share3.AliPayShareHandler;
import app.util.ShareHandler;

import com.alipay.share.sdk.openapi.APAPIFactory;
import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.alipay.share.sdk.openapi.IAPApi;

public class ZfbShareActivity extends Activity implements IAPAPIEventHandler {
	private IAPApi api;
	private ShareHandler callback;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		init();
	}

	private void init() {
		callback = AliPayShareHandler.getCallback();
		if (callback == null) {
			finish();
		} else {
			api = APAPIFactory.createZFBApi(getApplicationContext(), AliPayShareHandler.getAppId(), false);
			api.handleIntent(getIntent(), this);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the intent being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// A null response reports nothing, but the activity still finishes below.
		if (resp == null) {
			// do nothing
		} else {
			// -2 is a close, 0 is success and -3 is an error. -1, -4 and any other code give the
			// failure text.
			switch (resp.errCode) {

			case -2:
				callback.notifyClose(false);
				break;
			case -1:
				callback.notifyContent("分享失败");// 失败
				break;
			case 0:
				callback.notifySuccess();
				break;
			case -4:
				callback.notifyContent("分享失败");
				break;
			case -3:
				callback.notifyError("分享异常！");
				break;
			default:
				callback.notifyContent("分享失败");
				break;
			}
		}
		finish();
	}
}
