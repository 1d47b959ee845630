/*
 * Shares a ParameterToTencentWeiboBean to Tencent Weibo through the SDK's WeiboAPI. share checks
 * the type, then shareWithAuth either rebuilds a token from values kept in Util's shared
 * persistence or starts SDK authorization, whose AuthCallback saves the new token and continues
 * the same share. shareWithToken picks one upload call for the content, and its result callback
 * reports through the static handler. When the SDK reports the Weibo app not installed or a
 * version mismatch, the bean's share activity is started with the content and keys instead.
 * shareParam is set at the start of each share and read later by the auth callback.
 */
package app.share3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.inter.KeyInformationInteface;
import com.welveren.inter.ShareInfo;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;

import app.util.ShareHandler;

/**
 * 腾讯微博分享实现
 */
public class TencentWeiboShare extends ShareHandlerBase {
	// 分享内容参数
	private ParameterToTencentWeiboBean shareParam;
	private KeyInformationInteface keyInfo;
	/**
	 * Static: each construction replaces the handler that every instance, the result callbacks and
	 * getHandler report to.
	 */
	static ShareHandler handler;


	public TencentWeiboShare(ShareHandler handler, KeyInformationInteface keyInfo) {
		super();
		TencentWeiboShare.handler = handler;
		this.keyInfo = keyInfo;
	}
	
	

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void share(ShareInfo data) {
		// Any other ShareInfo type is rejected through notifyError without touching authorization.
		if (data instanceof ParameterToTencentWeiboBean) {
			shareWithAuth((ParameterToTencentWeiboBean) data);
		} else {
			handler.notifyError("传入参数类型错误!");
		}
	}

	/**
	 * 验证是否需要重新授权，如果token过期则重新授权
	 * 
	 * @param data
	 *            分享内容
	 */
	private void shareWithAuth(ParameterToTencentWeiboBean data) {
		// Stored before any authorization because AuthCallback reads it when the SDK calls back; a
		// second share before that replaces it.
		this.shareParam = data;
		String authorzieTime = Util.getSharePersistent(data.getActivity(),
				"AUTHORIZETIME");
		try {
			long last = Long.parseLong(authorzieTime);
			// delta is the stored AUTHORIZETIME (seconds, written in onAuthPassed) minus the
			// current seconds; an empty or non-numeric value throws in parseLong and goes to the
			// catch branch.
			long delta = last - System.currentTimeMillis() / 1000;
			// A delta above 108000 seconds (30 hours) or below 1 starts authorization; only a
			// delta from 1 to 108000 reuses the stored token.
			if (TextUtils.isEmpty(authorzieTime) || delta > (60 * 60 * 30)
					|| delta < 1) {
				// register is called before auth, passing the app key, secret and the AuthCallback
				// that handles the outcome.
				AuthHelper.register(data.getActivity(),
						Long.parseLong(keyInfo.getTencentAppKey()),
						keyInfo.getTencentAppSecret(), new AuthCallback());
				AuthHelper.auth(data.getActivity(), "");
			} else {
				// Rebuilds the token from the same keys onAuthPassed writes.
				WeiboToken token = new WeiboToken();
				token.accessToken = Util.getSharePersistent(
						data.getActivity(), "ACCESS_TOKEN");
				token.expiresIn = Util.getSharePersistentLong(
						data.getActivity(), "EXPIRES_IN");
				token.openID = Util.getSharePersistent(data.getActivity(),
						"OPEN_ID");
				token.refreshToken = Util.getSharePersistent(
						data.getActivity(), "REFRESH_TOKEN");
				shareWithToken(token);
			}
		} catch (Exception e) {
			// Any exception, including an unparsable AUTHORIZETIME, falls back to the same
			// authorization as above.
			AuthHelper.register(data.getActivity(),
					Long.parseLong(keyInfo.getTencentAppKey()),
					keyInfo.getTencentAppSecret(), new AuthCallback());
			AuthHelper.auth(data.getActivity(), "");
		}
	}

	/**
	 * 授权完成后使用token分享
	 * 
	 * @param token
	 *            授权后获得的token
	 */
	private void shareWithToken(WeiboToken token) {
		AccountModel model = new AccountModel();
		model.setAccessToken(token.accessToken);
		model.setExpiresIn(token.expiresIn);
		model.setOpenID(token.openID);
		model.setRefreshToken(token.refreshToken);
		WeiboAPI api = new WeiboAPI(model);
		// Exactly one route runs, in this priority: bitmap, image web URL, music or video,
		// resource bean (reported as not yet available), then plain text; a bean with both a
		// bitmap and a music bean is shared as a picture only.
		if (shareParam.getShareImage() != null) {
			sharePicture(api);
		} else if (!TextUtils.isEmpty(shareParam.getShareImageWebUrl())) {
			sharePicUrl(api);
		} else if (shareParam.getShareMusicBean() != null
				|| shareParam.getShareVideoBean() != null) {
			shareMultiMedia(api);
		} else if (shareParam.getShareResouceBean() != null) {
			// 暂时不支持
			handler.notifyError("暂时还未开放");
		} else {
			shareText(api);
		}
	}

	/**
	 * 分享文字微博
	 * 
	 * @param api
	 *            腾讯接口
	 */
	private void shareText(WeiboAPI api) {
		String content = shareParam.getShareContent();
		if (!TextUtils.isEmpty(shareParam.getShareWebUrl())) {
			// The web URL is appended straight after the content with no separator.
			content += shareParam.getShareWebUrl();
		}
		api.addWeibo(shareParam.getActivity(), content, "JSON", 0, 0, 1, 0,
				new TextShareCallback(this), null, 4);
	}

	/**
	 * 分享多媒体内容（音乐、视频）.
	 * 
	 * @param api
	 *            腾讯接口
	 */
	private void shareMultiMedia(WeiboAPI api) {
		String title = shareParam.getShareContent();
		// shareWithToken only reaches this method when the image web URL is empty, so pic is empty
		// or null here.
		String pic = shareParam.getShareImageWebUrl();
		String videoUrl = null, videoDes = null;
		String musicTitle = null, musicPlayUrl = null, musicDes = null;
		ShareInfo.ShareVideoBean videoBean = shareParam.getShareVideoBean();
		ShareInfo.ShareMusicBean musicBean = shareParam.getShareMusicBean();
		shareParam.getShareResouceBean();
		// 视频
		if (videoBean != null) {
			videoUrl = videoBean.getVideoUrl();
			videoDes = videoBean.getVideoTitle();
			// An empty video title falls back to the bean's share title.
			if (TextUtils.isEmpty(videoDes)) {
				videoDes = shareParam.getShareTitle();
			}
		}
		// 音乐
		if (musicBean != null) {
			musicPlayUrl = musicBean.getMusicDataUrl();
			musicTitle = musicBean.getMusicTitle();
			musicDes = musicBean.getMusicDescription();
			// A missing music title or description is sent as 未知.
			if (TextUtils.isEmpty(musicTitle)) {
				musicTitle = "未知";
			}
			if (TextUtils.isEmpty(musicDes)) {
				musicDes = "未知";
			}
		}

		api.addMulti(shareParam.getActivity(), "JSON", title, 0, 0, pic,
				videoUrl, videoDes, musicPlayUrl, musicTitle, musicDes, 1, 0,
				new MultiShareCallback(this), null, 4);
	}

	/**
	 * 分享网络图片(根据图片链接)
	 * 
	 * @param api
	 *            腾讯接口
	 */
	private void sharePicUrl(WeiboAPI api) {
		String content = shareParam.getShareContent();
		// pic是图片的网络地址
		String pic = shareParam.getShareImageWebUrl();
		api.addPicUrl(shareParam.getActivity(), content, "JSON", 0, 0,
				pic, 1, 0, new PicUrlShareCallback(this), null, 4);
	}

	/**
	 * 分享图片
	 * 
	 * @param api
	 *            腾讯接口
	 */
	private void sharePicture(WeiboAPI api) {
		String title = shareParam.getShareContent();
		Bitmap bitmap = shareParam.getShareImage();
		api.addPic(shareParam.getActivity(), title, "JSON", 0, 0, bitmap, 1,
				0, new PicShareCallback(this), null, 4);
	}

	/**
	 * 跳转到腾讯微博分享界面
	 * 
	 * @param shareParam
	 *            分享内容
	 */
	private void launchShareActivity(ParameterToTencentWeiboBean shareParam) {
		// Starts the bean's share class with the content, the local image path under url, the web
		// image URL under weburl, and the app key, secret and redirect URL.
		Intent i = new Intent(shareParam.getActivity(),
				shareParam.getShareClass());
		String shareContent = shareParam.getShareContent();
		String shareImageLocalPath = shareParam.getShareImageLocalPath();
		String tencentAppkey = keyInfo.getTencentAppKey();
		String tencentAppSecret = keyInfo.getTencentAppSecret();

		Bundle bundle = new Bundle();
		bundle.putString("content", shareContent);
		bundle.putString("url", shareImageLocalPath);
		bundle.putString("weburl", shareParam.getShareImageWebUrl());
		bundle.putString("appKey", tencentAppkey);
		bundle.putString("secret", tencentAppSecret);
		bundle.putString("redirectUrl", keyInfo.getTencentRedirectUrl());
		i.putExtras(bundle);
		shareParam.getActivity().startActivity(i);
	}

	/**
	 * 分享授权回调，
	 * 
	 */
	class AuthCallback implements OnAuthListener {

		@Override
		public void onAuthFail(int result, String err) {
			// Authorization failure is reported with the same share-failed text as a failed
			// upload.
			handler.notifyContent("分享失败");
		}

		@Override
		public void onAuthPassed(String name, WeiboToken token) {
			// 记录登录用户的授权信息
			Util.saveSharePersistent(shareParam.getActivity(),
					"ACCESS_TOKEN", token.accessToken);
			Util.saveSharePersistent(shareParam.getActivity(), "EXPIRES_IN",
					String.valueOf(token.expiresIn));
			Util.saveSharePersistent(shareParam.getActivity(), "OPEN_ID",
					token.openID);
			Util.saveSharePersistent(shareParam.getActivity(),
					"REFRESH_TOKEN", token.refreshToken);
			Util.saveSharePersistent(shareParam.getActivity(),
					"CLIENT_ID",
					keyInfo.getTencentAppKey());
			// Saved in seconds, the unit shareWithAuth compares against on the next share.
			Util.saveSharePersistent(shareParam.getActivity(),
					"AUTHORIZETIME",
					String.valueOf((System.currentTimeMillis() / 1000)));
			// Unregistered once the token is stored, then the pending share proceeds with it.
			AuthHelper.unregister(shareParam.getActivity());

			shareWithToken(token);
		}

		@Override
		public void onWeiBoNotInstalled() {
			// Without an installed or compatible app, the share goes to the share activity instead
			// of the API.
			launchShareActivity(shareParam);
		}

		@Override
		public void onWeiboVersionMisMatch() {
			launchShareActivity(shareParam);
		}
	}





	/**
	 * Returns the handler set by the most recent construction.
	 */
	public static ShareHandler getHandler() {
		return handler;
	}




}
