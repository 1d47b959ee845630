/*
 * Receives the Tencent Weibo result of a text post from shareText and reports it through the
 * owner's static handler: success when the ModelResult succeeds, the failure text otherwise,
 * nothing for other objects.
 */
package app.share3;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * 分享文字微博回调
 */
class TextShareCallback implements HttpCallback {
	final TencentWeiboShare owner;

	/**
	 * 构造，
	 * 
	 * @param owner
	 *            外部类实例
	 */
	TextShareCallback(TencentWeiboShare owner) {
		this.owner = owner;
	}

	@Override
	public void onResult(Object object) {
		if (object instanceof ModelResult) {
			ModelResult result = (ModelResult) object;
			if (result.isSuccess()) {
				owner.handler.notifySuccess();
			} else {
				owner.handler.notifyContent("分享失败");
			}
		}
	}
}
