/*
 * Shares a page by opening a web share URL in the app that handles ACTION_VIEW for it, built from
 * the app key and the page info's title, content, page id, link and image URL. share accepts only
 * SharePageInfo; any other info type gets notifyError with an empty message. notifySuccess is
 * called right after startActivity, before the user finishes sharing.
 */
package app.share3;

import android.content.Intent;
import android.net.Uri;

import com.welveren.bean.ParameterToFetionBean;
import com.welveren.inter.KeyInformationInteface;
import com.welveren.inter.ShareInfo;
import com.welveren.inter.SharePageInfo;

import app.util.ShareHandler;

public class FetionShareHandler extends ShareHandlerBase {
	private ShareHandler callback;

	private ParameterToFetionBean shareBean;

	private KeyInformationInteface keyInfo;

	public FetionShareHandler(ShareHandler callback,
			KeyInformationInteface keyInfo) {
		this.callback = callback;
		this.keyInfo = keyInfo;
	}

	@Override
	public void share(ShareInfo info) {
		if (info instanceof SharePageInfo) {
			startFetionShare((SharePageInfo) info);
		} else {
			callback.notifyError("");
		}
	}

	public void startFetionShare(SharePageInfo pageInfo) {

		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// The image URL is sent twice, as both source and pic, while the page id is appended
		// without encoding.
		intent.setData(Uri
				.parse("http://i3.feixin.10086.cn/apps/share/share?"
						+ "appkey="
						+ keyInfo.getFetionSpaceAppKey() // appkey
						+ "&source="
						+ Uri.encode(pageInfo.getShareImageWebUrl()) // 图片的即时链接
						+ "&title="
						+ Uri.encode(pageInfo.getShareTitle()) // 文字标题
						+ "&content=" + Uri.encode(pageInfo.getShareContent()) // 分享文字
						+ "&pageid=" + pageInfo.getSharePageId() + "&url="
						+ Uri.encode(pageInfo.getShareTitleUrl()) + "&pic="
						+ Uri.encode(pageInfo.getShareImageWebUrl())));
		pageInfo.getActivity().startActivity(intent);
		callback.notifySuccess();
	}

}
