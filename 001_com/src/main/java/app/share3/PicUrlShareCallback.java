/*
 * Receives the Tencent Weibo result of an image-URL post from sharePicUrl and reports it through
 * the owner's static handler: success when the ModelResult succeeds, the failure text otherwise,
 * nothing for other objects.
 */
package app.share3;

import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

/**
 * 分享网络链接（图片）回调
 */
class PicUrlShareCallback implements HttpCallback {
	final TencentWeiboShare owner;

	/**
	 * 分享回调
	 * 
	 * @param owner
	 *            外部类实例
	 */
	PicUrlShareCallback(TencentWeiboShare owner) {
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
