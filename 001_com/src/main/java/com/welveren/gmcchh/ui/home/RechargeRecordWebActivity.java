/*
 * Shows a web page in a WebView under a header with back and reload buttons, loading the URL given
 * in the starting Intent and, when asked, adding the current session id to it. Pages on the same
 * host as that first URL can call a JavaScript object named "welveren" to share, read or write
 * cached values, open app functions, start login or broadcast a collect action. Bridge calls
 * arrive off the main thread and reach WebView and dialog work through messageHandler. Both share
 * paths choose a handler from ShareHandlerFactory by a type from 0 to 3, and every handler
 * callback clears sharePending. A login-success broadcast reloads the content URL with the new
 * session id.
 */
package com.welveren.gmcchh.ui.home;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity2;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.ShareDao.ShareBean;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.UrlParamUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import app.util.ShareHandler;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calnenix.mobile.analytics.CalnenixDC;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 嵌入网页化的广告和交易的页面 注意：使用该界面，必须把要传递的参数放入Intent中
 */

public class RechargeRecordWebActivity extends BaseActivity2 implements View.OnClickListener {

	/**
	 * TAG,用于Log标识
	 */
	static final String TAG = LogUtils.getTagFor(RechargeRecordWebActivity.class);
	/**
	 * 页面内容的Url
	 */
	public final static String CONTENT_URL_KEY = "content_url";
	/**
	 * 是否可分享
	 */
	public final static String JUDGE_SHARE_KEY = "judge_share";

	/**
	 * 消息类型：返回webview的json
	 */
	public final static int WHAT_BACK_WEBVIEW_JSON = 0;
	/**
	 * 消息类型：触发分享操作
	 */
	public final static int WHAT_CLICK_SHARE = 1;

	/**
	 * 是否拼接session
	 */
	public static final String JUDGE_SPLICE_SESSION_KEY = "judge_splice_session";

	/**
	 * Its label switches between the back title and "返回" in updateBackText, and a click goes back
	 * in WebView history or finishes the activity.
	 */
	private TextView backButton;
	TextView titleView;
	private TextView secondLeftButton;
	LinearLayout reloadLayout;
	TextView failureMessage;
	WebView webView;
	ProgressBar progressBar;

	private CustomClipLoading loadingSpinner;

	// 是否可分享
	private boolean shareEnabled;
	// 顶部标题
	private String headerTitle;
	// 后退标题
	private String backTitle;
	// 参数对象
	private Intent intent;

	/**
	 * Loader used by shareFromJson; loadImageThenShare and shareWithResources call
	 * ImageLoader.getInstance() directly.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in initHeaderData with EXACTLY scaling and disk caching, and used only for the share
	 * image loaded in shareFromJson.
	 */
	private DisplayImageOptions displayOptions;

	// 显示内容的Url
	private String contentUrl;
	// 本页加载的Url的主机，仅此主机的页面可调用 welveren 接口
	private volatile String trustedHost;
	/**
	 * Set when a page starts and when it finishes loading, and read by isTrustedPage. It is
	 * volatile because bridge methods read it on a thread other than the one the WebViewClient
	 * writes it on.
	 */
	private volatile String currentPageUrl;
	/**
	 * When true, loadContent adds a session parameter to the URL before the first load.
	 */
	private boolean spliceSession;

	// 是否需要分享
	protected boolean sharePending;
	/**
	 * Filled only by the share service of commonServer; onShareClick shows a toast while it is
	 * still null.
	 */
	private ShareBean shareBean;
	/**
	 * Holds the servicename of the last bridge request, and its value picks the branch in
	 * commonServer.
	 */
	private String serviceName;

	// 分享相关内容
	private String sharedImagePath = "";
	private String shareDescription = "";
	protected String shareTitle = "";
	protected String shareUrl = "";
	protected String shareImageUrl = "";

	/**
	 * Counts automatic reloads after load errors. Nothing in this class resets it, so only the
	 * first error in the activity's life triggers a reload and every later error shows the reload
	 * layout.
	 */
	int retryCount = 0;

	/**
	 * Extra key and broadcast action used when the collect service of commonServer forwards its
	 * operator value.
	 */
	public static final String OFFER_DETAILS_OPERATOR_KEY="offer_details_operator";
	public static final String OFFER_DETAILS_COLLECT_ACTION = "offer_details_collect_action";
	/**
	 * Reacts to the login-success action registered in onCreate by reloading contentUrl with the
	 * current session id added.
	 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			reloadWithSession();
		}
	};
	/**
	 * Views are looked up before initData because initHeaderData writes into them and loadContent
	 * configures and loads the WebView.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skip_wap);
		initViews();
		initData();
		bindClickListeners();
		// Registered once, and kept while a login screen is on top; onDestroy unregisters it.
		IntentFilter mIntentFilter=new IntentFilter();
		mIntentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
		registerReceiver(loginReceiver, mIntentFilter);
	}
	
	/**
	 * Pairs with the registration in onCreate so the receiver does not outlive the activity.
	 */
	@Override
	protected void onDestroy(){
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	private void initViews() {
		initHeaderViews();
		initContentViews();
	}

	private void initHeaderViews() {
		backButton = (TextView) findViewById(R.id.text_header_back);
		secondLeftButton = (TextView) findViewById(R.id.txtview_header_left_second);
		titleView = (TextView) findViewById(R.id.text_header_title);
	}

	private void initContentViews() {
		reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
		failureMessage = (TextView) findViewById(R.id.failure_message);
		loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
		webView = (WebView) findViewById(R.id.webview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * The Intent is stored first because initHeaderData and loadContent both read their extras
	 * from this field.
	 */
	private void initData() {
		intent = getIntent();
		initHeaderData();
		loadContent();
	}

	/**
	 * Sharing defaults to enabled when the Intent has no JUDGE_SHARE_KEY extra.
	 */
	private void initHeaderData() {
		displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
		backTitle = intent.getStringExtra("back_title");
		backTitle = withDefault(backTitle, "首页");
		backButton.setText(backTitle);
		secondLeftButton.setVisibility(View.VISIBLE);
		headerTitle = intent.getStringExtra("header_title");
		headerTitle = withDefault(headerTitle, "优惠详情");
		titleView.setText(headerTitle);
		shareEnabled = intent.getBooleanExtra(JUDGE_SHARE_KEY, true);
	}

	/**
	 * 字符串为空且默认值不为空时，返回默认值
	 * 
	 * @param string
	 *            需要判断的字段
	 * @param defaultString
	 *            默认字段
	 */
	private String withDefault(final String string, final String defaultString) {
		// For example ("", "首页") gives "首页", (null, "") gives null, and ("abc", "首页") gives "abc".
		return TextUtils.isEmpty(string) && !TextUtils.isEmpty(defaultString) ? defaultString : string;
	}

	/**
	 * Settings and clients are installed before loadUrl so the first page already has the bridge
	 * and the trust check.
	 */
	private void loadContent() {
		configureWebView();
		contentUrl = intent.getStringExtra(CONTENT_URL_KEY);
		spliceSession = intent.getBooleanExtra(JUDGE_SPLICE_SESSION_KEY, false);
		// The check looks for "session" anywhere in the URL, so a URL that already contains that
		// word is left as it is.
		if (spliceSession && !contentUrl.contains("session")) {
			contentUrl = appendSession(this.contentUrl);
		}
		// The host is recorded once, from the first URL, and later navigation does not change it;
		// bridge calls are honoured only while the current page has this host.
		trustedHost = UrlParamUtils.hostOf(contentUrl);
		currentPageUrl = contentUrl;
		webView.loadUrl(contentUrl);
		// Hides the spinner and the reload layout because the WebView's own progress bar shows
		// loading from here on.
		loadingSpinner.setVisibility(View.GONE);
		reloadLayout.setVisibility(View.GONE);
	}

	/**
	 * 配置Webview
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
	private void configureWebView() {

		// JavaScript must be enabled for the page to reach the "welveren" bridge object added
		// below.
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes every load, including reloads, go to the network.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webSettings.setDatabaseEnabled(true);
		// Geolocation data is kept in an app-private directory named "database".
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar stays visible below 100 and is hidden once loading reports 100.
				try {
					progressBar.setProgress(newProgress);
					if (newProgress == 100) {
						progressBar.setVisibility(View.GONE);
					} else {
						progressBar.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
				}
			}
		});
		// Keeps currentPageUrl in step with navigation and handles load errors with a single
		// retry.
		WebViewClient webViewClient = new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Updating here, before any script runs, lets isTrustedPage judge bridge calls
				// against the page that is now loading rather than the one before it.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {

				// 失败后自动重试
				if (retryCount < 1) {
					// The first error reloads the page and bumps the counter; any later error
					// leaves the reload layout visible for a manual retry.
					webView.reload();
					retryCount++;
				} else {
					reloadLayout.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// After each load the back label is refreshed, since WebView history may have
				// changed.
				currentPageUrl = url;
				updateBackText();
			}

		};
		webView.setWebViewClient(webViewClient);
		webView.requestFocusFromTouch();

		// Below API 17 the platform WebView exposes its own searchBoxJavaBridge_ object, which is
		// removed here.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// Page scripts call the methods of JavascriptBreakCallInterface under the name "welveren";
		// each method checks isTrustedPage first.
		webView.addJavascriptInterface(new JavascriptBreakCallInterface(), "welveren");
		// Downloads are not handled in the WebView; the URL is passed to whatever activity handles
		// ACTION_VIEW for it.
		webView.setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
					long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			}
		});
	}

	/**
	 * With no WebView history the label shows the back title, or "首页" when that is empty;
	 * otherwise it shows "返回", matching what goBackOrFinish will do on a click.
	 */
	final void updateBackText() {
		if (!webView.canGoBack()) {
			if (TextUtils.isEmpty(backTitle))
				backButton.setText("首页");
			else
				backButton.setText(backTitle);
		} else {
			backButton.setText("返回");
		}
	}

	/**
	 * The second left button and the reload layout share one handler in onClick, and both reload
	 * contentUrl.
	 */
	private void bindClickListeners() {
		backButton.setOnClickListener(this);
		secondLeftButton.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_header_back:
			goBackOrFinish();
			break;
		case R.id.txt_reload:
		case R.id.txtview_header_left_second:
			reloadPage();
			break;
		}
	}

	/**
	 * Loads contentUrl rather than calling reload, so after login or a callback URL change the
	 * stored URL is what gets loaded.
	 */
	private void reloadPage() {
		reloadLayout.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(contentUrl)) {
			webView.loadUrl(contentUrl);
		}
	}

	/**
	 * 显示分享对话框
	 */
	@Override
	public void onShareClick() {
		// shareBean is set only by the bridge's share service, so the dialog opens only after the
		// page has sent that request.
		if (shareBean != null) {
			showShareDialog(shareBean);
		} else {
			ToastUtils.showToast("分享失败！");
		}
	}

	/**
	 * Icons map to share types as ivSina 0, ivTencent 1, ivMicroChannel 2 and ivCircleFriends 3;
	 * ivDuanxin only closes the dialog.
	 */
	private void showShareDialog(final ShareBean shareBean) {
		final CustomAlertDialog customDialog = new CustomAlertDialog(RechargeRecordWebActivity.this);
		LayoutInflater inflater = LayoutInflater.from(RechargeRecordWebActivity.this);
		View alertView = inflater.inflate(R.layout.share_layout, null);
		View sina = alertView.findViewById(R.id.ivSina);
		View circleFriends = alertView.findViewById(R.id.ivCircleFriends);
		View microChannel = alertView.findViewById(R.id.ivMicroChannel);
		ImageView tencent = (ImageView) alertView.findViewById(R.id.ivTencent);
		View ivDuanxin = alertView.findViewById(R.id.ivDuanxin);

		ivDuanxin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				customDialog.dismiss();
			}
		});

		sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sharing is started before the dialog is dismissed; loadImageThenShare may show
				// its own progress dialog.
				loadImageThenShare(0, shareBean, RechargeRecordWebActivity.this);
				customDialog.dismiss();
			}
		});
		circleFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadImageThenShare(3, shareBean, RechargeRecordWebActivity.this);
				customDialog.dismiss();
			}
		});
		microChannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadImageThenShare(2, shareBean, RechargeRecordWebActivity.this);
				customDialog.dismiss();
			}
		});
		tencent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadImageThenShare(1, shareBean, RechargeRecordWebActivity.this);
				customDialog.dismiss();
			}
		});

		customDialog.setTitle("分享给周围的小伙伴吧！");
		customDialog.setCustomView(alertView);
		customDialog.show();
	}


	/**
	 * 先加载分享图片再分享
	 * 
	 * @param Type
	 *            分享类型
	 */
	private void loadImageThenShare(int Type, ShareBean shareBean, Activity activity) {
		// A share with an empty picture skips the network load entirely.
		final String imgValue = shareBean.picture;

		// 如果分享的图片为空，直接分享
		if (TextUtils.isEmpty(imgValue)) {
			shareWithResources(Type, shareBean, activity);
		} else {
			DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).considerExifParams(true)
					.build();

			ProgressDialogHelper loadingDialog = new ProgressDialogHelper(
					activity);
			loadingDialog.show();

			// The loaded bitmap is not passed on; shareWithResources fetches the picture again
			// with loadImageSync, so this asynchronous load only decides when sharing continues,
			// with disk caching turned on.
			ImageLoader.getInstance().loadImage(shareBean.picture, options,
					new ShareImageLoadingListener(loadingDialog, Type, shareBean, activity));
		}
	}

	/**
	 * Dismisses the progress dialog and goes on to share whether the image loaded, failed or was
	 * cancelled, so a failed image never blocks the share.
	 */
	private class ShareImageLoadingListener extends SimpleImageLoadingListener {
		private ProgressDialogHelper loadingDialog;
		private int Type;
		private ShareBean shareBean;
		private Activity activity;

		ShareImageLoadingListener(ProgressDialogHelper loadingDialog, int Type, ShareBean shareBean, Activity activity) {
			this.loadingDialog = loadingDialog;
			this.Type = Type;
			this.shareBean = shareBean;
			this.activity = activity;
		}

		@Override
		public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
			loadingDialog.dismiss();
			shareWithResources(Type, shareBean, activity);

		}

		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
			loadingDialog.dismiss();
			shareWithResources(Type, shareBean, activity);
		}

		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			loadingDialog.dismiss();
			shareWithResources(Type, shareBean, activity);
		}
	}

	/**
	 * 按分享类型分享ShareBean的内容，取不到图片时使用默认图标
	 */
	final void shareWithResources(int Type, ShareBean shareBean, Activity activity) {
		// The picture, url, title and description come straight from the ShareBean filled by the
		// share service of commonServer.
		String picture = shareBean.picture;
		String url = shareBean.url;
		String mTitto = shareBean.title;
		String description = shareBean.description;

		Key key = new Key();
		Bitmap imageBitmap = null;
		String imagePath = "";
		// Fetched synchronously on the calling thread; a null result falls back to a thumbnail of
		// the launcher icon.
		Bitmap bitmap = ImageLoader.getInstance().loadImageSync(picture);

		if (bitmap == null) {
			bitmap = BitmapUtils.scaleToThumbnail(BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher));
		}

		// If image work throws, the error is sent to CalnenixDC under the share title, and sharing
		// goes on with whatever image and path were set before the failure.
		try {
			if (bitmap == null) {
				imageBitmap = BitmapUtils.compressBitmapToSize(BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.ic_launcher), false);
				imageBitmap=BitmapUtils.scaleToThumbnail(imageBitmap);
			} else {
				imageBitmap = BitmapUtils.compressBitmapToSize(bitmap, false);
			}
			// The saved local file comes from the uncompressed bitmap, while imageBitmap holds the
			// compressed one given to most handlers.
			imagePath = BitmapUtils.saveShareImage(bitmap, "skipwapPic");
		} catch (Exception e1) {
			CalnenixDC.dcTrack(mTitto, new String[] { "WT.err_type", e1.getMessage(), "WT.sys", "error" });
		}

		ShareHandlerFactory shareFactory = ShareHandlerFactory.getInstance(key);
		ParameterToSinaWeiboBean parameters = new ParameterToSinaWeiboBean();

		parameters.setActivity(activity);
		parameters.setShareContent(url);
		parameters.setShareTitle(mTitto);
		parameters.setShareImage(imageBitmap);
		parameters.setShareImageLocalPath(imagePath);
		parameters.setShareClass(SinaWeiBoActivity.class);
		// Type 1 gets the uncompressed bitmap; types 2 and 3 build the same bean and differ only
		// in the final boolean passed to sendToWeiXin. Any other type shares nothing.
		switch (Type) {
		case 0:
			shareFactory.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameters);
			break;
		case 1:// 腾讯微博
			ParameterToTencentWeiboBean tencentWeibo = new ParameterToTencentWeiboBean();
			tencentWeibo.setActivity(activity);
			tencentWeibo.setShareContent(url);
			tencentWeibo.setShareTitle(mTitto);
			tencentWeibo.setShareImage(bitmap);
			tencentWeibo.setShareImageLocalPath(imagePath);
			tencentWeibo.setShareClass(TencentWeiboWebAuthorizeActivity.class);
			shareFactory.createTencentWeiboHandler(shareResultHandler).share(tencentWeibo);
			break;
		case 2:
			ParameterToWeiXinBean weiXinBean = new ParameterToWeiXinBean();
			weiXinBean.setActivity(activity);
			weiXinBean.setShareWebUrl(url);
			weiXinBean.setShareTitle(mTitto);
			weiXinBean.setShareDescription(description);
			weiXinBean.setShareImage(imageBitmap);

			shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinBean, false);
			break;
		case 3:
			ParameterToWeiXinBean weiXinFriendsBean = new ParameterToWeiXinBean();
			weiXinFriendsBean.setActivity(activity);
			weiXinFriendsBean.setShareWebUrl(url);
			weiXinFriendsBean.setShareTitle(mTitto);
			weiXinFriendsBean.setShareDescription(description);
			weiXinFriendsBean.setShareImage(imageBitmap);

			shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinFriendsBean, true);
			break;
		}

	}

	/**
	 * Every outcome, whether success, content, close or error, clears sharePending, so a share
	 * counts as finished however it ends.
	 */
	private ShareHandler shareResultHandler = new ShareHandler() {

		@Override
		public void onSuccess() {
			sharePending = false;
		}

		@Override
		public void onContent(String msg) {
			sharePending = false;
		}

		@Override
		public void onClose(boolean isClose) {
			sharePending = false;
		}

		@Override
		public void onError(String errorMsg) {
			sharePending = false;
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes through goBackOrFinish, so it steps back in WebView history before leaving the
		// activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBackOrFinish();
		}
		// True is returned for every key code, so the default handling does not run for any key
		// that reaches this method.
		return true;
	}

	private void goBackOrFinish() {
		String hearderTitle = getIntent().getStringExtra("header_title");
		if (TextUtils.isEmpty(hearderTitle)) {

		}
		// Page history comes first, and the activity finishes only when the WebView has nothing to
		// go back to.
		if (!webView.canGoBack()) {
			String backTitle = getIntent().getStringExtra("back_title");
			if (TextUtils.isEmpty(backTitle)) {

			}
			finish();
		} else {
			webView.goBack();
		}
	}

	/**
	 * 用于拼接当前页面的session
	 */
	final void reloadWithSession() {
		// appendSession removes any existing session parameter before adding the current one, so
		// repeated logins do not pile up session values in contentUrl.
		contentUrl = appendSession(contentUrl);
		webView.loadUrl(contentUrl);
		reloadLayout.setVisibility(View.GONE);
	}

	private String appendSession(String url) {
		if (url.contains("?")) {
			if (url.contains("session=")) {
				String[] splitURL = url.split("[?]");
				String[] parameter = splitURL[1].split("&");
				StringBuffer sb = new StringBuffer(splitURL[0]
						+ "?");
				for (int i = 0; i < parameter.length; i++) {
					if (!parameter[i].contains("session=")) {
						// Splitting the builder on '?' gives one element while nothing follows the
						// '?', so the first kept parameter goes in without a leading '&' and each
						// later one gets one.
						if ((sb.toString().split("[?]")).length == 1) {
							sb.append(parameter[i]);
						} else {
							sb.append("&" + parameter[i]);
						}
					}
				}
				url = sb.toString();
			}
			if (url.charAt(url.length() - 1) == '&') {
				url = url + "session=" + GmcchhApplication.getInstance().getSessionId();
			} else {
				url = url + "&" + "session=" + GmcchhApplication.getInstance().getSessionId();
			}
		} else {
			url = url + "?session=" + GmcchhApplication.getInstance().getSessionId();
		}
		return url;
	}


	/** 当前页面是否属于本页加载的主机 */
	private boolean isTrustedPage() {
		// A page whose host cannot be read gives null and is refused; otherwise hosts are compared
		// ignoring case.
		String host = UrlParamUtils.hostOf(currentPageUrl);
		return host != null && host.equalsIgnoreCase(trustedHost);
	}

	/**
	 * Web页面与本地数据进行交互的接口，主要用于数据的交互，以及界面交互
	 */
	class JavascriptBreakCallInterface {
		/**
		 * 触发分享
		 */
		@JavascriptInterface
		public void shareBidding(int type, String json) {
			// The raw JSON and the type are posted to the main thread, where shareFromJson parses
			// the JSON and shares it.
			if (!isTrustedPage()) {
				return;
			}
			Message msg = new Message();
			msg.obj = json;
			msg.arg1 = type;
			msg.what = WHAT_CLICK_SHARE;
			messageHandler.sendMessage(msg);
		}

		/**
		 * 按servicename分发Web页面的请求
		 */
		@JavascriptInterface
		public void commonServer(String json) {
			if (!isTrustedPage()) {
				return;
			}
			LogUtils.debug(TAG, "json=" + json);
			JSONObject jsonobj = null;
			try {
				// Any request without a reqData object is ignored after its servicename has been
				// stored.
				jsonobj = new JSONObject(json);
				serviceName = jsonobj.optString("servicename");
				jsonobj = jsonobj.optJSONObject("reqData");
				if (jsonobj != null) {
					LogUtils.debug(TAG, "mServiceName=" + serviceName);

                    if (TextUtils.equals("GMCCJS_000_000_000_000", serviceName)) {

						String operation = jsonobj.optString("operation");
						IntentRouter.getInstance().openByFuncCode(RechargeRecordWebActivity.this, operation);
						
					} else if (TextUtils.equals("GMCCJS_311_000_000_001 ", serviceName)) {

						String operation = jsonobj.optString("operation");
						IntentRouter.getInstance().openByFuncCode(RechargeRecordWebActivity.this, operation);
						
					} else if (TextUtils.equals("GMCCJS_311_001_001_001", serviceName)) {//分享
						// shareBean is replaced before its keys are read, so a missing shareUrl,
						// shareDesc or sharePic key leaves it holding only the fields read up to
						// that point. The title is taken from the header, not the JSON.
						shareBean = new ShareBean();
						try {
							String shareUrl = jsonobj.getString("shareUrl");
							String description = jsonobj.getString("shareDesc");
							String picture = jsonobj.getString("sharePic");
							shareBean.description = description;
							shareBean.picture = picture;
							shareBean.url = shareUrl;
							shareBean.title = titleView.getText().toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					} else if (TextUtils.equals("GMCCJS_311_000_000_001", serviceName)) {//登录
						
						
						try {
							// The callback URL replaces contentUrl only when its host equals the
							// host of contentUrl, so the reload after login stays on the same
							// host.
							String callbackUrl = jsonobj.getString("callbakcUrl");
							if (contentUrl != null && TextUtils.equals(Uri.parse(callbackUrl).getHost(), Uri.parse(contentUrl).getHost())) {
								contentUrl = callbackUrl;
							}
							// The login screen is started by action; when it reports success,
							// loginReceiver reloads contentUrl with the session added.
							intent = new Intent("com.welveren.gmcchh.LOGIN");
							startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else if(TextUtils.equals("GMCCJS_311_001_001_003", serviceName)) {//收藏
						try{
							String operator=jsonobj.getString("operator");
							// An empty operator sends no broadcast; a missing operator key throws
							// and is caught below.
							if(!TextUtils.isEmpty(operator)){
								intent=new Intent(OFFER_DETAILS_COLLECT_ACTION);
								intent.putExtra(OFFER_DETAILS_OPERATOR_KEY, operator);
								sendBroadcast(intent);
							}
							
						}catch (JSONException e) {
							e.printStackTrace();
						}
						
					}else {

						String queryKey = jsonobj.optString("param");
						String operation = jsonobj.optString("operation");
						String data = jsonobj.optString("data");
						LogUtils.debug(TAG, "queryKey=" + queryKey);
						LogUtils.debug(TAG, "operation=" + operation);
						LogUtils.debug(TAG, "data=" + data);
						// Requests with no operation do nothing; otherwise the cache key is param
						// with the user's number added when a user is logged in, which keeps
						// values apart per user.
						if (TextUtils.isEmpty(operation) || TextUtils.isEmpty(serviceName)) {
							// 不做任何操作
						} else {
							UserInfoBean user = GmcchhApplication.getInstance().getUserInfo();
							if (null != user) {
								queryKey = queryKey + user.getNumber();
							}
							if (TextUtils.equals("get", operation)) {
								LogUtils.debug(TAG, "get请求");
								String getString = CacheManager.getInstance().getValue(queryKey, serviceName, true);
								// The cached text is placed raw into the reply, so it must already
								// be a JSON value; an empty value becomes the literal "" to keep
								// the reply valid. For servicename S and a cached value of 5 the
								// reply is {"servicename":"S","respData":{"data":5}}.
								if (TextUtils.isEmpty(getString)) {
									getString = "\"\"";
								}
								StringBuilder sb = new StringBuilder();
								sb.append("{\"servicename\":\"").append(serviceName)
										.append("\",\"respData\":{\"data\":").append(getString).append("}}");
								LogUtils.debug(TAG, "返回json=" + sb.toString());
								Message msg = new Message();
								msg.what = WHAT_BACK_WEBVIEW_JSON;
								msg.obj = sb.toString();
								messageHandler.sendMessage(msg);

							} else if (TextUtils.equals("set", operation)) {
								LogUtils.debug(TAG, "set请求");
								// set stores the data text under the same user-specific key and
								// service name that a later get reads.
								CacheManager.getInstance().saveValue(queryKey, serviceName, data);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.debug(TAG, "json格式不对-1");
			}
		}
	}

	/**
	 * Reads shareTitle, imgUrl and shareUrl; if any key is missing, a toast is shown and nothing
	 * is shared.
	 */
	private void shareFromJson(int type, String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			String shareTitle = jsonObject.getString("shareTitle");
			String shareImg = jsonObject.getString("imgUrl");
			String shareUrl = jsonObject.getString("shareUrl");
			sharePending = false;
			final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this);
			loadingDialog.build().setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
			loadingDialog.show();
			// Unlike loadImageThenShare, the bitmap from this load is passed on; a failed or
			// cancelled load passes null, and shareWithBitmap then uses the launcher icon.
			imageLoader.loadImage(shareImg, displayOptions, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedBitmap) {
					loadingDialog.dismiss();
					shareWithBitmap(type, shareTitle, shareUrl, loadedBitmap);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					loadingDialog.dismiss();
					shareWithBitmap(type, shareTitle, shareUrl, null);
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					loadingDialog.dismiss();
					shareWithBitmap(type, shareTitle, shareUrl, null);
				}
			});
		} catch (JSONException e) {
			ToastUtils.showToast(this, "分享失败");
		}
	}

	/**
	 * 用指定的Bitmap分享，Bitmap为空时使用默认图标
	 */
	final void shareWithBitmap(int type, String shareTitle, String shareUrl, Bitmap bitmap) {

		// A null bitmap makes the compressed launcher icon the shared image; otherwise the given
		// bitmap is compressed.
		Key key = new Key();
		Bitmap imageBitmap = null;
		try {
			if (bitmap == null) {
				imageBitmap = BitmapUtils
						.compressBitmapToSize(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher), false);

			} else {
				imageBitmap = BitmapUtils.compressBitmapToSize(bitmap, false);
			}
			// The saved file comes from the original bitmap and is kept in the sharedImagePath
			// field for the handlers below.
			sharedImagePath = BitmapUtils.saveShareImage(bitmap, "skipwapPic");
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		ShareHandlerFactory shareFactory = ShareHandlerFactory.getInstance(key);
		ParameterToSinaWeiboBean parameters = new ParameterToSinaWeiboBean();
		parameters.setActivity(this);
		parameters.setShareContent(shareUrl);
		parameters.setShareTitle(shareTitle);
		parameters.setShareImage(imageBitmap);
		parameters.setShareImageLocalPath(sharedImagePath);
		// Uses the same type numbering as shareWithResources, but the description comes from the
		// shareDescription field rather than from the JSON.
		switch (type) {
		case 0:
			shareFactory.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameters);
			break;
		case 1:// 腾讯微博
			ParameterToTencentWeiboBean tencentWeibo = new ParameterToTencentWeiboBean();
			tencentWeibo.setActivity(this);
			tencentWeibo.setShareContent(shareUrl);
			tencentWeibo.setShareTitle(shareTitle);
			tencentWeibo.setShareImage(bitmap);
			tencentWeibo.setShareImageLocalPath(sharedImagePath);
			tencentWeibo.setShareClass(TencentWeiboWebAuthorizeActivity.class);
			shareFactory.createTencentWeiboHandler(shareResultHandler).share(tencentWeibo);
			break;
		case 2:
			ParameterToWeiXinBean weiXinBean = new ParameterToWeiXinBean();
			weiXinBean.setActivity(this);
			weiXinBean.setShareWebUrl(shareUrl);
			weiXinBean.setShareTitle(shareTitle);
			weiXinBean.setShareDescription(shareDescription);
			weiXinBean.setShareImage(imageBitmap);

			shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinBean, false);
			break;
		case 3:
			ParameterToWeiXinBean weiXinFriendsBean = new ParameterToWeiXinBean();
			weiXinFriendsBean.setActivity(this);
			weiXinFriendsBean.setShareWebUrl(shareUrl);
			weiXinFriendsBean.setShareTitle(shareTitle);
			weiXinFriendsBean.setShareDescription(shareDescription);
			weiXinFriendsBean.setShareImage(imageBitmap);

			shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinFriendsBean, true);
			break;

		}
	}

	/**
	 * 消息通信Handler
	 */
	private Handler messageHandler = new Handler() {
		// Created on the activity's thread during construction, so messages sent from bridge
		// methods are handled on the main thread, where the WebView and dialogs can be used.
		@Override
		public void handleMessage(Message msg) {
			String json = "";
			switch (msg.what) {
			case WHAT_BACK_WEBVIEW_JSON:
				json = (String) msg.obj;
				// The JSON is placed unquoted as the argument, so the page's getMessage receives
				// it as an object literal.
				webView.loadUrl("javascript:kpNativeJs.getMessage(" + json + ")");
				break;
			case WHAT_CLICK_SHARE:
				// arg1 carries the share type and obj the page's JSON, as set in shareBidding.
				shareFromJson(msg.arg1, msg.obj.toString());
				break;

			default:
				break;
			}

		}
	};
}
