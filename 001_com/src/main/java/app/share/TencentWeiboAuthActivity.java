/*
 * Hosts the Tencent Weibo OAuth 2.0 implicit-grant page in a full-screen ProgressWebView. onCreate
 * reads the share content and keys from the extras, sets up the OAuth object, loads the authorize
 * URL and attaches AuthPageClient. That client reads the package-visible fields here to post once
 * a token arrives. onDestroy reports a close to the callback unconditionally.
 */
package app.share;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.widget.LinearLayout;

import app.share3.TencentWeiboShare;
import app.util.ShareHandler;
import app.webview.ProgressWebView;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2;
import com.tencent.weibo.oauthv2.OAuthV2Client;

public class TencentWeiboAuthActivity extends Activity {
	// 添加分享内容的权限OAuth2.0 验证;

	OAuthV2 oauth;
	TAPI api;
	String result;
	String content, url, weiboUrl, redirectUrl;
	private String appKey, secret;
	private ProgressWebView webView;
	ShareHandler callback;
	/**
	 * True until the first post attempt; AuthPageClient clears it so the share is not sent twice.
	 */
	boolean shouldPost = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout linearLayout = new LinearLayout(this);
		webView = new ProgressWebView(this);
		linearLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(linearLayout);

		Bundle bundle = getIntent().getExtras();
		// url and weburl are picture sources that CommentCallable tries in that order, and content
		// is the post text.
		content = bundle.getString("content");
		url = bundle.getString("url");
		weiboUrl = bundle.getString("weburl");
		appKey = bundle.getString("appKey");
		secret = bundle.getString("secret");
		redirectUrl = bundle.getString("redirectUrl");

		callback = TencentWeiboShare.getHandler();

		// redirectUrl sets the OAuth redirect and is also the last argument of the plain comment
		// post.
		oauth = new OAuthV2(redirectUrl);
		oauth.setClientId(appKey);
		oauth.setClientSecret(secret);

		String authUrl = OAuthV2Client.generateImplicitGrantUrl(oauth);

		WebSettings webSettings = webView.getSettings();
		webView.setVerticalScrollBarEnabled(false);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webView.requestFocus();
		webView.loadUrl(authUrl);
		System.out.println(">>>>>>>>>>>>>>" + authUrl.toString());

		AuthPageClient client = new AuthPageClient(this);
		webView.setWebViewClient(client);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs on every destroy, including after a successful post, so the callback receives a
		// close after the success notice.
		callback.notifyClose(true);
		webView.destroy();
	}
}
