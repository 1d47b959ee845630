/*
 * Shows one news item's HTML in a WebView and lets the user share it. The item arrives as a
 * serialized NewsBean extra; when the push flag extra is set, only its id is used and the full
 * item is fetched through NewsDao, replacing the news field. LoadingViewHelper switches among the
 * web view, a loading spinner and an error panel. onShareClick opens a dialog whose icons route
 * back to onClick, which derives a title, first picture and link from news and passes them to
 * shareNews or an SMS intent. shareNews prepares and saves an image, then hands off to a platform
 * handler from ShareHandlerFactory, which reports back through shareHandler.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity2;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;
import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NewsBean;
import com.welveren.gmcchh.core.daos.NewsDao;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.gmcchh.ui.home.TencentWeiboWebAuthorizeActivity;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.Key;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import net.tsz.afinal.http.AjaxCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * 资讯详情页面
 */
public class NewsInfo2NewInterfaceActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * Intent keys: callers put the NewsBean under the first and a boolean push flag under the
	 * second.
	 */
	public static final String EXTRA_NEWS_BEAN = "newsinfo_bean";
	public static final String EXTRA_FROM_JPUSH = "newsinfo_jpush";

	private View loadingView;
	private View noDataView;
	/**
	 * Built in initStateView, which needs webView already found; every load path reports its state
	 * through it.
	 */
	LoadingViewHelper stateView;
	private NewsDao newsDao = new NewsDao();

	WebView webView;
	private WebSettings webSettings;
	private TextView backTitleView;
	private TextView titleView;
	private LinearLayout backButton;

	// 接收传递过来的newsbean对象
	NewsBean news;
	/**
	 * When true, the passed bean is used only for its id and the full item is fetched by
	 * requestNewsDetail.
	 */
	private boolean fromJpush = false;

	private CustomAlertDialog shareDialog;
	/**
	 * Path of the most recently saved share image; it is only overwritten when saving succeeds, so
	 * a failed save passes on the previous path, or null.
	 */
	private String sharePicPath;

	private ImageView tencentIcon;
	private View sinaIcon;
	private View circleFriendsIcon;
	private View microChannelIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 分析
		CalnenixDC.dcTrack("\u8d44\u8baf\u8be6\u60c5\u9875", new String[] { "WT.rh_cgn", "\u53d1\u73b0", "WT.ev", "view", "WT.sys", "screen" });
		setContentView(R.layout.activity_newsinfo2new_interface_layout);
		// initWebView also looks up backButton, so it must run before setBackListener sets the
		// button's listener.
		initWebView();
		setBackListener();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		webView = (WebView) findViewById(R.id.wvContent);
		webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// File access is turned off for page content; the two cross-file settings need the API 16
		// guard because those setters first appear in that release.
		webSettings.setAllowFileAccess(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webSettings.setAllowFileAccessFromFileURLs(false);
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}

		webSettings.setBuiltInZoomControls(true); // 设置显示缩放按钮
		webSettings.setDefaultTextEncodingName("UTF-8");
		// 打开数据库
		webSettings.setDatabaseEnabled(true);
		// A private app directory named "database" holds the WebView's geolocation data.
		String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);// 设置定位的数据库路径
		webSettings.setGeolocationEnabled(true);// 显示地理位置
		// 开启本地DOM存储
		webSettings.setDomStorageEnabled(true);
		webView.setWebViewClient(new NewsWebViewClient());

		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// WebView below API 17 registers this script-visible object on its own, so it is
			// removed to keep it out of page script.
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}

		// Downloads are not handled inside the WebView; the URL is handed to whichever app answers
		// ACTION_VIEW.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				intent.setData(uri);
				startActivity(intent);
			}
		});

		backTitleView = (TextView) findViewById(R.id.text_header_back);
		String backTitleString = getIntent().getStringExtra("back_title");
		// Only null falls back to the default label here; an empty extra is shown as an empty
		// label.
		backTitleView.setText(backTitleString == null ? "\u9996\u9875" : backTitleString);
		titleView = (TextView) findViewById(R.id.text_header_title);
		titleView.setText(R.string.preferential_news_info);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		news = (NewsBean) getIntent().getSerializableExtra(EXTRA_NEWS_BEAN);
		fromJpush = getIntent().getBooleanExtra(EXTRA_FROM_JPUSH, false);
		// Must follow the webView lookup, since the helper receives webView as its content view.
		initStateView();
		// Three outcomes: no bean shows the error panel, a push launch fetches by id, and
		// otherwise the bean's HTML is rendered directly, or the error panel is shown when that
		// HTML is empty.
		if (news == null) {
			stateView.showError(R.string.network_parser_lose);
		} else {
			if (fromJpush) {
				requestNewsDetail(news.getId());
			} else {
				stateView.showContent();
				if (!TextUtils.isEmpty(news.getContent())) {
					webView.loadDataWithBaseURL(null, news.getContent(), "text/html", "UTF-8", null);
				} else {
					stateView.showError(R.string.network_parser_lose);
				}
			}
		}
		pageCode = "GMCCAPP_002_004";
	}

	private void initStateView() {
		loadingView = findViewById(R.id.loading_spinner);
		noDataView = findViewById(R.id.notDataLlyt);
		// The retry action re-renders the current news content and does nothing while news is
		// null.
		stateView = new LoadingViewHelper(webView, noDataView, loadingView, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (news != null) {
					webView.loadDataWithBaseURL("", news.getContent(), "text/html", "UTF-8", "");
				}
			}
		});

	}

	private void setBackListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	/**
	 * 获得新闻的详情
	 */
	public void requestNewsDetail(String newsId) {
		stateView.showLoading();
		// The request body is a one-entry map with the id under the key "code", converted to JSON.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", newsId);
		String jsonParams = CommonUtils.toJsonString(params);
		newsDao.getNewsDetail(true, jsonParams, new AjaxCallBack<NewsBean>() {

			@Override
			public void onStart() {
				stateView.showLoading();
				super.onStart();
			}

			@Override
			public void onSuccess(NewsBean news) {
				super.onSuccess(news);
				// A null result is treated the same as a parse failure.
				if (news == null) {
					stateView.showError(R.string.network_parser_lose);
					return;
				}
				// Replaces the field so the retry action and the share clicks use the fetched
				// item.
				NewsInfo2NewInterfaceActivity.this.news = news;
				stateView.showContent();
				if (!TextUtils.isEmpty(news.getContent())) {
					// The header title changes to the item's title only when there is content to
					// show.
					titleView.setText(news.getTitle());
					webView.loadDataWithBaseURL(null, news.getContent(), "text/html", "UTF-8", null);
				} else {
					stateView.showError(R.string.network_parser_lose);
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Every failure shows the same message, whatever errorNo or strMsg hold.
				stateView.showError(R.string.network_parser_lose);
			}

		});
	}

	private class NewsWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true for every URL keeps the WebView from navigating by itself: the
			// bridge-ready URL is dropped, tel: links go to an ACTION_VIEW intent, and all others
			// load in this view with an extra charset header.
			if (TextUtils.equals("jsbridge://NotificationReady", url)) {
				// 不处理该地址
			} else if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(intent);
			} else {
				Map<String, String> extraHeaders = new HashMap<String, String>();
				extraHeaders.put("charset", "UTF-8");
				view.loadUrl(url, extraHeaders);
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Reads the header TextView, not the page's own title: a header of "400 Bad Request"
			// lowercases to text containing both markers and switches to the bundled error page.
			String title = titleView.getText().toString().toLowerCase();
			if (title.contains("bad request") && title.contains("400")) {
				view.loadUrl("file:///android_asset/error.html");
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error replaces the page with the bundled error asset.
			view.loadUrl("file:///android_asset/error.html");
		}

	}

	/**
	 * Share callbacks: success is silent, cancel is only logged, a content message is shown as a
	 * toast with a trailing space, and an error shows a fixed toast and logs the message.
	 */
	private ShareHandler shareHandler = new ShareHandler() {

		@Override
		protected void onSuccess() {
		}

		@Override
		protected void onClose(boolean exception) {
			Log.i("test", "ShareResultHandler:cancel");
		}

		@Override
		protected void onContent(String message) {
			ToastUtils.showToast(message + " ");
			Log.i("test", "error message:" + message);
		}

		@Override
		protected void onError(String message) {
			ToastUtils.showToast("\u5206\u4eab\u5f02\u5e38\uff01");
			Log.i("test", "exception message:" + message);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivSina: {
				String title;
				// A null bean title falls back to the text currently in the header.
				if (news.getTitle() == null) {
					title = titleView.getText().toString();
				} else {
					title = news.getTitle();
				}
				// Only the first ";"-separated entry is used: "a.jpg;b.jpg" gives "a.jpg".
				String[] picUrls = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";");
				String picUrl;
				if (picUrls.length > 0) {
					picUrl = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";")[0];
				} else {
					picUrl = "";
				}
				// The picture is loaded synchronously; a null bitmap makes shareNews fall back to
				// the launcher icon.
				Bitmap shareImage = ImageLoader.getInstance().loadImageSync(picUrl);
				// Both Weibo cases put title and share URL into one text, joined by a tab.
				String content = title + "\t" + (news.getShareUrl() == null ? "" : news.getShareUrl());
				shareNews(0, title, content, shareImage);
				// shareDialog is set by onShareClick, the only place these icons get this
				// listener, so it is non-null here.
				shareDialog.dismiss();
				break;
			}
			case R.id.ivTencent: {
				String title;
				if (news.getTitle() == null) {
					title = titleView.getText().toString();
				} else {
					title = news.getTitle();
				}
				String[] picUrls = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";");
				String picUrl;
				if (picUrls.length > 0) {
					picUrl = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";")[0];
				} else {
					picUrl = "";
				}
				Bitmap shareImage = ImageLoader.getInstance().loadImageSync(picUrl);
				String content = title + "\t" + (news.getShareUrl() == null ? "" : news.getShareUrl());
				shareNews(1, title, content, shareImage);
				shareDialog.dismiss();
				break;
			}
			case R.id.ivMicroChannel: {
				String title = news.getTitle() == null ? titleView.getText().toString() : news.getTitle();
				String[] picUrls = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";");
				String picUrl;
				if (picUrls.length > 0) {
					picUrl = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";")[0];
				} else {
					picUrl = "";
				}
				Bitmap shareImage = ImageLoader.getInstance().loadImageSync(picUrl);
				// The WeChat cases pass the share URL alone as the link; the title travels
				// separately as both title and description.
				shareNews(2, title, news.getShareUrl() == null ? "" : news.getShareUrl(), shareImage);
				shareDialog.dismiss();
				break;
			}
			case R.id.ivCircleFriends: {
				String title = news.getTitle() == null ? titleView.getText().toString() : news.getTitle();
				String[] picUrls = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";");
				String picUrl;
				if (picUrls.length > 0) {
					picUrl = (TextUtils.isEmpty(news.getUrls()) ? "" : news.getUrls()).split(";")[0];
				} else {
					picUrl = "";
				}
				Bitmap shareImage = ImageLoader.getInstance().loadImageSync(picUrl);
				shareNews(3, title, news.getShareUrl() == null ? "" : news.getShareUrl(), shareImage);
				shareDialog.dismiss();
				break;
			}
			case R.id.ivDuanxin: {
				String title = news.getTitle() == null ? titleView.getText().toString() : news.getTitle();
				Intent sendIntent = new Intent(Intent.ACTION_VIEW);
				// The SMS body is the title directly followed by the share URL, with no separator;
				// the sms_body extra and the mms-sms type select a messaging app.
				String content = title + (news.getShareUrl() == null ? "" : news.getShareUrl());
				sendIntent.putExtra("sms_body", content);
				sendIntent.setType("vnd.android-dir/mms-sms");
				startActivity(sendIntent);
				shareDialog.dismiss();
				break;
			}
		}
	}

	@Override
	public void onShareClick() {
		// Each tap builds a new dialog and replaces the stored one, which onClick later dismisses.
		shareDialog = new CustomAlertDialog(this);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View shareView = layoutInflater.inflate(R.layout.share_layout, null);
		sinaIcon = shareView.findViewById(R.id.ivSina);
		circleFriendsIcon = shareView.findViewById(R.id.ivCircleFriends);
		microChannelIcon = shareView.findViewById(R.id.ivMicroChannel);
		tencentIcon = (ImageView) shareView.findViewById(R.id.ivTencent);
		// The five share icons all use this activity as their listener.
		shareView.findViewById(R.id.ivDuanxin).setOnClickListener(this);
		sinaIcon.setOnClickListener(this);
		circleFriendsIcon.setOnClickListener(this);
		microChannelIcon.setOnClickListener(this);
		tencentIcon.setOnClickListener(this);
		shareDialog.setTitle("\u5206\u4eab\u7ed9\u5468\u56f4\u7684\u5c0f\u4f19\u4f34\u5427\uff01");
		shareDialog.setCustomView(shareView);
		shareDialog.show();
	}

	/**
	 * 分享到指定平台
	 */
	private void shareNews(int platform, String title, String link, Bitmap shareImage) {
		// A fresh Key is made on every call and passed to the factory.
		Key apiKey = new Key();
		Bitmap compressedImage = null;
		try {
			// A supplied image is only blended onto white; the launcher icon fallback is also
			// scaled to a thumbnail.
			if (shareImage == null) {
				// 没有图片时使用应用图标
				compressedImage = BitmapUtils.blendWithWhite(BitmapFactory.decodeResource(this.getResources(),
						R.drawable.ic_launcher));
				compressedImage = BitmapUtils.scaleToThumbnail(compressedImage);
			} else {
				compressedImage = BitmapUtils.blendWithWhite(shareImage);
			}

			sharePicPath = BitmapUtils.saveShareImage(compressedImage, "NewsInfoPic");
		} catch (Exception e) {
			// Any exception while preparing or saving the image is reported to analytics with the
			// header text and message, and sharing still goes on with whatever image and path are
			// set.
			CalnenixDC.dcTrack(titleView.getText().toString(), new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
		}

		ShareHandlerFactory factory = ShareHandlerFactory.getInstance(apiKey);
		// This bean is built before the switch but only used for platform 0.
		ParameterToSinaWeiboBean parameterBean = new ParameterToSinaWeiboBean();
		parameterBean.setActivity(this);
		parameterBean.setShareContent(link);
		parameterBean.setShareTitle(title); // 分享标题
		parameterBean.setShareImage(compressedImage);
		parameterBean.setShareImageLocalPath(sharePicPath);// 分享图片，是本地图片的全路径
		// Platform codes: 0 Sina Weibo, 1 Tencent Weibo, 2 WeChat friend, 3 WeChat moments; the
		// last argument is true only for moments, and any other value sends nothing after the
		// image has already been saved.
		switch (platform) {
			case 0: {
				parameterBean.setShareClass(SinaWeiBoActivity.class);
				factory.createSinaWeiboHandler(shareHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameterBean);
				break;
			}
			case 1: {
				ParameterToTencentWeiboBean parameterBean1 = new ParameterToTencentWeiboBean();
				parameterBean1.setActivity(this);
				parameterBean1.setShareContent(link);
				parameterBean1.setShareTitle(title); // 分享标题
				// Tencent receives the original shareImage rather than compressedImage, so it can
				// be null while the saved path is still set.
				parameterBean1.setShareImage(shareImage);
				parameterBean1.setShareImageLocalPath(sharePicPath);// 分享图片，是本地图片的全路径
				parameterBean1.setShareClass(TencentWeiboWebAuthorizeActivity.class);
				factory.createTencentWeiboHandler(shareHandler).share(parameterBean1);
				break;
			}
			case 2: {// 微信好友
				ParameterToWeiXinBean wxParameterBean = new ParameterToWeiXinBean();
				wxParameterBean.setActivity(this);
				wxParameterBean.setShareWebUrl(link);
				wxParameterBean.setShareTitle(title);// 分享标题
				wxParameterBean.setShareDescription(title);// 分享内容描述，与标题相同
				wxParameterBean.setShareImage(compressedImage);
				factory.createWeChatHandler(shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, wxParameterBean, false);
				break;
			}
			case 3: {// 微信朋友圈
				ParameterToWeiXinBean wxParameterBean = new ParameterToWeiXinBean();
				wxParameterBean.setActivity(this);
				wxParameterBean.setShareWebUrl(link);
				wxParameterBean.setShareTitle(title);// 分享标题
				wxParameterBean.setShareDescription(title);// 分享内容描述，与标题相同
				wxParameterBean.setShareImage(compressedImage);
				factory.createWeChatHandler(shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, wxParameterBean, true);
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
