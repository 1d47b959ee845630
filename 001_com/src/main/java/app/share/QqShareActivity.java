/*
 * Share screen for QQ and Qzone. It reads the share bean, key, target (QQ or Qzone) and mode from
 * the intent extras. It checks the callback, key, bean and QQ client SSO support, validates the
 * share fields, builds a request bundle and hands it to the Tencent SDK. Results arrive through
 * QqUiListener, which uses the callback field set here, and onActivityResult forwards SDK activity
 * results to that listener. Failure paths that have a callback report a message and finish.
 */
package app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.share3.QQShareHandler;
import app.util.ShareHandler;

import com.welveren.bean.ParameterToQQBean;
import com.welveren.inter.KeyInformationInteface;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareActivity extends Activity {

	private Tencent tencent;
	ShareHandler callback;
	IUiListener listener = new QqUiListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		shareFromIntent();
	}

	private void shareFromIntent() {
		Bundle bundle = getIntent().getExtras();

		// qq_share_type true selects Qzone. qq_share_mode 1 selects an image-only share, and any
		// other value selects a link share.
		ParameterToQQBean parame = bundle.getParcelable("qq_share_parame");
		KeyInformationInteface key = (KeyInformationInteface) bundle.getSerializable("qq_share_key");
		boolean isQzone = bundle.getBoolean("qq_share_type");
		int type = bundle.getInt("qq_share_mode");
		callback = QQShareHandler.getCallback();
		// With no callback there is nothing to report to, so the activity only closes.
		if (callback == null) {
			finish();
		} else if (key == null || parame == null) {
			callback.notifyContent("分享失败");
			finish();
		} else {
			// Created with the QQ app id from the key and released in onDestroy.
			if (tencent == null)
				tencent = Tencent.createInstance(key.getQQAppID(), this);

			if(tencent.isSupportSSOLogin(this)){
				share(parame, isQzone, type);
			}else{
				callback.notifyContent("您还没有安装手机QQ客户端，无法分享。");
				finish();
			}
		}
	}

	/**
	 * Title, content and target URL must all be non-empty. Any empty one ends the share with the
	 * failure text.
	 */
	private void share(ParameterToQQBean parame, boolean isQZone, int type) {
		String title = parame.getShareTitle();
		if (TextUtils.isEmpty(title)) {
			callback.notifyContent("分享失败");
			finish();
			return;
		}

		String summary = parame.getShareContent();
		if (TextUtils.isEmpty(summary)) {
			callback.notifyContent("分享失败");
			finish();
			return;
		}

		String targetUrl = parame.getShareImageWebUrl();
		if (TextUtils.isEmpty(targetUrl)) {
			callback.notifyContent("分享失败");
			finish();
			return;
		}

		// The image prefers the local path and falls back to the web URL. If both are empty, the
		// share fails.
		String imageUrl = parame.getShareImageLocalPath();
		if (TextUtils.isEmpty(imageUrl)) {
			imageUrl = parame.getShareWebUrl();
			if (TextUtils.isEmpty(imageUrl)) {
				callback.notifyContent("分享失败");
				finish();
				return;
			}
		}

		Bundle params = new Bundle();
		if (isQZone) {
			// Qzone image mode publishes with req_type 3 and only the one-item image list. Other
			// Qzone modes share title, summary, target URL and the image list.
			if (type == 1) {
				params.putInt("req_type", 3);
				ArrayList<String> imgtList = new ArrayList<String>();
				imgtList.add(imageUrl);
				params.putStringArrayList("imageUrl", imgtList);
				tencent.publishToQzone(this, params, listener);
			} else {
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", summary);
				params.putString("targetUrl", targetUrl);
				ArrayList<String> imgtList = new ArrayList<String>();
				imgtList.add(imageUrl);
				params.putStringArrayList("imageUrl", imgtList);
				tencent.shareToQzone(this, params, listener);
			}
		} else {
			if (type == 1) {
				// 图片分享
				params.putInt("req_type", 5);// 类型，纯图是5
				params.putString("imageLocalUrl", imageUrl);
			} else {
				params.putInt("req_type", 1);
				params.putString("title", title);
				params.putString("summary", summary);
				params.putString("targetUrl", targetUrl);
				// For a QQ link share the image preference is reversed, web URL first and then
				// local path, which replaces the value chosen above.
				imageUrl = parame.getShareWebUrl();
				if (TextUtils.isEmpty(imageUrl))
					imageUrl = parame.getShareImageLocalPath();
				params.putString("imageUrl", imageUrl);
			}
			// cflag is set for both QQ modes but never for Qzone.
			params.putInt("cflag", 2);
			tencent.shareToQQ(QqShareActivity.this, params, listener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results of activities the SDK started back to the same listener, so its callbacks
		// fire.
		Tencent.onActivityResultData(requestCode, resultCode, data, listener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// tencent stays null when an early check finished the activity before creation, hence the
		// guard.
		if (tencent != null)
			tencent.releaseResource();
	}
}
