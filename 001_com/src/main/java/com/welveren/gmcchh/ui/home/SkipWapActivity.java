/*
 * Hosts a web page inside the app and bridges it to native features. The launch intent decides how
 * the address is found: used as given, decorated with session or user parameters, or fetched from
 * a server by code or by channel, with a login screen or a city check first when the access value
 * asks for one. Each load records its host, and the JavaScript bridge acts only for pages on that
 * same host; its requests for navigation, SMS, cache reads and writes, favourites and sharing
 * reach the UI thread through a handler. Fullscreen video, image upload, sharing, a
 * business/search popup and a satisfaction survey shown on leaving the first page complete the
 * screen. Login, refresh and home-tab receivers are registered during setup and released in
 * onDestroy.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetVerificationCodeBean;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.HttpRequestService;
import com.welveren.gmcchh.core.daos.HttpRequestCallback;
import com.welveren.gmcchh.core.daos.PasswordAuthDao;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.core.daos.VerificationCodeDao;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.util.FileUtil;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.mobile.util.UrlParamUtils;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.widget.MyTextView;
import app.net.ResultCallback;
import app.util.ShareHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.File;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面跳转的activity
 */
public class SkipWapActivity extends BaseActivity2 implements View.OnClickListener {
	/**
	 * Log tag derived from the class and used by every debug line in this activity.
	 */
	static final String TAG = LogUtils.getTagFor(SkipWapActivity.class);
	/** 是否需要判断登录 **/
	public static final String JUDGE_LOGIN_KEY = "judge_login";

	/** 获取wap地址的请求 **/
	private HttpRequestService requestService;
	/**
	 * 首页幻灯片,下面列表的点击事件所需要点开的页面key
	 * **/
	public static final String WAP_URL_KEY = "wap_url";
	/**
	 * Title and category extras feed the analytics events sent in loadWapCode; the "view" event
	 * needs both to be non-empty, while the "loaded" event is sent whatever they hold.
	 */
	public static final String EMBED_CODE_TITLE_KEY = "embed_code_title";
	public static final String EMBED_CODE_CGN_KEY = "embed_code_cgn";
	/**
	 * When this flag is true, a tap on the header back button sends an extra analytics click
	 * before handleBack runs.
	 */
	public static final String EMBED_CODE_FLOW_KEY = "embed_code_flow";
	/** 是否需要判断地市 **/
	public static final String NEED_JUDGE_CITY_KEY = "need_judge_city";
	/** 地市编码 **/
	public static final String JUDGE_CITY_KEY = "judge_city";
	/** 是否需要分享 **/
	public static final String NEED_SHARE_KEY = "need_share";
	/** 分享描述 **/
	public static final String SHARE_DESCRIPTION_KEY = "share_description";
	/** 分享图片uri **/
	public static final String SHARE_IMAGE_URI_KEY = "share_image_uri";
	/** 分享标题 **/
	public static final String SHARE_TITLE_KEY = "share_title";
	/** 分享内容 **/
	public static final String SHARE_CONTENT_KEY = "share_content";
	/** 是否需要弹出分享及搜索 **/
	public static final String IS_NEED_POPWINDOWS_KEY = "is_need_popwindws";
	/** OT版获取wap地址需要传递的key **/
	public static final String GLOBAL_GET_WAP_CODE_KEY = "global_get_wap_code";
	/** 页面标题 **/
	public static final String TITLE_KEY = "shipwapactivity_title";
	/** 是否是已登录状态 **/
	public static final String IS_LOGIN_STATE_KEY = "is_login_state";
	/** 默认标记 **/
	public static final int DEFAULT_FLAG = 1;

	/**
	 * 是否需要弹出分享及搜索
	 */
	private boolean needPopWindow = false;

	/** 业务办理的模块分享 **/
	public static final String MODEL_SHARE_KEY = "model_share";
	/** func code 传递的参数 */
	public static final String JUMP_FUNC_CODE_PARAMS_KEY = "jump_activity_by_func_code_params_key";
	/** 分享到微信好友 */
	public static final int SHARE_TYPE_WEIXIN_FRIEND = 2;
	/** 分享到腾讯微博 */
	public static final int SHARE_TYPE_TENCENT = 1;
	/** 分享到新浪微博 */
	public static final int SHARE_TYPE_SINA = 0;
	/** 模块分享标记 */
	private int modelShare;
	/** 登录刷新广播 */
	public static final String LOGIN_REFRESH_ACTION = "skipWap_activity_login_refsh";
	/** wap渠道id **/
	public static final String WAP_CHANNEL_ID_KEY = "wap_channel_id";
	/** 访问权限参数 **/
	public static final String WAP_POWER_KEY = "wap_power";
	/**
	 * Address to load. It starts as the intent extra and is rewritten by appendSessionParams, by
	 * the "0" branch of dispatchIntent, by the server replies in loadWapCode and loadWapByChannel,
	 * and by the bridge's login service; loadWapUrl loads whatever value was written last.
	 */
	String wapUrl;
	private PopupWindow popupWindow;
	String embedCodeTitle;
	String embedCodeCgn;
	/**
	 * Server code for fetching the address; while it is set, the reload button refetches by code
	 * instead of by channel.
	 */
	private String wapCode;
	/** 是否需要判断地市 **/
	private boolean needJudgeCity;
	/** 访问权限参数 **/
	private String wapPower;
	/**
	 * Channel id sent together with the address in loadWapByChannel; channel id plus address also
	 * forms that request's key.
	 */
	private String wapChannelId;
	private TextView headerLeftSecondView;
	private ImageView headerRightImage;
	/** 刷新 **/
	private ImageView navigationRefresh;
	/** 停止 **/
	ImageView navigationCancel;
	TextView titleView;
	private TextView backTextView;
	private View headerBackView;
	private String backTitle;
	WebView webView;
	/** 上一页 **/
	private ImageView navigationPrevious;
	/** 下一页 **/
	private ImageView navigationNext;
	/** 加载中遮盖 **/
	View loadingSpinner;
	/** 内容区 **/
	View contentLayout;
	/** 重新加载 **/
	View reloadView;
	/** 是否是已登录状态 **/
	private boolean isLogin;

	ProgressBar progressBar;

	/** 失败文本提示 **/
	TextView failureMessageView;

	Bitmap shareBitmap;

	private TextView reloginTextView;

	/** 当前js服务名 */
	private String serviceName = "";
	/** 本页自己加载的页面的主机，仅此主机的页面可调用 welveren 接口 */
	private volatile String trustedHost;
	/**
	 * Written on the UI thread by onPageStarted, onPageFinished and loadWapUrl, and read with
	 * trustedHost by isTrustedPage on the JavaScript bridge thread, so both fields are volatile.
	 * For example, after this activity loads a page on host a and the user follows a link to host
	 * b, bridge calls from the b page are ignored.
	 */
	private volatile String currentPageUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skip_wap);
		// Order matters: initViews finds webView and reads needPopWindow, and loadIntentData uses
		// both before it starts a load; the receivers are registered last.
		initViews();
		loadIntentData();
		registerReceivers();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the activity lifecycle to the WebView so its own processing pauses and resumes
		// with the screen.
		webView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		webView.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// A fullscreen video still showing when the activity stops is torn down, which restores
		// portrait orientation, the window flags and the header.
		if (hasCustomView()) {
			hideCustomView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the WebView's back/forward state goes into the bundle; onCreate here starts again
		// from the intent rather than from this bundle.
		webView.saveState(outState);
	}

	/**
	 * 隐藏自定义对象
	 */
	public void hideCustomView() {
		// Delegates to the chrome client, which does the teardown in a posted Runnable, so
		// customView is still non-null right after this returns.
		chromeClient.onHideCustomView();
	}

	/**
	 * 是否存在自定义对象
	 */
	public boolean hasCustomView() {

		// customView holds a value only while a page's fullscreen video view is attached.
		return customView != null;
	}

	private Intent intent;

	private void loadIntentData() {
		// Login state is read once per intent; dispatchIntent combines it with isLoginStateValid
		// to decide whether the login screen is needed.
		isLogin = GmcchhApplication.getInstance().getUserInfo().isLogined();
		// Image options for share thumbnails: cached in memory and on disk, exact scaling, EXIF
		// orientation applied; shareFromJson loads with them.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
		requestService = new HttpRequestService();
		satisfactionRequest = new QuestionnaireResultsDao();
		intent = getIntent();
		// A missing extra counts as true, so a caller has to pass false explicitly to bypass the
		// access rules in dispatchIntent.
		final boolean judge = intent.getBooleanExtra(JUDGE_LOGIN_KEY, true);
		wapUrl = intent.getStringExtra(WAP_URL_KEY);
		embedCodeTitle = intent.getStringExtra(EMBED_CODE_TITLE_KEY);
		embedCodeCgn = intent.getStringExtra(EMBED_CODE_CGN_KEY);
		// Falls back to a default function code when none is passed; handleFuncCode switches on
		// this value.
		pageCode = intent.getStringExtra("func_code");
		if (TextUtils.isEmpty(pageCode)) {
			pageCode = "GMCCAPP_003_004";
		}

		// needPopWindow was set by initViews from the intent, which is why initViews has to run
		// first. The address gets a session parameter and, when the intent says the user is logged
		// in, a login-state parameter; a login-success receiver is registered on the application
		// context, and onDestroy unregisters it under the same flag.
		if (needPopWindow) {
			// 判断是否是已登录状态
			boolean isLogin = intent.getBooleanExtra(IS_LOGIN_STATE_KEY, false);
			// 根据是否已登录重新组合url参数内容
			wapUrl = appendSessionParams(wapUrl, isLogin);
			// 注册登录通知
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
			getApplicationContext().registerReceiver(loginReceiver, filter);
		}

		// Share fields fall back in a chain: a null description takes the title (read before the
		// title's own fallback, so it can stay null), a null title and image become empty strings,
		// and null content gets a fixed address.
		if (intent.getBooleanExtra(NEED_SHARE_KEY, false)) {
			shareDescription = intent.getStringExtra(SHARE_DESCRIPTION_KEY);
			shareTitle = intent.getStringExtra(SHARE_TITLE_KEY);
			shareImageUri = intent.getStringExtra(SHARE_IMAGE_URI_KEY);
			shareContent = intent.getStringExtra(SHARE_CONTENT_KEY);
			shareDescription = shareDescription != null ? shareDescription : shareTitle;
			shareTitle = shareTitle != null ? shareTitle : "";
			shareImageUri = shareImageUri != null ? shareImageUri : "";
			shareContent = shareContent != null ? shareContent : "http://mobile.example/app";
		}

		// The action set here travels with the intent when dispatchIntent hands it to the login
		// screen as the intent to resume after login.
		if (judge) {
			wapChannelId = intent.getStringExtra(WAP_CHANNEL_ID_KEY);
			wapPower = intent.getStringExtra(WAP_POWER_KEY);
			needJudgeCity = intent.getBooleanExtra(NEED_JUDGE_CITY_KEY, false);
			intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
			dispatchIntent(intent);
		} else {
			wapCode = intent.getStringExtra(GLOBAL_GET_WAP_CODE_KEY);
			// Fetch by code only when a code exists and no address was given; in every other case
			// the given address is loaded as is.
			if (wapCode != null && wapUrl == null) {
				loadWapCode(wapCode);
				return;
			}
			loadWapUrl();
		}

		// Reached on the judged path and on a direct load; the fetch-by-code path returns before
		// this point.
		LogUtils.debug(TAG, "mWapPower=" + wapPower);
		LogUtils.debug(TAG, "mWapChannelId=" + wapChannelId);
	}

	/** 是否为流量专区 **/
	private boolean embedFlow;

	/**
	 * 初始化界面上的view
	 */
	private void initViews() {
		// Intent flags are read before any view work because tracking on back, the share menu and
		// loadIntentData depend on them.
		boolean isShare = getIntent().getBooleanExtra(NEED_SHARE_KEY, false);
		embedFlow = getIntent().getBooleanExtra(EMBED_CODE_FLOW_KEY, false);
		modelShare = getIntent().getIntExtra(MODEL_SHARE_KEY, -1);

		headerLeftSecondView = (TextView) findViewById(R.id.txtview_header_left_second);
		headerLeftSecondView.setVisibility(View.VISIBLE);

		backTitle = getIntent().getStringExtra("back_title");
		// Only the exact label "首页" survives; any other value, including an empty or missing one,
		// becomes "返回".
		backTitle = TextUtils.isEmpty(backTitle) ? "返回" : (TextUtils.equals("首页", backTitle) ? backTitle
				: "返回");
		pageTitle = getIntent().getStringExtra(TITLE_KEY);
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		needPopWindow = getIntent().getBooleanExtra(IS_NEED_POPWINDOWS_KEY, false);
		headerRightImage = (ImageView) findViewById(R.id.imgbtn_header_right2);
		headerRightImage.setImageResource(R.drawable.product_type_pop_4);
		headerBackView = findViewById(R.id.btn_header_back);
		// The width cap has to be set before the text so a long title is limited from its first
		// layout.
		adjustTitleWidth(pageTitle);
		titleView.setText(pageTitle);
		backTextView.setText(backTitle);
		headerView = findViewById(R.id.inHead);
		// 填充内容界面
		loadingSpinner = findViewById(R.id.loading_spinner);
		contentLayout = findViewById(R.id.layout_content);
		reloadView = findViewById(R.id.txt_reload);
		failureMessageView = (TextView) findViewById(R.id.failure_message);

		// The WebView is configured straight after lookup so its clients, download listener and
		// bridge are in place before loadIntentData can load anything.
		webView = (WebView) findViewById(R.id.webview);
		initWebView();

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		navigationPrevious = (ImageView) findViewById(R.id.navigation_previous);
		navigationNext = (ImageView) findViewById(R.id.navigation_next);
		navigationCancel = (ImageView) findViewById(R.id.navigation_cancel);
		navigationRefresh = (ImageView) findViewById(R.id.navigation_refresh);

		// Starts in the content state; at every call site here the first view passed is the one
		// meant to be shown and the other two are hidden.
		ViewUtils.setOnlyViewVisible(contentLayout, reloadView, loadingSpinner);
		// All header and navigation controls share onClick, which dispatches on the view id.
		navigationPrevious.setOnClickListener(this);
		navigationNext.setOnClickListener(this);
		navigationCancel.setOnClickListener(this);
		navigationRefresh.setOnClickListener(this);
		headerBackView.setOnClickListener(this);
		reloadView.setOnClickListener(this);
		headerRightImage.setOnClickListener(this);
		headerLeftSecondView.setOnClickListener(this);
	}

	/**
	 * 参数添加session,获取页面前,登录状态,页面来源参数
	 *
	 * @param oldUrl
	 *            原url
	 * @param isLogin
	 *            是否已登录状态
	 * @return 添加参数后的url
	 */
	private String appendSessionParams(String oldUrl, boolean isLogin) {
		// If the address cannot be parsed, the original string is returned unchanged.
		String newUrl = oldUrl;

		// 获取uri
		try {
			URL url = new URL(oldUrl);
			URI uri = url.toURI();
			Uri u = Uri.parse(uri.toString());
			// 所有参数
			Set<String> queryParameterNames = u.getQueryParameterNames();

			// 添加session,设置默认值
			String sessionId = GmcchhApplication.getInstance().getSessionId();
			if (TextUtils.isEmpty(sessionId)) {
				// With no session id available, a fallback made of "0." followed by the current
				// time in milliseconds is used.
				sessionId = "0." + System.currentTimeMillis();
			}
			// Adds the session parameter or fills an empty one; for example "h/p?a=1" becomes
			// "h/p?a=1&session=<id>".
			newUrl = appendQueryParam(u, queryParameterNames, newUrl, "session", sessionId);

			// 添加登录状态
			if (isLogin) {
				// The value is "0" when the user is logged in at this moment and "1" otherwise; it
				// is added only when the caller passes true.
				newUrl = appendQueryParam(u, queryParameterNames, newUrl, "loginState",
						GmcchhApplication.getInstance().getUserInfo().isLogined() ? "0" : "1");
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return newUrl;
	}

	/**
	 * 添加参数
	 *
	 * @param uri
	 * @param queryParameterNames
	 *            所有参数
	 * @param oldUrl
	 *            原始url
	 * @param key
	 * @param defaultValue
	 *            默认参数值
	 * @return 添加参数后的url
	 */
	private String appendQueryParam(Uri uri, Set<String> queryParameterNames, String oldUrl,
			String key, String defaultValue) {
		String newUrl = oldUrl;
		// An existing parameter is touched only when its value is empty, by replacing the text
		// "key=" with "key=value"; for example "p?session=&a=1" becomes "p?session=0.123&a=1",
		// while "p?session=x" is returned unchanged.
		if (queryParameterNames.contains(key)) {
			// 已包含参数内容,参数值为空时替换
			String param = uri.getQueryParameter(key);

			if (TextUtils.isEmpty(param)) {
				newUrl = oldUrl.replace(key + "=", key + "=" + defaultValue);
			}
		} else {
			// An absent parameter is appended through Uri.Builder, which encodes the value, giving
			// for example "p?a=1&loginState=0".
			Uri.Builder b = uri.buildUpon();
			b.appendQueryParameter(key, defaultValue);
			Uri appendUri = b.build();
			newUrl = appendUri.toString();
		}

		return newUrl;
	}

	/**
	 * 初始化WebView，解决js支持、缩放、定位、存储等
	 */
	@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled", "NewApi" })
	private void initWebView() {
		DeviceInfo.disableZoomControls(webView);

		// JavaScript, script-opened windows, DOM storage and geolocation are enabled;
		// LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
		WebSettings settings = webView.getSettings();
		// 解决js的支持
		settings.setJavaScriptEnabled(true);
		// 解决弹窗
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置渲染优先级
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// 控制缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// 设置网页缩放
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// 将图片调整到适合webView的大小
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		// 允许使用数据库
		settings.setDatabaseEnabled(true);
		// Geolocation permission data is kept in the app's private "database" directory.
		String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
		settings.setGeolocationDatabasePath(dir);
		// 定位
		settings.setGeolocationEnabled(true);
		// 启用DOM存储
		settings.setDomStorageEnabled(true);
		// 获取焦点
		webView.requestFocusFromTouch();
		// 移除有安全风险的js接口
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1)
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		// Page script reaches this object as "welveren"; both of its methods check isTrustedPage
		// before doing anything.
		webView.addJavascriptInterface(new JavascriptBreakCallInterface(), "welveren");
		webView.setWebChromeClient(chromeClient);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Recording the address as the page starts keeps isTrustedPage in step with
				// navigation before the new page's script can call the bridge.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentPageUrl = url;
				super.onPageFinished(view, url);
				// Stop is disabled once loading ends; onProgressChanged enables it again on the
				// next load.
				navigationCancel.setEnabled(false);
				updateBackText(url);
			}
		});
		webView.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				// Downloads are not handled in place; the address is handed to whichever app
				// answers ACTION_VIEW for it.
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});

	}

	/**
	 * 根据标题的长度调整标题的最大宽度
	 *
	 * @param titleString
	 */
	private void adjustTitleWidth(String titleString) {
		// Only titles longer than 8 characters are measured. Example: on a 1080-px-wide display
		// the limit is 1080 / 2.5 = 432 px, so a title painting 500 px wide gets a max width of
		// 432, while one painting 400 px is left alone.
		if (!TextUtils.isEmpty(titleString) && titleString.length() > 8) {
			int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
			Paint paint = new Paint();
			paint.setTextSize(titleView.getTextSize());
			float textPaintWidth = paint.measureText(titleString);
			float maxWidth = screenWidth / 2.5f;
			if (textPaintWidth > maxWidth) {
				titleView.setMaxWidth((int) maxWidth);
			}
		}
	}

	// WebView错误次数
	private int errorRetryCount;

	/** 选择图片请求码 **/
	private final int defaultRequestCode = 1;
	/** 文件选择回调 **/
	private ValueCallback<Uri> fileUploadCallback;

	/** webChromeClient 扩展类 **/
	class MyWebChromeClien extends WebChromeClient implements MediaPlayer.OnCompletionListener,
			MediaPlayer.OnErrorListener {
		final SkipWapActivity activity = SkipWapActivity.this;

		private View mVideoProgressView;

		public MyWebChromeClien() {
		}

		@Override
		public View getVideoLoadingProgressView() {

			// The progress view is inflated once and reused for every video.
			if (mVideoProgressView == null) {
				LayoutInflater inflater = LayoutInflater.from(SkipWapActivity.this);
				mVideoProgressView = inflater.inflate(R.layout.video_progress, null);
			}
			return mVideoProgressView;
		}

		@Override
		public void onShowCustomView(final View view, final WebChromeClient.CustomViewCallback callback) {
			// WebChromeClient callbacks arrive on the UI thread, so the Runnable runs there too,
			// on a later pass of its message loop.
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					// Only one fullscreen view at a time: a second request is told at once that
					// its view is hidden and is otherwise ignored.
					if (customView != null) {
						callback.onCustomViewHidden();
						return;
					}
					if (contentContainer == null) {
						// The video view goes on the window's decor view, above the whole layout;
						// the header is then hidden and the window switched to fullscreen
						// landscape.
						contentContainer = (ViewGroup) getWindow().getDecorView();
					}
					view.setBackgroundColor(Color.BLACK);
					customView = view;
					customViewCallback = callback;
					contentContainer.addView(customView, new ViewGroup.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					headerView.setVisibility(View.GONE);
					// 全屏横屏播放
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
			});
		}

		// 播放视频
		final void playVideo() {
			// Injects script that waits for the first video element's "ended" event and then calls
			// notifyVideoEnd on a page object named _VideoEnabledWebView; nothing is injected when
			// JavaScript is off.
			if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
				String js = "javascript:";
				js += "_ytrp_html5_video = document.getElementsByTagName('video')[0];";
				js += "if (_ytrp_html5_video !== undefined) {";
				js += "function _ytrp_html5_video_ended() {";
				js += "_ytrp_html5_video.removeEventListener('ended', _ytrp_html5_video_ended);";
				js += "_VideoEnabledWebView.notifyVideoEnd();";// 通知视频已经播完
				js += "}";
				js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
				js += "}";
				webView.loadUrl(js);
			}
		}

		@Override
		public void onHideCustomView() {
			new Handler().post(new Runnable() {

				@Override
				public void run() {
					// 如果没有全屏显示的视图，则直接返回
					if (customView == null) {
						return;
					}

					// The view is detached and the field cleared before the WebView is notified;
					// orientation, the fullscreen flag and the header are restored afterwards.
					contentContainer.removeView(customView);
					customView = null;
					customViewCallback.onCustomViewHidden();

					if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {// 非竖屏就切换竖屏
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
					headerView.setVisibility(View.VISIBLE);
				}

			});
		}

		// 加载进度发生改变时
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);

			// Every progress tick enables stop and refreshes the back/forward buttons from the
			// WebView history.
			progressBar.setProgress(newProgress);
			navigationCancel.setEnabled(true);
			navigationPrevious.setEnabled(webView.canGoBack());
			navigationNext.setEnabled(webView.canGoForward());
		}

		// 加载标题时
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			String lowerTitle = title.toLowerCase();
			// Retry rule: a title containing both "bad request" and "400" reloads the page up to
			// five times. Trace: the count goes 0 to 5 over five reloads; on the sixth such title
			// the bundled error page loads and the count resets to 0. Any other title also resets
			// the count and becomes the header text.
			if (lowerTitle.contains("bad request") && lowerTitle.contains("400") && errorRetryCount < 5) {
				errorRetryCount++;
				view.reload();
			} else {
				if (lowerTitle.contains("bad request") && lowerTitle.contains("400")
						&& errorRetryCount >= 5) {
					view.loadUrl("file:///android_asset/error.html");
				}
				errorRetryCount = 0;
				if (title != null) {
					adjustTitleWidth(title);
					titleView.setText(title);
				} else {
					// pageTitle from the intent is shown when the page supplies no title.
					adjustTitleWidth(pageTitle);
					titleView.setText(pageTitle);
				}
			}
		}

		/**
		 * While a chooser callback is pending, further requests are ignored; onActivityResult
		 * clears fileUploadCallback, which lets the next request through.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
			if (fileUploadCallback == null) {
				fileUploadCallback = uploadFile;
				openImageChooser();
			}
		}

		/**
		 * The one- and three-argument forms route to the two-argument one; accept type and capture
		 * hint play no part in the chooser.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants location to the requesting origin for this request without retaining the
			// decision, so later requests come back here.
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
			final CustomAlertDialog customAlertDialog = new CustomAlertDialog(SkipWapActivity.this);
			customAlertDialog.setTitle("提示").setMessage(message).setMiddleButton("确定", new CustomAlertDialog.ButtonClickListener() {
				@Override
				public void onClick() {
					customAlertDialog.dismiss();
				}
			}).show();
			// The alert is confirmed before the user dismisses the dialog, so the page's script
			// resumes at once; returning true keeps the WebView from showing its own alert.
			result.confirm();
			return true;// 这里必须return true;
		}

		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			// Returning false makes MediaPlayer go on to call onCompletion, which closes the
			// fullscreen view.
			return false;
		}

		@Override
		public void onCompletion(MediaPlayer mp) {
			// The end of playback closes the fullscreen view.
			onHideCustomView();
		}
	}

	/**
	 * 选择文件
	 */
	private void openImageChooser() {
		// The delete uses the path left by the previous pick; on the first pick it is the empty
		// default.
		FileUtil.deleteFile(compressPath);// 每次打开文件管理前删除图片压缩文件
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.setType("image/*");
		// Request code 1 equals defaultRequestCode, which onActivityResult tests before reading
		// the picked image.
		startActivityForResult(Intent.createChooser(i, null), 1);

		// The compression target is always <external storage>/gmcchh/temp/compress.jpg, so each
		// pick overwrites the same file.
		compressPath = Environment.getExternalStorageDirectory().getPath() + "/gmcchh/temp";
		new File(compressPath).mkdirs();
		compressPath = compressPath + File.separator + "compress.jpg";
	}

	// 图片压缩路径
	private String compressPath = "";

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results with request code 10 return here at once, leaving any pending upload callback
		// untouched.
		if (requestCode == 10) {
			return;
		}
		if (fileUploadCallback != null) {
			Uri result = null;
			if (requestCode == defaultRequestCode) {
				result = getPickedImageUri(data);
			}
			// 取消操作也还是要触发此操作不然会一直停留在点击的那一步
			fileUploadCallback.onReceiveValue(result);
			// The callback is always answered, with null for a cancelled or rejected pick, then
			// cleared so openFileChooser accepts a new request.
			fileUploadCallback = null;
		}
	}

	/**
	 * 获取选择到的图片的URI路径，此过程会对图片进行压缩
	 *
	 * @param intent
	 * @return 压缩后图片的uri
	 */
	private Uri getPickedImageUri(Intent intent) {
		Uri uri = null;
		if (intent != null) {
			String imgPath = getImagePathFromUri(intent.getData());
			// Only these six endings pass: ".png", ".PNG", ".jpg", ".JPG", ".jpeg", ".JPEG"; a
			// path ending ".Jpg" or ".gif" gets the toast and a null result.
			if (imgPath != null && (imgPath.endsWith(".png") || imgPath.endsWith(".PNG")
					|| imgPath.endsWith(".jpg") || imgPath.endsWith(".JPG")
					|| imgPath.endsWith(".jpeg") || imgPath.endsWith(".JPEG"))) {
				// 对图片进行压缩
				File compressFile = FileUtil.compressImage(imgPath, compressPath);
				// The page receives a URI for the compressed copy, not for the file the user
				// picked.
				uri = Uri.fromFile(compressFile);
			} else {
				Toast.makeText(SkipWapActivity.this, "上传的图片仅支持png、jpeg或jpg格式",
						Toast.LENGTH_SHORT).show();
			}
		}
		return uri;
	}

	/**
	 * 从选择照片的URI路径获取图片的真实路径
	 *
	 * @param uri
	 * @return 图片路径
	 */
	@SuppressLint("NewApi")
	private String getImagePathFromUri(Uri uri) {
		String value = null;
		try {
			// A document id such as "image:42" is split at the colon and the part after it, "42",
			// is looked up by _ID among external images to read the file path.
			if (DocumentsContract.isDocumentUri(this, uri)) {
				String documentId = DocumentsContract.getDocumentId(uri);
				String[] arr = documentId.split(":");
				String selection = MediaStore.Images.Media._ID + "=?";
				String imageId = arr[1];
				String[] projection = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection,
						new String[]{imageId}, null);
				// A null cursor shows the format toast and returns null.
				if (cursor == null) {
					Toast.makeText(SkipWapActivity.this, "上传的图片仅支持png、jpeg或jpg格式", Toast.LENGTH_SHORT).show();
					return null;
				}
				String path = "";
				int index = cursor.getColumnIndex(projection[0]);
				// An empty query result leaves the path as "", which then fails the extension
				// check in getPickedImageUri.
				if (cursor.moveToFirst()) {
					path = cursor.getString(index);
				}
				cursor.close();
				value = path;
			} else{
				// Other URIs are queried directly for the DATA column; any exception, such as a
				// provider without that column, is caught and null is returned.
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();

				value = cursor.getString(column_index);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 根据能否后退更新返回按钮文字
	 *
	 * @param url
	 */
	private void updateBackText(String url) {
		// The label follows the history only: the intent's back title at the first page, "返回" once
		// there is somewhere to go back to.
		if (!webView.canGoBack()) {
			if (TextUtils.isEmpty(backTitle)) {
				backTextView.setText("返回");
			} else {
				backTextView.setText(backTitle);
			}
		} else {
			backTextView.setText("返回");
		}
	}

	/**
	 * 根据访问权限参数决定如何加载页面
	 *
	 * @param intent
	 */
	private void dispatchIntent(Intent intent) {
		// Rules by wap_power: "2" requires login and may check the city; "0" adds user details
		// when logged in; "1" always fetches by channel; "3" fetches by channel only when logged
		// in; "4" requires login, then fetches by code. Any other value, null included, starts no
		// load here.
		if ("2".equals(wapPower)) {
			// 需要登录
			if (!isLoginStateValid() && !isLogin) {
				Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				loginIntent.putExtra("auto_skip_flag", true);
				loginIntent.putExtra("auto_skip_intent", intent);
				startActivity(loginIntent);
				finish();
			} else {
				LogUtils.debug(TAG, "needJudgeCity=" + needJudgeCity);
				if (needJudgeCity) {
					String city = intent.getStringExtra(JUDGE_CITY_KEY);
					LogUtils.debug(TAG, "city=" + city);
					// The intent's city has to equal the user's number ascription or be "省级";
					// otherwise a toast is shown and the screen closes.
					if (!TextUtils.equals(city, GmcchhApplication.getInstance().getUserInfo().getNumberAscription())
							&& !TextUtils.equals(city, "省级")) {
						ToastUtils.showToast("您不是该地市用户，暂不能参加本次活动!");
						finish();
						return;
					}
				}
				// A channel id, when present, takes precedence over loading the address directly.
				if (!TextUtils.isEmpty(wapChannelId)) {
					loadWapByChannel();
				} else {
					loadWapUrl();
				}
			}
		} else if ("0".equals(wapPower)) {
			// 已登录时在url后附加用户信息
			if (isLoginStateValid()) {
				// Example: "h/p" becomes "h/p?mobilenumber=N&city=C&brand=B", and "h/p?a=1"
				// becomes "h/p?a=1&mobilenumber=N&city=C&brand=B"; the values are appended without
				// URL encoding.
				wapUrl = new StringBuilder().append(wapUrl).append(wapUrl.contains("?") ? "&" : "?").toString();
				wapUrl = wapUrl + "mobilenumber=" + GmcchhApplication.getInstance().getUserInfo().getNumber() + "&city="
						+ GmcchhApplication.getInstance().getUserInfo().getNumberAscription() + "&brand="
						+ GmcchhApplication.getInstance().getUserInfo().getCardtype();
			}
			loadWapUrl();
		} else if ("1".equals(wapPower)) {
			loadWapByChannel();
		} else if ("3".equals(wapPower)) {
			if (isLoginStateValid()) {
				loadWapByChannel();
			} else {
				loadWapUrl();
			}
		} else if ("4".equals(wapPower)) {
			if (!isLoginStateValid() && !isLogin) {
				Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
				loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				loginIntent.putExtra("auto_skip_flag", true);
				loginIntent.putExtra("auto_skip_intent", intent);
				startActivity(loginIntent);
				finish();
			} else {
				// After the login check, "4" loads only when a code exists and no address was
				// given.
				wapCode = intent.getStringExtra(GLOBAL_GET_WAP_CODE_KEY);
				if (wapCode != null && wapUrl == null) {
					loadWapCode(wapCode);
				}
			}
		}
	}

	/**
	 * 是否存在有效的登录状态
	 */
	private boolean isLoginStateValid() {
		// Valid means user info exists and its login state field is not -1, a check separate from
		// isLogined.
		return GmcchhApplication.getInstance().getUserInfo() != null
				&& GmcchhApplication.getInstance().getUserInfo().mLoginStates != -1;
	}

	/** 用于输入框显示清除按钮 **/
	class TextWatcherImpl implements TextWatcher {
		private CleanableEditText cleanableEditText;

		public TextWatcherImpl(CleanableEditText cleanableEditText) {
			this.cleanableEditText = cleanableEditText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The clear icon shows for any non-empty text and hides when the field is emptied.
			boolean visible = cleanableEditText.getText().toString().length() >= 1;
			cleanableEditText.setClearDrawableVisible(visible);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}

	/** Java和JS交换类 **/
	class JavascriptBreakCallInterface {
		@SuppressWarnings("static-access")
		@JavascriptInterface
		public void shareBidding(int tis, String message) {
			// Page script calls this on a WebView thread; the work goes to jsHandler as message 2
			// with the platform code in arg1 and the JSON text in obj.
			if (!isTrustedPage()) {
				return;
			}
			Message msg = new Message();
			msg.obj = message;
			msg.arg1 = tis;
			msg.what = 2;
			jsHandler.sendMessage(msg);
		}

		@JavascriptInterface
		public void commonServer(String json) {
			// Requests look like {"servicename": S, "reqData": {...}}; malformed JSON or a missing
			// reqData ends the call. serviceName stays in the field, where the header refresh
			// button later uses it to clear cached entries.
			if (!isTrustedPage()) {
				return;
			}
			LogUtils.debug(TAG, "json=" + json);
			JSONObject dataObject = null;
			try {
				JSONObject jsonObject = new JSONObject(json);
				serviceName = jsonObject.optString("servicename");
				dataObject = jsonObject.optJSONObject("reqData");
				if (dataObject == null) {
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.debug(TAG, "json格式不对-1");
				return;
			}
			LogUtils.debug(TAG, "mServiceName=" + serviceName);
			if (TextUtils.equals("GMCCJS_000_000_000_000", serviceName)) {
				// 跳转页面
				String operation = dataObject.optString("operation");
				IntentRouter.getInstance().openByFuncCode(
						SkipWapActivity.this, operation);
			} else if (TextUtils.equals("GMCCJS_311_000_000_001", serviceName)) {
				// 跳转登陆注册页面
				try {
					// The callback address becomes wapUrl before login opens; reloadAfterLogin
					// loads it after login when needPopWindow is set.
					wapUrl = dataObject.getString("callbakcUrl");
					IntentRouter.getInstance().startGuardedIntent(SkipWapActivity.this,
							new Intent("com.welveren.gmcchh.LOGIN"), false);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (TextUtils.equals("GMCCJS_311_001_001_002", serviceName)) {
				// 不做处理
			} else if (TextUtils.equals("GMCCJS_307_002_001_001", serviceName)) {
				// 发送短信
				String receiver = dataObject.optString("receiver");
				String command = dataObject.optString("command");
				// Receiver and text come from reqData and are empty strings when absent.
				sendSms(receiver, command);
			} else if (TextUtils.equals("GMCCJS_405_008_001_001", serviceName)) {
				// isHandle为0时,返回时显示满意度调查
				try {
					// Sets the flag that makes handleBack offer the survey instead of closing the
					// screen.
					if (TextUtils.equals(dataObject.getString("isHandle"), "0")) {
						surveyPending = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (TextUtils.equals("GMCCJS_000_000_000_001", serviceName)) {
				// 不同的模块跳转
				String funcCode = dataObject.optString("code");
				String funcId = dataObject.optString("id");
				final Bundle bundle = new Bundle();
				bundle.putString("js_jump_func_code_key", funcCode);
				bundle.putString("js_jump_func_id_key", funcId);

				Serializable params = null;
				HashMap<String, Object> map;
				switch (funcCode) {
				case "GMCCAPP_001_009":
					// The jump gets parameters only when a special code and name were captured by
					// an earlier "GMCCJS_406_001_001_003" request; without them the intent's own
					// parameters are used below.
					if (!TextUtils.isEmpty(specialCode) && !TextUtils.isEmpty(specialName)) {
						map = new HashMap<String, Object>();
						params = map;
						map.put("requestCode", "056");
						map.put("name", specialName);
						map.put("code", specialCode);
						if (!TextUtils.isEmpty(specialName)) {
							String[] arrayTitle = { "WT.pagetitle", specialName, "WT.ev", "click",
									"WT.sys", "button" };
							CalnenixDC.dcTrack("在线客服", arrayTitle);
						}
					}
					break;
				case "GMCCAPP_001_041":
					String specialId = dataObject.optString("id");
					// Example: id "123&x&abc" yields prodId "123", the part before the first "&",
					// and code "abc", the part after the last "&".
					if (!TextUtils.isEmpty(specialId) && specialId.contains("&")) {
						StringBuffer id = new StringBuffer(specialId);
						int firstAnd = specialId.indexOf("&");
						int lastAnd = specialId.lastIndexOf("&") + 1;
						int lent = specialId.length();
						map = new HashMap<String, Object>();
						params = map;
						map.put("prodId", id.substring(0, firstAnd));
						map.put("code", id.substring(lastAnd, lent));
					}
					break;
				default:
					break;
				}

				// Without case-specific parameters, the parameters this activity was started with
				// are forwarded.
				if (null == params) {
					params = getIntent().getSerializableExtra(JUMP_FUNC_CODE_PARAMS_KEY);
				}
				IntentRouter.getInstance().handleJsJump(SkipWapActivity.this, bundle,
						params);
			} else if (TextUtils.equals("GMCCJS_410_004_001_001", serviceName)) {
				// 未进行实名认证时提示
				if (!GmcchhApplication.getInstance().getUserInfo().isAuthentication()) {
					// This runs on the bridge thread, so showAuthentication posts its toast to the
					// UI thread.
					showAuthentication();
				}
			} else if (TextUtils.equals("GMCCJS_410_007_001_001", serviceName)) {
				// 关闭页面
				finish();
			} else if (TextUtils.equals("GMCCJS_406_001_001_001", serviceName)) {
				// 收藏 专属特惠
				LogUtils.error("tester", "dataObj.toString() === " + dataObject.toString());
				// Operation "3" and "4" choose different broadcast actions; any other value sends
				// an intent without an action. getString("code") throws when code is absent, and
				// the catch then skips the broadcast.
				if (!dataObject.isNull("operation")) {
					try {
						if (!TextUtils.isEmpty(specialName)) {
							String[] arraySpecial = new String[] { "WT.pagetitle",
									specialName, "WT.ev", "click", "WT.sys", "button" };
							CalnenixDC.dcTrack("收藏", arraySpecial);
						}
						Intent intent = new Intent();
						String operation = dataObject.getString("operation");
						dataObject.getString("code");
						switch (operation) {
						case "3":// 收藏
							intent.setAction("exclusive_special_optimization_collect_key");
							LogUtils.error("tester", "mExclusiveSpecialCollectState === 收藏");
							break;
						case "4":// 取消收藏
							intent.setAction("exclusive_special_optimization_cancal_collect_key");
							LogUtils.error("tester", "mExclusiveSpecialCollectState === 取消收藏");

							break;
						default:
							break;
						}
						// 发送广播
						sendBroadcast(intent);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else if (TextUtils.equals("GMCCJS_406_001_001_003", serviceName)) { // 专属特惠分享
				shareExcluiveSpecialOptimizationInfo(dataObject);
			} else {
				// Generic cache service: the key is the param value plus the user's number, so
				// each user has separate entries, stored under the service name.
				String queryKey = dataObject.optString("param");
				String operation = dataObject.optString("operation");
				String data = dataObject.optString("data");
				LogUtils.debug(TAG, "queryKey=" + queryKey);
				LogUtils.debug(TAG, "operation=" + operation);
				LogUtils.debug(TAG, "data=" + data);
				if (!TextUtils.isEmpty(operation) && !TextUtils.isEmpty(serviceName)) {
					UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();
					if (userInfo != null) {
						queryKey = queryKey + userInfo.getNumber();
					}
					if (TextUtils.equals("get", operation)) {
						// 根据请求key，从数据库获取相关数据在返回
						LogUtils.debug(TAG, "get请求");
						String result = CacheManager.getInstance().getValue(queryKey,
								serviceName, true);
						// An empty cache result becomes a JSON empty string. Example: service "S"
						// with cached text {"a":1} gives
						// {"servicename":"S","respData":{"data":{"a":1}}}; the cached text is
						// embedded as is, so it has to be valid JSON itself.
						String dataJson = TextUtils.isEmpty(result) ? "\"\"" : result;
						String retJson = "{\"servicename\":\"" + serviceName + "\",\"respData\":{"
								+ "\"data\":" + dataJson + "}" + "}";
						LogUtils.debug(TAG, "返回json=" + retJson);
						// The reply is posted as message 0 because loadUrl has to run on the UI
						// thread.
						Message msg = new Message();
						msg.what = 0;
						msg.obj = retJson.toString();
						jsHandler.sendMessage(msg);

					} else if (TextUtils.equals("set", operation)) {
						// 根据请求key,保存数据到数据库
						LogUtils.debug(TAG, "set请求");
						CacheManager.getInstance().saveValue(queryKey, serviceName,
								data);
					}

				}
			}

		}

		/**
		 * 专属特惠分享
		 * @param jsonObject
		 */
		private void shareExcluiveSpecialOptimizationInfo(JSONObject jsonObject) {
			try {
				if (jsonObject != null) {
					// A missing key throws before shareBean is replaced, so the previous share
					// bean stays in effect.
					String shareUrl = jsonObject.getString("shareUrl");
					String shareDesc = jsonObject.getString("shareDesc");
					String sharePic = jsonObject.getString("sharePic");
					String shareTitle = jsonObject.getString("shareTitle");

					specialCode = jsonObject.getString("code");
					specialName = jsonObject.getString("name");
					String[] arrsarStringsArray = { "WT.rh_cgn", "专属特惠", "WT.rh_cgs", "专属特惠", "WT.ev",
							"view", "WT.sys", "screen" };
					CalnenixDC.dcTrack(specialName, arrsarStringsArray);

					// This bean is what shareSpecial shows when the page's function code is the
					// share code.
					shareBean = new ShareDao.ShareBean();
					shareBean.url = shareUrl;
					shareBean.picture = sharePic;
					if (TextUtils.isEmpty(shareDesc)) {
						shareDesc = "更多优惠详情，戳我！戳我！戳我！";
					}
					shareBean.description = shareDesc;
					if (TextUtils.isEmpty(shareTitle)) {
						shareTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
					}
					shareBean.title = shareTitle;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/** 专属特惠name **/
	private String specialName;
	/**专属特惠code**/
	private String specialCode;

	/**
	 * Sends an SMS to the specified party
	 *
	 * @param number
	 *            receiver's number
	 * @param body
	 *            content
	 */
	private void sendSms(String number, String body) {
		// The "smsto:" URI opens an SMS composer addressed to the number, with the body passed in
		// the sms_body extra.
		Uri uri = Uri.parse("smsto:" + number);
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		it.putExtra("sms_body", body);
		startActivity(it);
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView history first and leaves the screen only at its first page.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	/** 页面标题 */
	String pageTitle = "";

	/** 是否有满意度需要 显示 */
	private boolean surveyPending = false;
	boolean stateFlag = false;
	/**
	 * The handler is created with the activity on the main thread, so bridge messages are handled
	 * on the UI thread.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler jsHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String json = (String) msg.obj;
				// The reply is passed as a JavaScript object literal to the page's
				// ectQueryResponse function.
				webView.loadUrl("javascript:ectQueryResponse(" + json + ")");
				break;
			case 2:
				shareFromJson(msg.arg1, (String) msg.obj);
				break;
			}
		}
	};
	/**
	 * Local file written by shareToPlatform and passed to the platform handlers as the image path.
	 */
	private String sharePicPath = "";
	/** 分享描述信息 */
	private String shareDescription = "";
	/** 分享图片uri */
	protected String shareImageUri = "";
	/** 分享的标题 */
	protected String shareTitle = "";
	/**	 分享内容*/
	protected String shareContent = "";
	/** 图片加载 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/** 分享加载是否已取消 **/
	protected boolean sharePending;
	/** 图片显示参数 **/
	private DisplayImageOptions imageOptions;

	/**
	 * 解析分享的跳转 跳转格式：jsobject.method(String jsonString) jsonString : {
	 * "shareTitle" : "在这里填写分享的标题", "imgUrl" : "在这里填写分享的微信图标URL 正方形，不小于48*48", "shareUrl"
	 * : "在这里填写分享的URL" }
	 *
	 * @param platformCode
	 * @param json
	 */
	private void shareFromJson(final int platformCode, String json) {
		String shareTitle;
		String imgUrl;
		String shareUrl;
		try {
			JSONObject jsonObject = new JSONObject(json);
			// All three keys are required; a missing one is sent to analytics as an error and the
			// user sees "分享失败".
			shareTitle = jsonObject.getString("shareTitle");
			imgUrl = jsonObject.getString("imgUrl");
			shareUrl = jsonObject.getString("shareUrl");
		} catch (JSONException e) {
			String[] arrayTitle = { "WT.err_type", e.getMessage(), "WT.sys", "error" };
			CalnenixDC.dcTrack(titleView.getText().toString(), arrayTitle);
			ToastUtils.showToast(SkipWapActivity.this, "分享失败");
			return;
		}
		// The title doubles as the description, which shareToPlatform uses for platform codes 2
		// and 3.
		shareDescription = shareTitle;// 微信及腾讯微博没有内容
		// Reset for each share; cancelling the loading dialog sets it, and the image callbacks
		// then drop the share.
		sharePending = false;
		// 显示加载框
		final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(SkipWapActivity.this);
		loadingDialog.build().setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				sharePending = true;
			}
		});
		loadingDialog.show();
		final String title = shareTitle;
		final String url = shareUrl;
		imageLoader.loadImage(imgUrl, imageOptions, new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				loadingDialog.dismiss();
				if (!sharePending) {
					shareToPlatform(platformCode, title, url, loadedImage);
				}
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				loadingDialog.dismiss();
				if (!sharePending) {
					// A failed image still shares, with a null bitmap, for which shareToPlatform
					// builds a thumbnail from the launcher icon.
					shareToPlatform(platformCode, title, url, null);
				}
			}
		});
	}

	private ShareDao.ShareBean shareBean = null;

	@Override
	protected void onShareClick() {
		// Share clicks are tracked only after a special name has been captured from the page.
		if (!TextUtils.isEmpty(specialName)) {
			String[] arrayTitle = { "WT.pagetitle", specialName, "WT.ev", "click", "WT.sys", "button" };
			CalnenixDC.dcTrack("分享", arrayTitle);
		}
	}

	protected void onMailboxClick() {
		if (!TextUtils.isEmpty(specialName)) {
			String[] arrayTitle = { "WT.pagetitle", specialName, "WT.ev", "click", "WT.sys", "button" };
			CalnenixDC.dcTrack("信箱", arrayTitle);
		}
	}

	@Override
	protected void handleFuncCode() {
		// pageCode comes from the intent's func_code or its default; only the share code is
		// handled here, everything else by the base class.
		switch (pageCode) {
		case "GMCCAPP_002_013":// 第三方分享
			shareSpecial();
			break;
		default:
			super.handleFuncCode();
			break;
		}
	}

	private void shareSpecial() {
		// With no bean from the page, a generic one is built; otherwise each empty field is
		// filled, the title falling back to the header text currently shown.
		if (shareBean == null) {
			shareBean = new ShareDao.ShareBean();
			shareBean.description = "更多优惠详情，戳我！戳我！戳我！";
			shareBean.title = TextUtils.isEmpty(pageTitle) ? "掌上营业厅" : pageTitle;
			shareBean.url = "http://mobile.example/xy";
			shareBean.picture = "";
		} else {
			boolean sharePicDefault = TextUtils.isEmpty(shareBean.picture);
			boolean shareUrlDefault = TextUtils.isEmpty(shareBean.url);
			boolean shareTitleDefault = TextUtils.isEmpty(shareBean.title);
			shareBean.description = TextUtils.isEmpty(shareBean.description) ? "更多优惠详情，戳我！戳我！戳我！"
					: shareBean.description;
			shareBean.title = shareTitleDefault ? titleView.getText().toString() : shareBean.title;
			shareBean.url = shareUrlDefault ? "http://mobile.example/xy" : shareBean.url;
			shareBean.picture = sharePicDefault ? "" : shareBean.picture;
		}
		// montageStr is reset to empty before every share dialog.
		shareBean.montageStr = "";
		ShareManager.getInstance().createShareDialog(this, shareBean, null).show();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent has to come first because loadIntentData reads getIntent() into the intent
		// field.
		setIntent(intent);
		loadIntentData();
	}

	final void loadWapUrl() {
		LogUtils.debug(TAG, "url=" + wapUrl);
		// Each load sets the trusted host to the host of the address this activity loads itself,
		// so bridge access follows these loads rather than links followed inside the page.
		trustedHost = UrlParamUtils.hostOf(wapUrl);
		currentPageUrl = wapUrl;
		webView.loadUrl(wapUrl);
	}


	/** 当前页面是否属于本页自己加载的主机 */
	private boolean isTrustedPage() {
		String host = UrlParamUtils.hostOf(currentPageUrl);
		// equalsIgnoreCase returns false for a null trustedHost, so no page is trusted before the
		// first loadWapUrl.
		return host != null && host.equalsIgnoreCase(trustedHost);
	}

	private void loadWapCode(String code) {
		// Start time for the "loaded" event; the spend time is whole seconds, for example 2500 ms
		// gives 2.
		final long t = System.currentTimeMillis();
		if (!TextUtils.isEmpty(embedCodeTitle) && !TextUtils.isEmpty(embedCodeCgn)) {
			String[] arraysString = { "WT.si_n", embedCodeTitle, "WT.si_x", "1", "WT.rh_cgn",
					embedCodeCgn, "WT.ev", "view", "WT.spend_time", "0" };
			CalnenixDC.dcTrack(embedCodeTitle, arraysString);
		}
		// The spinner shows while the address is fetched.
		ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadView);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		requestService.requestByCode(code, CommonUtils.toJsonString(params),
				new HttpRequestCallback() {
					@Override
					public void onFinish(boolean isCacheData, String result) {
						try {
							JSONObject json = new JSONObject(result);
							JSONObject object = json.getJSONObject("data");
							wapUrl = object.getString("url");
							if (wapUrl.startsWith("www.")) {
								wapUrl = "http://" + wapUrl;
							}

							ViewUtils.setOnlyViewVisible(contentLayout, reloadView, loadingSpinner);
							// The fetched address gets a session parameter but no login-state
							// parameter.
							wapUrl = appendSessionParams(wapUrl, false);
							loadWapUrl();
							long t2 = System.currentTimeMillis();
							long spendTime = (t2 - t) / 1000;
							String[] arraysString = { "WT.si_n",
									embedCodeTitle, "WT.si_x", "1",
									"WT.rh_cgn", embedCodeCgn, "WT.ev",
									"loaded", "WT.spend_time", spendTime + "" };
							CalnenixDC.dcTrack(embedCodeTitle,
									arraysString);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	String number;

	private void loadWapByChannel() {
		ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadView);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("channelId", wapChannelId);
		params.put("url", wapUrl);
		String jsonStr = CommonUtils.toJsonString(params);
		// The request key is the channel id followed by the address.
		requestService.requestByChannel(wapChannelId + wapUrl, jsonStr,
				new HttpRequestCallback() {
					@Override
					public void onFinish(boolean isCacheData, String result) {
						try {
							JSONObject json = new JSONObject(result);
							JSONObject dataObject = json.getJSONObject("data");
							wapUrl = dataObject.getString("url");
							if (wapUrl.startsWith("www.")) {
								wapUrl = "http://" + wapUrl;
							}

							boolean islogin = GmcchhApplication.getInstance().getUserInfo()
									.isLogined();
							// Login parameters are added only when both keys are present and the
							// user is logged in; for example "h/p" with key k and value v becomes
							// "h/p?k=v", and "h/p?a=1" becomes "h/p?a=1&k=v".
							if (dataObject.has("loginKey")
									&& dataObject.has("loginValue") && islogin) {
								String key = dataObject.getString("loginKey");
								String value = dataObject.getString("loginValue");
								if (wapUrl.indexOf("?") == -1) {
									wapUrl = wapUrl + "?" + key + "=" + value;
								} else {
									wapUrl = wapUrl + "&" + key + "=" + value;
								}
							}

							ViewUtils.setOnlyViewVisible(contentLayout, reloadView, loadingSpinner);
							loadWapUrl();

						} catch (Exception e) {
							e.printStackTrace();
							// Any failure here shows the reload view, whose tap retries by code or
							// by channel.
							ViewUtils.setOnlyViewVisible(reloadView, contentLayout, loadingSpinner);
						}

					}
				});
	}

	CountDownTimer countDownTimer;
	ViewGroup contentContainer;

	/**
	 * 查询手机号码
	 */
	private VerificationCodeDao queryDao = new VerificationCodeDao();
	/** 登录请求 **/
	PasswordAuthDao loginDao = new PasswordAuthDao();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_reload:
			// Reload prefers fetching by code when a code is known.
			if (wapCode != null) {
				loadWapCode(wapCode);
				break;
			}
			loadWapByChannel();
			break;
		case R.id.navigation_previous:
			webView.goBack();
			break;
		case R.id.navigation_next:
			webView.goForward();
			break;
		case R.id.navigation_refresh:
			webView.reload();
			break;
		case R.id.navigation_cancel:
			webView.stopLoading();
			break;
		case R.id.btn_header_back:
			if (embedFlow) {
				String[] arrayTitle = new String[] { "WT.pagetitle", "我的流量", "WT.ev", "click", "WT.sys",
						"button" };
				CalnenixDC.dcTrack(pageTitle, arrayTitle);
			}
			handleBack();
			break;
		case R.id.txtview_header_left_second:
			/** 错误页返回，其他页面刷新 **/
			if (!TextUtils.isEmpty(serviceName)) {
				webView.clearCache(false);
				CacheManager.getInstance().clearCommand(serviceName);
			}

			// On the bundled error page this goes back to the previous page instead of reloading
			// the error page.
			if (TextUtils.equals(webView.getUrl(), "file:///android_asset/error.html")) {
				webView.goBack();
				break;
			}
			webView.reload();
			break;
		case R.id.linearLayoutMyBusiness:
			// Popup entries act only when the popup feature is on for this screen.
			if (needPopWindow) {
				String[] arrayTitle0 = { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
						pageTitle };
				CalnenixDC.dcTrack("已办业务", arrayTitle0);

				dismissPopup();
				Intent businessIntent = new Intent();
				businessIntent.setAction("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
				businessIntent.putExtra("back_title", "业务办理");
				IntentRouter.getInstance().startGuardedIntent(
						SkipWapActivity.this, businessIntent, true);

			}
			break;
		case R.id.linearLayoutSearch:
			if (needPopWindow) {
				String[] arrayTitleSearch = { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
						pageTitle, };
				CalnenixDC.dcTrack("搜索", arrayTitleSearch);
				dismissPopup();
				Intent searchIntent = new Intent();
				searchIntent.setAction("com.welveren.gmcchh.BUSINESS_SEARCH");
				IntentRouter.getInstance().startGuardedIntent(SkipWapActivity.this, searchIntent, true);
			}
			break;
		case R.id.text_click:
			loadMobileInfo();
			break;
		case R.id.dialog_btn_sure:
			submitLogin();
			break;
		case R.id.imgbtn_header_right2:
			showSharePopup();
			break;
		default:
			break;
		}
	}

	/**
	 * 获取手机号码信息
	 */
	private void loadMobileInfo() {
		// The query is registered with the base activity before loading; its success and error
		// callbacks are empty.
		registerDao(queryDao);
		String currentNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobileNumber", currentNumber);
		String jsonStr = CommonUtils.toJsonString(params);
		queryDao.cacheKey = jsonStr;
		queryDao.loadData(new ResultCallback<GetVerificationCodeBean>() {
					@Override
					public void onSuccess(GetVerificationCodeBean result) {
					}

					@Override
					public void onError(ErrorBean error) {
					}
				});
	}

	private void submitLogin() {
		// Login mode is stored per number: true uses the dynamic code and loginType "2", false the
		// service password and loginType "1".
		boolean loginMode = SharedPrefsUtil.getBoolean2(SkipWapActivity.this,
				GmcchhApplication.getInstance().getUserInfo().getNumber() + "_login_mode_key", false);
		String passWord = "";
		if (loginMode) {
			passWord = dynamicCodeEdit.getText().toString().trim();
		} else {
			passWord = passwordEdit.getText().toString().trim();
		}
		String currentNumber = GmcchhApplication.getInstance().getUserInfo().getNumber();
		String loginType = loginMode ? "2" : "1";
		String errorText = !loginMode ? "请输入正确的服务密码！" : "请输入正确的6位动态密码！";
		errorMessageView.setText(errorText);

		// Empty input and input under 6 characters both show the error text for the current mode;
		// only 6 or more characters send the request.
		if (TextUtils.isEmpty(passWord)) {
			errorMessageView.setVisibility(View.VISIBLE);
		} else if (passWord.length() < 6) {
			errorMessageView.setVisibility(View.VISIBLE);
		} else {
			errorMessageView.setVisibility(View.GONE);

			final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(SkipWapActivity.this);
			loadingDialog.build().setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					// Cancelling the loading dialog clears the pending login request.
					loginDao.clear();
				}
			});
			loadingDialog.show();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("mobileNumber", currentNumber);
			params.put("password", passWord);
			params.put("loginType", loginType);
			String jsonStr = CommonUtils.toJsonString(params);
			loginDao.loginAuth(true, jsonStr,
					new HttpRequestCallback() {
						@Override
						public void onFinish(boolean isCacheData, String resultJson) {
							loadingDialog.dismiss();
							// The page reloads and any running countdown is finished, whatever the
							// login result; onFinish is called directly rather than cancelling the
							// timer.
							reloadAfterLogin(true);
							if (countDownTimer != null) {
								countDownTimer.onFinish();
							}
						}
					});
		}
	}

	/**
	 * needPopWindow为true时显示已办业务及搜索的弹窗
	 *
	 * @return 是否显示了弹窗
	 */
	private boolean showSharePopup() {
		if (needPopWindow) {
			// Acts as a toggle: a visible popup is closed and false is returned; otherwise a new
			// popup opens below the right header image, shifted 94 dp to the left.
			if (!dismissPopup()) {
				RelativeLayout popLayout = (RelativeLayout) getLayoutInflater().inflate(
						R.layout.activity_product_type_popwindows, null);

				popLayout.findViewById(R.id.linearLayoutMyBusiness).setOnClickListener(this);
				popLayout.findViewById(R.id.linearLayoutSearch).setOnClickListener(this);

				popupWindow = new PopupWindow(popLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				popupWindow.setFocusable(true);
				popupWindow.setOutsideTouchable(true);
				// A background drawable is set so that outside touches can dismiss the popup.
				popupWindow.setBackgroundDrawable(new BitmapDrawable());
				popupWindow.showAsDropDown(headerRightImage,
						-DensityUtils.dip2px(getApplicationContext(), 94.0F), 1);
				return true;
			}
		}
		return false;
	}

	/**
	 * 隐藏popupWindow
	 *
	 * @return 返回值类似于popupWindow.isShowing
	 */
	private boolean dismissPopup() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			// The reference is cleared so the next toggle builds a fresh popup.
			popupWindow = null;
			return true;
		}
		return false;
	}

	private void handleBack() {
		// At the first page the tap is tracked, then either the survey is offered or the screen
		// closes. The survey branch does not close the screen but clears the flag, so the next
		// back, including the survey's refuse button calling handleBack, closes it.
		if (!webView.canGoBack()) {
			String[] arrayTitle = { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
					titleView.getText().toString() };
			CalnenixDC.dcTrack(backTextView.getText().toString(), arrayTitle);

			if (surveyPending) {
				// 显示满意度调查
				satisfactionPopup = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(
						SkipWapActivity.this, "satisfaction_survey_popup_data_key");
				boolean isLogin = GmcchhApplication.getInstance().getUserInfo()
						.isLogined();
				if (satisfactionPopup != null && isLogin) {
					boolean unDay = satisfactionPopup.isOpen();
					boolean day = satisfactionPopup.isHasOpen();
					// The survey shows only when the saved data says it is open and has not been
					// shown yet.
					if (unDay && !day) {
						showSatisfactionSurvey();
					}

				}
				surveyPending = false;
			} else {
					finish();
			}
		} else {
			// With history, the WebView goes back only while a network is available; offline the
			// screen closes.
			if (DeviceInfo.isNetworkAvailable(SkipWapActivity.this) && webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}

		}
	}

	Dialog dialog;

	/**
	 * 显示分享对话框
	 */
	private void showShareDialog() {

		// Builds the share menu from the intent's share fields: SMS plus four platform entries,
		// each closing the dialog before sharing.
		final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
		View view = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
		View sina = view.findViewById(R.id.ivSina);
		View weixin = view.findViewById(R.id.ivCircleFriends);
		View pengyouquan = view.findViewById(R.id.ivMicroChannel);
		ImageView tencent = (ImageView) view.findViewById(R.id.ivTencent);

		// 短信
		view.findViewById(R.id.ivDuanxin).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				sendSms("", shareTitle + " " + shareContent);
			}
		});
		// The share image is loaded synchronously; a null result falls back to the launcher icon.
		shareBitmap = ImageLoader.getInstance().loadImageSync(shareImageUri);
		if (shareBitmap == null) {
			shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		}

		sina.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				shareToPlatform(SHARE_TYPE_SINA, shareTitle, shareContent, shareBitmap);
			}
		});
		// 微信好友
		weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				shareToPlatform(SHARE_TYPE_WEIXIN_FRIEND, shareTitle, shareContent, shareBitmap);
			}
		});
		// 微信朋友圈
		pengyouquan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				// Code 3 has no named constant; in shareToPlatform it uses the same handler as
				// code 2 with true as the last argument.
				shareToPlatform(3, shareTitle, shareContent, shareBitmap);
			}
		});

		tencent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
				shareToPlatform(SHARE_TYPE_TENCENT, shareTitle, shareContent, shareBitmap);

			}
		});
		alertDialog.setTitle("分享给周围的小伙伴吧！");
		alertDialog.setCustomView(view);
		alertDialog.show();
	}

	/**
	 * 分享的回调函数
	 */
	private ShareHandler shareResultHandler = new ShareHandler() {

		// Each share outcome only shows a toast.
		@Override
		public void onError(String errorMsg) {

			ToastUtils.showToast(SkipWapActivity.this, "分享异常");
		}

		@Override
		public void onSuccess() {

			ToastUtils.showToast(SkipWapActivity.this, "分享成功");
		}

		@Override
		public void onContent(String msg) {

			ToastUtils.showToast(SkipWapActivity.this, "分享拒绝");
		}

		@Override
		public void onClose(boolean isClose) {

			ToastUtils.showToast(SkipWapActivity.this, "分享取消");
		}
	};

	/** 满意度调查 */
	private SatisfactionSurveyPopupBean satisfactionPopup;

	/** 满意度调查请求 接口 **/
	private QuestionnaireResultsDao satisfactionRequest;

	/**
	 * 显示满意度调查
	 */
	private void showSatisfactionSurvey() {
		final CustomAlertDialog customAlertDialog = new CustomAlertDialog(this);
		// Back and outside touches cannot close the dialog, and the right button does not dismiss
		// by itself; submitSatisfaction closes it when the request finishes.
		customAlertDialog.setCancelable(false);
		customAlertDialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
		customAlertDialog.setCanceledOnTouchOutside(false);
		customAlertDialog.setTitle("满意度调查");

		View satisfactionSurveyLayout = LayoutInflater.from(SkipWapActivity.this).inflate(
				R.layout.dialog_satisfaction_survey_layout, null);
		MyTextView tvQuestion = (MyTextView) satisfactionSurveyLayout.findViewById(R.id.tvQuestion);
		tvQuestion.setTextSizePx(DensityUtils.sp2px(SkipWapActivity.this, 14.0F));
		final RadioGroup radioGroupScore = (RadioGroup) satisfactionSurveyLayout
				.findViewById(R.id.rgScore);
		radioGroupScore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton radio = (RadioButton) group.findViewById(checkedId);
				// The selected option's text becomes 18 when its label has under 3 characters,
				// otherwise 16; every other option drops to 12.
				if (radio.getText().length() < 3) {
					radio.setTextSize(18.0f);
				} else {
					radio.setTextSize(16.0f);
				}
				for (int i = 0; i < group.getChildCount(); ++i) {
					RadioButton r = (RadioButton) group.getChildAt(i);
					if (radio != r) {
						r.setTextSize(12.0f);
					}
				}
			}
		});

		customAlertDialog.setCustomView(satisfactionSurveyLayout);
		customAlertDialog.setLeftButton("残忍拒绝", new CustomAlertDialog.ButtonClickListener() {
			@Override
			public void onClick() {
				handleBack();
				customAlertDialog.dismiss();
			}
		});
		customAlertDialog.setRightButton("提交", new CustomAlertDialog.ButtonClickListener() {
			@Override
			public void onClick() {
				submitSatisfaction(customAlertDialog);
			}
		});
		customAlertDialog.show();

		// The saved survey data is cleared as soon as the dialog shows, so one set of saved data
		// triggers the survey once.
		SharedPrefsUtil.saveObject(SkipWapActivity.this, "satisfaction_survey_popup_data_key",
				null);
	}

	private void submitSatisfaction(final CustomAlertDialog customAlertDialog) {
		registerDao(satisfactionRequest);
		Map<String, Object> params = new HashMap<String, Object>();
		// Sends business value "2", the trigger time from the saved data and the user's number;
		// the dialog closes when the request finishes, whatever the result.
		params.put("businessValue", "2");
		// 消费时间
		params.put("triggerTime", satisfactionPopup.getSystemTime());
		// 用户手机号
		params.put("number", GmcchhApplication.getInstance().getUserInfo().getNumber());
		String jsonStr = CommonUtils.toJsonString(params);
		satisfactionRequest.submitQuestionnaire(true, jsonStr,
				new HttpRequestCallback() {
					@Override
					public void onFinish(boolean isCacheData, String resultJson) {
						customAlertDialog.dismiss();
					}
				});
	}

	/**
	 * 提示进行实名认证
	 */
	private void showAuthentication() {
		// Called from the bridge thread, so the toast is posted to the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtils.showToast("请先进行实名认证");
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cleared so their callbacks stop after the activity is gone.
		if (requestService != null) {
			requestService.clear();
		}
		if (satisfactionRequest != null) {
			satisfactionRequest.clear();
		}
		// loginReceiver is unregistered under the same needPopWindow condition used when it was
		// registered, and from the application context it was registered on.
		if (loginReceiver != null && needPopWindow) {
			getApplicationContext().unregisterReceiver(loginReceiver);
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (loginDao != null) {
			loginDao.clear();
		}
		queryDao.clear();
		if (refreshReceiver != null) {
			unregisterReceiver(refreshReceiver);
		}
		if (customViewCallback != null) {
			customViewCallback = null;
		}
		// Fullscreen video references are dropped with the activity.
		customView = null;
		unregisterReceiver(tabReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key goes through handleBack, which handles the survey and history; other keys
		// return false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		}
		return false;
	}

	/** 登录框控件 **/
	TextView errorMessageView;
	CleanableEditText passwordEdit;
	CleanableEditText dynamicCodeEdit;
	TextView loginDialogText;
	LinearLayout loginDialogLayout;
	TextView loginDialogHint;
	TextView loginDialogTip;
	View loginDialogView;

	/** 接受广播 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context,
				Intent intent) {
			// A refresh broadcast reruns loadIntentData, which rereads the intent and dispatches
			// the load again.
			if (TextUtils.equals(intent.getAction(), LOGIN_REFRESH_ACTION)) {
				loadIntentData();
			}
		}
	};

	/** 登录验证框 刷新 **/
	private void reloadAfterLogin(boolean complete) {
		// complete=true keeps the current address and fills its session; false goes back to the
		// intent's original address. Both happen only when needPopWindow is set and an address
		// exists.
		if (wapUrl != null && needPopWindow && complete) {
			wapUrl = appendSessionParams(wapUrl, false);

			loadWapUrl();

		} else if (wapUrl != null && needPopWindow && !complete) {
			wapUrl = intent.getStringExtra(WAP_URL_KEY);
			wapUrl = appendSessionParams(wapUrl, false);
			loadWapUrl();
		}

	}

	/** WebChromeClient */
	private MyWebChromeClien chromeClient = new MyWebChromeClien();

	/** 全屏视频的回调 */
	WebChromeClient.CustomViewCallback customViewCallback;
	/** 全屏视频的view */
	View customView;
	/** 头部布局 */
	View headerView;

	/** 注册广播接收器 */
	private void registerReceivers() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(LOGIN_REFRESH_ACTION);
		// The refresh receiver is on the activity context and is unregistered in onDestroy.
		registerReceiver(refreshReceiver, filter);
		registerTabReceiver();
	}

	/** 登录成功广播接收器 */
	private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// Any login-success broadcast reloads as a completed login.
				reloadAfterLogin(true);
			}
		}

	};

	/**
	 * 分享给 各平台
	 *
	 * @param index
	 * @param title
	 * @param shareContent
	 * @param bmp
	 */
	final void shareToPlatform(int index, String title, String shareContent, Bitmap bmp) {
		Key key = new Key();

		// 首先赋予一个默认图片
		Bitmap thumeBmp = null;
		try {
			// 当传进来的bmp为null时
			if (bmp == null) {
				// 获得默认图片
				thumeBmp = BitmapUtils.compressBitmapToSize(BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_launcher), false);
				// The default icon is compressed and scaled to a thumbnail; a supplied bitmap is
				// only compressed.
				thumeBmp = BitmapUtils.scaleToThumbnail(thumeBmp);
			} else {
				// 当传进来的图片不为空时
				thumeBmp = BitmapUtils.compressBitmapToSize(bmp, false);
			}
			// The saved file is made from the bitmap that was passed in, not from the thumbnail.
			sharePicPath = BitmapUtils.saveShareImage(bmp, "skipwapPic");

		} catch (Exception e) {
			// Exceptions are sent to analytics and sharing continues with whatever thumbnail was
			// built.
			String[] arrayTitle = { "WT.err_type", e.getMessage(), "WT.sys", "error" };
			CalnenixDC.dcTrack(titleView.getText().toString(), arrayTitle);
		}
		// 获取分享工厂
		ShareHandlerFactory factory = ShareHandlerFactory.getInstance(key);
		// Code 0 sends "title content" as text; 1 sends the content with the original bitmap; 2
		// and 3 send a web page whose address is the content, with shareDescription, and differ
		// only in the final boolean; other codes do nothing.
		switch (index) {
		case SHARE_TYPE_SINA:
			ParameterToSinaWeiboBean parameterBean = new ParameterToSinaWeiboBean();
			parameterBean.setActivity(this);
			parameterBean.setShareContent(title + " " + shareContent);
			parameterBean.setShareTitle(title);
			parameterBean.setShareImage(thumeBmp);
			parameterBean.setShareImageLocalPath(sharePicPath);
			parameterBean.setShareClass(SinaWeiBoActivity.class);
			factory.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameterBean);
			break;
		case SHARE_TYPE_TENCENT:
			ParameterToTencentWeiboBean parameterToTencentWeiboBean = new ParameterToTencentWeiboBean();
			parameterToTencentWeiboBean.setActivity(this);
			parameterToTencentWeiboBean.setShareContent(shareContent);
			parameterToTencentWeiboBean.setShareTitle(title);
			// 腾讯微博传Bitmap
			parameterToTencentWeiboBean.setShareImage(bmp);
			parameterToTencentWeiboBean.setShareImageLocalPath(sharePicPath);
			parameterToTencentWeiboBean.setShareClass(TencentWeiboWebAuthorizeActivity.class);
			factory.createTencentWeiboHandler(shareResultHandler).share(parameterToTencentWeiboBean);
			break;
		case SHARE_TYPE_WEIXIN_FRIEND:// 微信好友
			ParameterToWeiXinBean parameterToWeiXinBean = new ParameterToWeiXinBean();
			parameterToWeiXinBean.setActivity(this);
			parameterToWeiXinBean.setShareWebUrl(shareContent);
			parameterToWeiXinBean.setShareTitle(title);
			parameterToWeiXinBean.setShareDescription(shareDescription);
			parameterToWeiXinBean.setShareImage(thumeBmp);
			factory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameterToWeiXinBean, false);
			break;
		case 3:// 微信朋友圈
			ParameterToWeiXinBean ptwx = new ParameterToWeiXinBean();
			ptwx.setActivity(this);
			ptwx.setShareWebUrl(shareContent);
			ptwx.setShareTitle(title);
			ptwx.setShareDescription(shareDescription);
			ptwx.setShareImage(thumeBmp);
			factory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, ptwx, true);
			break;
		default:
			break;
		}

	}
	/** 注册打开广播 */
	private BroadcastReceiver tabReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Registered at priority 599 for an ordered broadcast; it replies with a success
			// broadcast and aborts, so receivers with lower priority never see the original.
			if (TextUtils.equals(intent.getAction(), "com.welveren.gmcchh_HOME_SKIP_TABINDEX")) {
				Intent intentBroad = new Intent("skipwapactivity_returnhome_success");
				sendBroadcast(intentBroad);
				abortBroadcast();
			}
		}
	};

	/**
	 * 注册打开首页的广播
	 */
	private void registerTabReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveren.gmcchh_HOME_SKIP_TABINDEX");
		// The priority decides where this receiver sits in the ordered delivery of the home-tab
		// broadcast.
		filter.setPriority(599);
		registerReceiver(tabReceiver, filter);
	}
	
}
