/*
 * WebView client for the Tencent Weibo implicit OAuth flow. When a page load starts at a URL
 * containing access_token=, it parses the token into the activity's OAuth object. If parsing
 * leaves status 0, it creates the API, posts the share through CommentCallable and reports the
 * outcome to the activity's callback. It then closes the connection on a ShutdownThread and
 * finishes the activity.
 */
package app.share;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tencent.weibo.api.TAPI;
import com.tencent.weibo.oauthv2.OAuthV2Client;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

class AuthPageClient extends WebViewClient {
	
	final TencentWeiboAuthActivity activity;

	AuthPageClient(TencentWeiboAuthActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		System.out.println("11111111111111111");
		if (url.indexOf("access_token=") != -1) {
			System.out.println("222222222222222");
			// Passes the URL from access_token= onward. For a URL ending in
			// ?access_token=abc&openid=x, the parser receives access_token=abc&openid=x.
			String accessToken = url.substring(url.indexOf("access_token="));
			OAuthV2Client.parseAccessTokenAndOpenId(accessToken, activity.oauth);
			System.out.println("333333333333333333");
			if (activity.oauth.getStatus() == 0) {
				activity.api = new TAPI("2.a");
				try {
					System.out.println("44444444444444");
					if (activity.shouldPost) {
						System.out.println("555555555555555");
						ExecutorService es = Executors.newCachedThreadPool();
						CommentCallable call = new CommentCallable(this);

						Future future = es.submit(call);
						if (future != null) {
							// get() blocks this callback until the executor thread returns the
							// response string.
							activity.result = (String) future.get();
						}
						// The response is checked by substring, and every outcome other than ret 0
						// gets the same failure text.
						if (activity.result.contains("\"ret\":0")) {
							// 显示发布成功提示
							activity.callback.notifySuccess();
						}
						else if (activity.result.contains("\"ret\":1") || activity.result.contains("\"ret\":4") || activity.result.contains("\"ret\":5")) {
							activity.callback.notifyContent("分享失败");
						} else {
							activity.callback.notifyContent("分享失败");
						}
						// Cleared so a later token URL does not post the share again.
						activity.shouldPost = false;
					}
				} catch (Exception e) {
					e.printStackTrace();
					activity.callback.notifyError(("" + e) != null ? e.getMessage() : "");
				}
				// The connection shutdown runs on its own thread while the activity finishes.
				ShutdownThread tAPI = new ShutdownThread(this);
				tAPI.start();
				activity.finish();
			}
			view.destroyDrawingCache();
		}
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}
}
