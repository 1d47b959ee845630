/*
 * Callable that AuthPageClient runs on an executor. It publishes the share through the Tencent
 * Weibo API and returns the raw response string.
 */
package app.share;

import android.text.TextUtils;

import java.util.concurrent.Callable;

class CommentCallable implements Callable{

	final AuthPageClient client;
	
	CommentCallable(AuthPageClient client) {
		this.client = client;
	}
	

	@Override
	public Object call() throws Exception { 
		return postComment();
	};
	
	
	/**
	 * Uses the first non-empty picture source, url and then weiboUrl, and posts it with addPic.
	 * When both are empty, it posts through comment with redirectUrl instead.
	 */
	public String postComment() throws Exception {
		String result = null;
		// 发表带一张图片的微博
		if (!TextUtils.isEmpty(client.activity.url)) {
			result = client.activity.api.addPic(client.activity.oauth, "json", client.activity.content, "127.0.0.1", client.activity.url);
		} else if (!TextUtils.isEmpty(client.activity.weiboUrl)) {
			result = client.activity.api.addPic(client.activity.oauth, "json", client.activity.content, "127.0.0.1", client.activity.weiboUrl);
		} else {
			result = client.activity.api.comment(client.activity.oauth, "json", client.activity.content, "127.0.0.1", client.activity.redirectUrl);
		}
		return result;
	}
}
