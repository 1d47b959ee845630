/*
 * Shows an online customer service page in an embedded WebView, opened from other screens with
 * extras that pick the service entry point. onCreate reads the launch intent and maps the request
 * code to an entry type (plus a name and code for non-external entries). It then configures the
 * WebView and sends those values to OnlineServiceDao, with OnlineCustomerRequestCallback receiving
 * the reply. The inner chrome client drives the progress bar and header title, retries pages
 * titled as a 400 Bad Request before falling back to a bundled error page, shows full-screen
 * custom views, and starts file pickers whose results return through onActivityResult. The reload
 * and refresh buttons either reload currentUrl or repeat the customer info request.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.WebOnlineBean;
import com.welveren.gmcchh.core.daos.OnlineServiceDao;
import com.welveren.gmcchh.core.daos.HttpRequestService;
import com.welveren.mobile.util.HexDesCipher;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 在线客服
 */
public class OnlineCustomerWebActivity extends BaseActivity2 implements View.OnClickListener {

	// 请求HtmlfieldChooser
	public final static int FILE_CHOOSER_REQUEST_CODE = 100;
	/**
	 * Request code for the pre-Lollipop file picker; onActivityResult checks it only below
	 * Lollipop and FILE_CHOOSER_REQUEST_CODE on Lollipop and above, so each picker path has its
	 * own code.
	 */
	private final static int FILE_CHOOSER_LEGACY_REQUEST_CODE = 1;

	public static final String REQUEST_CODE_EXTRA = "requestCode";
	public static final String ENTER_TYPE_055 = "055";
	public static final String ENTER_TYPE_056 = "056";
	public static final String ENTER_TYPE_057 = "057";
	/**
	 * Used when the launch intent has no request code; initData maps it to enterType "0", the
	 * external entry that sends no name or code.
	 */
	public static final String ENTER_TYPE_NONE = "-1";
	public static final String EXTRA_NAME = "name";
	public static final String EXTRA_CODE = "code";

	// 划分UI
	private TextView backTextView;
	private LinearLayout headerBackLayout;
	TextView titleTextView;
	private TextView refreshTextView;
	/** 与嵌入的WebView相关字段和请求 **/
	WebView webView;
	private boolean loaded;
	/**
	 * While this is null, the reload button and the header refresh start a new customer info
	 * request instead of reloading a page.
	 */
	String currentUrl;
	// 网络相关
	private HttpRequestService onlineWebRequester;
	private OnlineServiceDao customerServiceRequester;
	// 前一个界面传过来的参数
	private Intent launchIntent;
	private String requestCode = "";
	private String enterType;// 客服入口：2=055 ，1=056，3=057，0=公司外部入口
	private String name;
	private String code;

	private Context context;
	private ProgressBar progressBar;// 进度条
	private String pageTitle = "";
	/**
	 * Counts reloads made in a row for titles containing both "bad request" and "400"; any other
	 * title resets it to 0.
	 */
	private int badRequestRetryCount = 0;

	/**
	 * Pending picker callbacks, one per API level; each is delivered once in onActivityResult and
	 * then set to null so the next chooser starts fresh.
	 */
	private ValueCallback<Uri> filePathCallback;
	public ValueCallback<Uri[]> filePathCallbackLollipop;

	View loadingSpinner;
	View contentLayout;
	View reloadButton;
	TextView reloadMessageView;

	private WebOnlineBean webOnlineBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_custmer_web_layout);
		// initData must run first because requestCustomerInfo, reached through loadData, reads
		// enterType, name and code, and initViews must run before it because that request switches
		// the spinner and content views.
		initData();
		initViews();
		loadData();
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Read from the intent on every resume, so the view event is tracked each time the screen
		// returns to the foreground, and only when the extra is non-empty.
		String tempTitle = getIntent().getStringExtra("tempTitle");
		if (!TextUtils.isEmpty(tempTitle)) {
			
			CalnenixDC.dcTrack("在线客服", new String[] { "WT.rh_cgn", tempTitle, "WT.rh_cgs", tempTitle, "WT.ev", "view", "WT.sys",
					"screen" });
		}
		
		
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initViews() {
		context = this;

		
		backTextView = ((TextView) findViewById(R.id.text_header_back));
		headerBackLayout = ((LinearLayout) findViewById(R.id.btn_header_back));
		titleTextView = (TextView) findViewById(R.id.text_header_title);

		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		titleTextView.setText("在线客服");
		// A header_title extra replaces the default title; onReceivedTitle later overwrites either
		// with the page's own title.
		String hiddenName = getIntent().getStringExtra("header_title");
		if (!TextUtils.isEmpty(hiddenName)) {
			titleTextView.setText(hiddenName);
		}
		
		String tempTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(tempTitle)) {
			backTextView.setText("首页");
			

		} else {
			backTextView.setText(tempTitle);
			

		}

		refreshTextView = (TextView) findViewById(R.id.txtview_header_left_second);
		refreshTextView.setVisibility(View.VISIBLE);
		refreshTextView.setText("刷新");

		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes every load fetch from the network rather than from the WebView
		// cache.
		settings.setCacheMode(webView.getSettings().LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDatabaseEnabled(true);

		// 启用地理定位
		settings.setGeolocationDatabasePath(this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.requestFocusFromTouch();
		webView.setDownloadListener(new ProductDownloadListener(this));

		webView.setWebViewClient(new OnlineCustomerWebViewClient(this));
		webView.setWebChromeClient(new WebChromeClientImpl());
		// Below Android 4.2, removes the searchBoxJavaBridge_ JavaScript interface that older
		// WebView versions add by default.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		loadingSpinner = findViewById(R.id.loading_spinner);
		contentLayout = findViewById(R.id.layout_content);
		reloadButton = findViewById(R.id.txt_reload);
		reloadMessageView = ((TextView) findViewById(R.id.reload_message));

		// 初始状态
		ViewUtils.setOnlyViewVisible(contentLayout, reloadButton, loadingSpinner);
		// 监听
		refreshTextView.setOnClickListener(this);
		headerBackLayout.setOnClickListener(this);

		reloadButton.setOnClickListener(this);
	}

	private void initData() {
		customerServiceRequester = new OnlineServiceDao();

		webOnlineBean = new WebOnlineBean();
		launchIntent = getIntent();
		requestCode = launchIntent.getStringExtra(REQUEST_CODE_EXTRA);

		// A missing or empty extra becomes ENTER_TYPE_NONE, so the switch below never receives
		// null (a switch on a null String throws NullPointerException).
		if (TextUtils.isEmpty(requestCode))
			requestCode = ENTER_TYPE_NONE;

		// 根据requestCode的值判断客服类型
		switch (requestCode) {
		case ENTER_TYPE_055:
			enterType = "2";
			break;
		case ENTER_TYPE_056:
			enterType = "1";
			break;
		case ENTER_TYPE_057:
			enterType = "3";
			break;
		case ENTER_TYPE_NONE:
			enterType = "0";
			break;
		}

		// 非公司外部入口时才读取名称和号码
		if (!TextUtils.equals(enterType, "0")) {
			name = launchIntent.getStringExtra(EXTRA_NAME);
			code = launchIntent.getStringExtra(EXTRA_CODE);

		}

		// 本地埋点
		pageCode = "GMCCAPP_001_009";
	}

	private void loadData() {
		requestCustomerInfo();
	}

	/**
	 * Pads with spaces until the default-charset byte length is a multiple of 8 (a 13-byte string
	 * gains 3 spaces to reach 16), encrypts it with HexDesCipher and URL-encodes the result. The
	 * decode and decrypt steps only print a round trip. The return value is the encoded text, or
	 * "" if encryption throws; if only the round trip fails, the encoded text is still returned.
	 */
	String encodeParams(String finalMethod) {
		// 补足空格使字节长度为8的倍数
		if (finalMethod.getBytes().length % 8 != 0) {
			do {

				finalMethod = finalMethod + " ";

			} while (finalMethod.getBytes().length % 8 != 0);
		}
		String descrpt_1 = "";
		try {
			descrpt_1 = URLEncoder.encode(HexDesCipher.encrypt(finalMethod, "YOUR_DES_KEY"));

			String descrpt_2 = URLDecoder.decode(descrpt_1);

			System.out.println("HTTP参数中特殊字符后台还原：" + descrpt_2);
			String desDecrypt = HexDesCipher.decrypt(descrpt_2, "YOUR_DES_KEY");
			System.out.println("解密后: " + desDecrypt);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return descrpt_1;

	}

	String parseChannelUrl(String url) {
		if (!TextUtils.isEmpty(url)) {
			String sections[] = url.split("[?]");
			if (sections.length < 2) {
				return null;
			}
			String params[] = sections[1].split("&");
			if (params.length < 4) {
				return null;
			}
			webOnlineBean.channelId = params[0];
			webOnlineBean.callNumber = params[1];
			webOnlineBean.cityCode = params[2];
			webOnlineBean.authInitStatus = params[3];
			webOnlineBean.httpUrl = sections[0];
			return webOnlineBean.channelId + "," + webOnlineBean.callNumber + "," + webOnlineBean.cityCode + ","
					+ webOnlineBean.authInitStatus + "," + "productId=" + webOnlineBean.productId + ","
					+ "productName=" + webOnlineBean.productName;
		} else {
			return null;
		}

	}

	/**
	 * 请求客服信息
	 */
	private void requestCustomerInfo() {
		// Shows the spinner while the request is in flight; the callback is handed this activity
		// so it can update the views afterwards.
		ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadButton);
		// enterType:客服入口：1=056,2=055,3=057，0=公司外部入口
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("enterType", enterType);
		// The external entry ("0") sends only enterType, matching initData, which reads name and
		// code only for other entries.
		if (!TextUtils.equals(enterType, "0")) {
			params.put("code", code);
			params.put("name", name);
		}
		customerServiceRequester.loadOnlineCustomer(true, CommonUtils.toJsonString(params), new OnlineCustomerRequestCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_reload:
			// Reloads the last known page if there is one; otherwise it repeats the customer info
			// request because no page URL exists yet.
			if(currentUrl!= null){
				webView.loadUrl(currentUrl);
			}else{
				loadData();				
			}
			break;
		case R.id.btn_header_back:
			// This local name shadows the field of the same name; it only labels the tracking
			// event.
			String name = getIntent().getStringExtra("header_title");

			if (TextUtils.isEmpty(name)) {
				name = "在线客服";
			}
			String tempTitle = getIntent().getStringExtra("back_title");
			if (TextUtils.isEmpty(tempTitle)) {
				tempTitle = "首页";
			}
			

			CalnenixDC.dcTrack(tempTitle, new String[] { 
					"WT.ev", "click", 
					"WT.sys", "button",
					"WT.pagetitle", name });
			
			onBackPressed();
			break;

		case R.id.txtview_header_left_second:
			// On the bundled error page, goBack returns to the page before it; in all other cases
			// the refresh repeats the customer info request rather than reloading the WebView.
			if (TextUtils.isEmpty(currentUrl)) {
				loadData();
			} else {

				String url = webView.getUrl();
				if (TextUtils.equals(url, "file:///android_asset/error.html")) {
					webView.goBack();

				} else {
					loadData();
				}

			}
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the requester before the activity is torn down, so a pending reply is not handled
		// by a destroyed screen.
		if (customerServiceRequester != null) {
			customerServiceRequester.clear();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Back steps through the WebView history first and leaves the activity only when there is
		// no page to go back to.
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	protected String extractPathSegment(String toolKitId) {

		try {
			String pathSegment = Uri.parse(toolKitId).getPath();
			String relativePath = pathSegment.substring(1, pathSegment.length());

			toolKitId = relativePath.substring(0, relativePath.indexOf("/"));

			LogUtils.debug("hm", "------------->" + toolKitId);
		} catch (Exception e) {
			return toolKitId;
		}

		return toolKitId;
	}

	class WebChromeClientImpl extends WebChromeClient {
		public WebChromeClientImpl() {
			super();
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			// If a callback from an earlier custom view is still held, it is told the view was
			// hidden and dropped, and this new view is not shown.
			if (customViewCallback != null) {
				customViewCallback.onCustomViewHidden();
				customViewCallback = null;
				return;
			}
			// Full screen: the WebView is hidden, the page's view is laid over the whole decor
			// view, and the screen is forced to landscape until onHideCustomView restores
			// portrait.
			webView.setVisibility(View.INVISIBLE);
			((ViewGroup) getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			customView = view;
			customViewCallback = callback;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		@Override
		public void onHideCustomView() {
			if (customView == null || customViewCallback == null) {
				return;
			}

			webView.setVisibility(View.VISIBLE);
			((ViewGroup) getWindow().getDecorView()).removeView(customView);

			customView = null;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// At 100 the bar is removed from the layout; otherwise it is made visible again only
			// if it is INVISIBLE, and its progress is updated.
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			} else {
				if (View.INVISIBLE == progressBar.getVisibility()) {
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Example: bad-request titles with the count at 0 to 4 reload and increment it. At 5
			// the bundled error page loads, the count goes back to 0, and the bad-request title is
			// still shown until the error page sends its own title.
			String lowerTitle = title.toLowerCase();
			if (lowerTitle.contains("bad request") && lowerTitle.contains("400") && badRequestRetryCount < 5) {
				badRequestRetryCount++;
				view.reload();
				return;
			}
			if(lowerTitle.contains("bad request") && lowerTitle.contains("400") && badRequestRetryCount >= 5){
				view.loadUrl("file:///android_asset/error.html");
			}
			badRequestRetryCount = 0;

			if (title != null) {
				titleTextView.setText(title);

			} else {
				titleTextView.setText("在线客服");
			}

		}

		@Override
		public void onReceivedIcon(WebView view, Bitmap icon) {
			super.onReceivedIcon(view, icon);

		}

		@Override
		public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// Grants geolocation to the requesting origin without retaining the decision, so every
			// later prompt is answered the same way.
			callback.invoke(origin, true, false);
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			// The page's alert text is shown in the app's own dialog, but result.confirm() runs at
			// once, so the script continues without waiting for the tap.
			CustomAlertDialog dialog = new CustomAlertDialog(OnlineCustomerWebActivity.this);
			dialog.setTitle("提示").setMessage(message)
					.setRightButton("确定", new JsAlertConfirmListener(this, dialog)).show();
			result.confirm();
			return true;
		}

		/**
		 * These overloads are not overrides: pre-Lollipop WebViews call them by signature. Every
		 * one ends here, ignoring acceptType and capture, and always asks for images.
		 */
		public void openFileChooser(ValueCallback<Uri> valueCallback) {
			filePathCallback = valueCallback;
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			intent.setType("image/*");
			startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_LEGACY_REQUEST_CODE);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
			openFileChooser(valueCallback);
		}

		public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
			openFileChooser(valueCallback);
		}

		@TargetApi(Build.VERSION_CODES.LOLLIPOP)
		@Override
		public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
				WebChromeClient.FileChooserParams fileChooserParams) {
			// Double check that we don't have any existing callbacks
			if (filePathCallbackLollipop != null) {
				// Completes an earlier, unanswered request with null before storing the new
				// callback, so the page is not left waiting on it.
				filePathCallbackLollipop.onReceiveValue(null);
				filePathCallbackLollipop = null;
			}
			filePathCallbackLollipop = filePathCallback;
			Intent intent = fileChooserParams.createIntent();
			try {

				startActivityForResult(intent, FILE_CHOOSER_REQUEST_CODE);
			} catch (ActivityNotFoundException ex) {

				// If no app can handle the chooser intent, the callback is dropped and false
				// reports that no chooser was shown.
				filePathCallbackLollipop = null;
				return false;
			}

			return true;
		}
	}

	private View customView = null;
	private WebChromeClient.CustomViewCallback customViewCallback = null;

	@SuppressLint("NewApi")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

		super.onActivityResult(requestCode, resultCode, intent);

		// Routing follows the same API-level split used to start the picker. parseResult gives
		// null on cancel, and the legacy path passes null when the result is not OK or no intent
		// came back.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (requestCode == FILE_CHOOSER_REQUEST_CODE) {
				if (filePathCallbackLollipop != null) {
					filePathCallbackLollipop.onReceiveValue(WebChromeClient.FileChooserParams
							.parseResult(resultCode, intent));
					filePathCallbackLollipop = null;
				}
			}
		} else {
			if (requestCode == FILE_CHOOSER_LEGACY_REQUEST_CODE) {
				if (filePathCallback != null) {
					Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;
				}
			}
		}

	}

}
