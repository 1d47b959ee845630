/*
 * Sends a share to the Sina Weibo client and relays the outcome to a ShareHandler. On a fresh
 * start, init reads the share bean, key and type, registers the SDK app and sends a multi-message
 * request with the stored access token. A restored instance handles the response in its intent
 * instead. Replies come through onNewIntent into onResponse, which reports and finishes.
 * onActivityResult and onResume together close the screen as cancelled when control returns with
 * no response intent.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.share3.SinaWeiboShareHandler;
import app.util.ShareHandler;
import app.util.WeiboTokenStore;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.inter.KeyInformationInteface;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboShareActivity extends Activity implements IWeiboHandler.Response {

	private IWeiboShareAPI api = null;
	ShareHandler callback;

	private int type;
	private KeyInformationInteface key;
	private ParameterToSinaWeiboBean parameter;

	/** 是否收到Response */
	private boolean newIntentReceived = false;
	/** 是否结束回复了Activity */
	private boolean activityResulted = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(savedInstanceState);
	}

	private void init(Bundle savedInstanceState) {
		Bundle bundle = getIntent().getExtras();

		parameter = bundle.getParcelable("sianweibo_parame");
		key = (KeyInformationInteface) bundle.getSerializable("sianweibo_key");
		// Type defaults to 2 when absent. Only 1 means image-only, and every other value sends
		// text plus image.
		type = bundle.getInt("sianweibo_type", 2);

		// With no callback nothing is sent and the activity closes. A missing key or bean is first
		// reported as a failure.
		callback = SinaWeiboShareHandler.getCallback();
		if (callback == null) {
			finish();
		} else if (key == null || parameter == null) {
			callback.notifyContent("分享失败");
			finish();
		} else {
			// Registration comes before both branches below, and both use this api.
			api = WeiboShareSDK.createWeiboAPI(this, key.getSinaAppKey());
			api.registerApp();
			// Handles a response already in the restored intent. A new request is sent only on
			// a fresh start.
			if (savedInstanceState != null) {
				api.handleWeiboResponse(getIntent(), this);
			} else {
				sendMessage(parameter, type);
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Marks that a response arrived, so onResume does not also report a cancel.
		newIntentReceived = true;
		api.handleWeiboResponse(intent, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// An activity result with no response intent is reported as a non-final close, and the
		// screen ends.
		if (activityResulted && !newIntentReceived) {
			callback.notifyClose(false);
			finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only records the return; the decision waits for onResume, which runs after any
		// onNewIntent.
		activityResulted = true;
	}

	@Override
	public void onResponse(BaseResponse baseResp) {
		try {
			// errCode 0 is success and 1 is a close; 2 and any other code give the failure text.
			// An exception while notifying is reported as an error, and the activity finishes
			// either way.
			switch (baseResp.errCode) {
			case 0:
				callback.notifySuccess();
				break;
			case 1:
				callback.notifyClose(false);
				break;
			case 2:
				callback.notifyContent("分享失败");
				break;
			default:
				callback.notifyContent("分享失败");
				break;
			}
		} catch (Exception e) {
			callback.notifyError("分享异常！");
		}
		finish();
	}

	private void sendMessage(ParameterToSinaWeiboBean parameter, int type) {
		// 1. 初始化微博的分享消息
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

		// Image mode sends only an image object, filled with whichever action URL, bitmap and
		// local path are present.
		if (type == 1) {
			ImageObject imgObj = new ImageObject();
			if (!TextUtils.isEmpty(parameter.getShareWebUrl()))
				imgObj.actionUrl = parameter.getShareWebUrl();
			if (parameter.getShareImage() != null)
				imgObj.setImageObject(parameter.getShareImage());
			if (!TextUtils.isEmpty(parameter.getShareImageLocalPath()))
				imgObj.imagePath = parameter.getShareImageLocalPath();
			weiboMessage.imageObject = imgObj;
		} else {
			TextObject textObject = new TextObject();
			// Text mode requires content. Empty content ends with the failure text before any
			// request is built.
			if (TextUtils.isEmpty(parameter.getShareContent())) {
				callback.notifyContent("分享失败");
				finish();
				return;
			}
			textObject.text = parameter.getShareContent();
			weiboMessage.textObject = textObject;

			ImageObject imgObj = new ImageObject();
			if (!TextUtils.isEmpty(parameter.getShareWebUrl()))
				imgObj.actionUrl = parameter.getShareWebUrl();
			if (parameter.getShareImage() != null)
				imgObj.setImageObject(parameter.getShareImage());
			if (!TextUtils.isEmpty(parameter.getShareImageLocalPath()))
				imgObj.imagePath = parameter.getShareImageLocalPath();
			weiboMessage.imageObject = imgObj;
		}

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		AuthInfo authInfo = new AuthInfo(this, key.getSinaAppKey(), key.getSinaRedirectUrl(), null);
		// Reads the saved token. With none, an empty token is passed and WeiboShareAuthListener
		// stores any token the SDK obtains.
		Oauth2AccessToken token = WeiboTokenStore.readToken(getApplicationContext());
		String accessToken = (token != null ? token.getToken() : "");
		api.sendRequest(WeiboShareActivity.this, request, authInfo, accessToken, new WeiboShareAuthListener(this));
	}
}
