/*
 * Auth listener for the Weibo share request. A completed auth saves the returned token for later
 * shares, while an exception or a cancel reports to the activity's callback and finishes it.
 */
package app.share;

import android.os.Bundle;

import app.util.WeiboTokenStore;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboShareAuthListener implements WeiboAuthListener {

	final WeiboShareActivity activity;
	WeiboShareAuthListener(WeiboShareActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onWeiboException(WeiboException e) {
		activity.callback.notifyError("分享异常");
		activity.finish();
	}

	@Override
	public void onComplete(Bundle bundle) {
		// Completion only stores the token; the share result itself arrives through the activity's
		// onResponse.
		Oauth2AccessToken newToken = Oauth2AccessToken.parseAccessToken(bundle);
		WeiboTokenStore.saveToken(activity.getApplicationContext(), newToken);
	}

	@Override
	public void onCancel() {
		activity.callback.notifyClose(false);
		activity.finish();
	}
}
