/*
 * Hosts a WebView for a user flow. At creation it sets up the header, the web settings and the
 * navigation bar, then either sends the user to login or works out a quest code, asks
 * HttpRequestService for the page URL, loads it and stores its host. Page scripts call back
 * through the "welveren" JavaScript object, whose methods act only when the current page's host
 * matches the stored host or the right-button host; they open other screens, start an SMS, read or
 * write CacheManager values, or ask for a share. Since those calls run on the WebView's bridge
 * thread, results and share requests are posted to messageHandler, which runs on the main thread
 * and either returns JSON through commonCallback or calls showShareDialog. Sharing first loads the
 * image with ImageLoader, then shareTo builds one parameter bean per target and tells the page the
 * outcome through socialShareCallback.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SingleItemBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.HttpRequestCallback;
import com.welveren.gmcchh.core.daos.HttpRequestService;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.util.SingleItemCache;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.mobile.util.UrlParamUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import app.util.ShareHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import base.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;

/**
 * 用户流程封装 webview 容器
 */
public class ChangingCardActivity extends BaseActivity2 implements View.OnClickListener {

	static final String TAG = LogUtils.getTagFor(ChangingCardActivity.class);

	WebView webView;

	private LinearLayout headerBackButton;

	TextView headerBackText;

	TextView headerTitleText;

	private TextView headerRightText;

	private TextView headerLeftSecondText;

	ProgressBar progressBar;

	View loadingSpinner;

	View contentLayout;

	View reloadView;

	TextView failureMessageText;

	ImageView previousButton;

	ImageView nextButton;

	ImageView cancelButton;

	private ImageView refreshButton;
	public final static String EXTRA_QUEST_CODE = "quest_code";
	public final static String EXTRA_JUDGE_LOGIN = "judge_login";

	private String questCode;

	/**
	 * URL that the header's right text opens, read from the style block in requestPage. Its host
	 * also passes isTrustedPage, and when it is empty the right text calls loadPage instead.
	 */
	String rightButtonUrl;

	/** 本页加载的页面的主机，仅此主机（及右上按钮页面的主机）的页面可调用 welveren 接口 */
	private volatile String trustedHost;
	/**
	 * Set in onPageStarted and onPageFinished and before each loadUrl this class issues. It is
	 * volatile because isTrustedPage reads it from the JavaScript bridge thread, not the main
	 * thread.
	 */
	private volatile String currentPageUrl;

	/**
	 * Created in initData and cleared in onDestroy. requestPage sends every page-URL request
	 * through it.
	 */
	private HttpRequestService requestService;

	/**
	 * Value of the "header_title" extra. handleBack reads the extra again on its own rather than
	 * using this field.
	 */
	private String headerTitle;

	private String backTitle;

	/**
	 * JS 调用的接口名
	 */
	private String serviceName = "";

    /**
     * singleItemMap保存的单品 key:号码归属地 value:SingleItemBean
     */
    private HashMap<String, SingleItemBean> singleItemMap;

    /**
     * 出现400 bad request时的重试次数
     */
    int errorRetryCount = 0;

    /**
     * initViews has to run before initData, because initData may call webView.loadUrl and switch
     * the views that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_wap);
        initViews();
        initData();
    }

	@SuppressLint({"SetJavaScriptEnabled", "NewApi"})
	private void initViews() {
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitleText = (TextView) findViewById(R.id.text_header_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

        headerLeftSecondText = (TextView) findViewById(R.id.txtview_header_left_second);
        // This second left text is the visible refresh control. In onClick it clears caches for
        // the last service name, then reloads the page, or goes back when the error page is
        // showing.
        headerLeftSecondText.setVisibility(View.VISIBLE);
        headerLeftSecondText.setText("刷新");

		// The title from the intent is only the first value shown; onReceivedTitle and
		// onPageFinished replace it with the page's own title.
		headerTitle = getIntent().getStringExtra("header_title");
		if (!TextUtils.isEmpty(headerTitle))
		{
			headerTitleText.setText(headerTitle);
		}

		backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle))
		{
			headerBackText.setText("返回");
		}
		else
		{
			headerBackText.setText(backTitle);
		}

		// The right text starts out gone; requestPage may later change its label from the server's
		// style data.
		headerRightText = (TextView) findViewById(R.id.txtview_header_right);

		headerRightText.setVisibility(View.GONE);

		headerRightText.setText("刷新");
		webView = (WebView) findViewById(R.id.webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes each navigation fetch from the network rather than the WebView's
		// HTTP cache.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDatabaseEnabled(true);
		// The geolocation database is kept in the app's private "database" directory.
		settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
		settings.setGeolocationEnabled(true);
		settings.setDomStorageEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Runs on every progress tick. It re-enables cancel and keeps the previous/next
				// buttons in step with the WebView history; onPageFinished disables cancel again.
				progressBar.setProgress(newProgress);
				cancelButton.setEnabled(true);
				previousButton.setEnabled(webView.canGoBack());
				nextButton.setEnabled(webView.canGoForward());
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
                String lowerCaseTitle = title.toLowerCase();

                // 当出现400bad request的时候,重新尝试刷新页面
                if (lowerCaseTitle.contains("bad request") && lowerCaseTitle.contains("400") && errorRetryCount < 5) {
                    errorRetryCount++;
                    view.reload();
                }else{
                    if (lowerCaseTitle.contains("bad request") && lowerCaseTitle.contains("400") && errorRetryCount >= 5) {
                        view.loadUrl("file:///android_asset/error.html");
                    }
                    errorRetryCount = 0;
                    headerTitleText.setText(title);
                }
			}

			/**
			 * 处理脚本中的alert
			 */
			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
			{
				LogUtils.error("webdebug", "onJsAlert");
				final CustomAlertDialog dialog = new CustomAlertDialog(ChangingCardActivity.this);
				dialog.setTitle("提示").setMessage(message).setRightButton("确定",	new CustomAlertDialog.ButtonClickListener() {
					@Override
					public void onClick() {
						dialog.dismiss();
					}
				}).show();
				result.confirm();
				return true;
			}

		});

		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				// The URL is stored before anything else so that isTrustedPage checks the new page
				// as soon as navigation begins.
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
				progressBar.setVisibility(View.VISIBLE);
                updateBackText(url);
                LogUtils.error("webdebug", "onPageStarted=====>"+url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentPageUrl = url;
				super.onPageFinished(view, url);
				LogUtils.error("webdebug", "onPageFinished=====>"+url);
				progressBar.setVisibility(View.GONE);
				
				cancelButton.setEnabled(false);
				headerTitleText.setText(webView.getTitle());
                updateBackText(url);
                // Reads the back label that updateBackText has just set, so error.html is loaded
                // here only when that label holds both "400" and "bad request".
                String title = headerBackText.getText().toString().toLowerCase();
                if (title.contains("bad request") && title.contains("400")) {
                    webView.loadUrl("file:///android_asset/error.html");
                }
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Starts as true, so the jsbridge ready URL and tel: links are both reported as
				// handled and the WebView does not load them. tel: links go to an external
				// ACTION_VIEW activity, and all other URLs use the default WebViewClient decision.
				boolean result = true;
                LogUtils.error("webdebug", "shouldOverrideUrlLoading=====>"+url);
				if (TextUtils.equals("jsbridge://NotificationReady", url))
				{
					result = true;
				}
				else if (url.startsWith("tel:")) {
					Intent dialIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
					startActivity(dialIntent);
				}
				else
				{
					result = super.shouldOverrideUrlLoading(view, url);
				}
				return result;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,String description, String failingUrl)
			{
				LogUtils.debug(TAG, "web errorCode:"+errorCode);
				super.onReceivedError(view, errorCode, description, failingUrl);
				// The dialog is shown in addition to the error page that is loaded below, not in
				// place of it.
				if(errorCode == -10)// Unsupported URL
				{
					CustomAlertDialog dialog = new CustomAlertDialog(ChangingCardActivity.this);
					dialog.setTitleRes(R.string.text_dialog_tip).setMessageRes(
							R.string.tips_web_unsupport_url);
					dialog.setRightButtonRes(R.string.btn_text_sure, null);
					dialog.show();
				}
                updateBackText(failingUrl);

                // Every error received here replaces the page with the bundled error.html. The
                // refresh text in onClick detects that URL and goes back to the page that failed
                // instead of reloading the error page.
                view.loadUrl("file:///android_asset/error.html");

			}
		});

		webView.requestFocusFromTouch();
		// Below API 17, older platform WebViews expose a searchBoxJavaBridge_ object to page
		// scripts by default, so it is removed before the app's own interface is added.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN_MR1){
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		// Page scripts reach JavascriptBreakCallInterface as window.welveren. Each of its methods
		// checks isTrustedPage first.
		webView.addJavascriptInterface(new JavascriptBreakCallInterface(), "welveren");

		// Downloads are not handled in the WebView; the URL is handed to whichever external app
		// handles ACTION_VIEW for it.
		webView.setDownloadListener(new DownloadListener() {
			
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		loadingSpinner = findViewById(R.id.loading_spinner);
		contentLayout = findViewById(R.id.layout_content);
		reloadView = findViewById(R.id.txt_reload);
		failureMessageText = (TextView) findViewById(R.id.failure_message);
		previousButton = (ImageView) findViewById(R.id.navigation_previous);
		nextButton = (ImageView) findViewById(R.id.navigation_next);
		cancelButton = (ImageView) findViewById(R.id.navigation_cancel);
		refreshButton = (ImageView) findViewById(R.id.navigation_refresh);
		ViewUtils.setOnlyViewVisible(contentLayout, reloadView, loadingSpinner);
		headerRightText.setOnClickListener(this);
		headerBackButton.setOnClickListener(this);
		reloadView.setOnClickListener(this);
		previousButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		refreshButton.setOnClickListener(this);
		headerLeftSecondText.setOnClickListener(this);
	}

	/**
	 * Builds the image options that showShareDialog passes to ImageLoader, creates the request
	 * service, and picks the page code and quest code. It then either redirects to login or loads
	 * a page.
	 */
	private void initData()
	{

		displayImageOptions = new DisplayImageOptions.Builder()
				.resetViewBeforeLoading(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
		requestService = new HttpRequestService();
		Intent intent = getIntent();
		questCode = intent.getStringExtra(EXTRA_QUEST_CODE);
		String funcCode = intent.getStringExtra("func_code");

        // A missing func_code falls back to "GMCCAPP_003_004". Only the value "GMCCAPP_003_001"
        // reaches the single-item branch below.
        if (TextUtils.isEmpty(funcCode)) {
            pageCode = "GMCCAPP_003_004";
        } else {
            pageCode = funcCode;
        }

		// judge_login defaults to true. When the user is not logged in, the original intent is
		// passed to the login screen with auto_skip_flag and this activity finishes, so no page
		// request is made.
		boolean judgeLogin = intent.getBooleanExtra(EXTRA_JUDGE_LOGIN, true);
		if (judgeLogin && !isLoggedIn()) {
			Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
			loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			loginIntent.putExtra("auto_skip_flag", true);
			loginIntent.putExtra("auto_skip_intent", intent);
			startActivity(loginIntent);
			finish();
		} else if (TextUtils.isEmpty(questCode) && TextUtils.equals("GMCCAPP_003_001", pageCode)) {
            GmcchhApplication application = GmcchhApplication.getInstance();
            String ascription = application.getUserInfo().getNumberAscription();
            SingleItemBean singleItemBean = ascription == null ? null : (SingleItemBean) CacheFileUtil.loadObject(ChangingCardActivity.this, ascription);
            // A cached item whose funcId contains '|' is treated as a list of 'app|ios|wap' URLs.
            // Only an exact three-part split loads anything, and the method returns here either
            // way, so requestPage is not called.
            if (singleItemBean != null && !TextUtils.isEmpty(singleItemBean.getFuncId()) && singleItemBean.getFuncId().contains("|")) {
                questCode = singleItemBean.getFuncId();
                if (questCode.charAt(questCode.length() - 1) == '|') {
                    questCode += "|";
                }
                String urlStr[] = questCode.split("\\|");
                if (urlStr.length == 3) {
                    String urlApp = urlStr[0];
                    String urlIos = urlStr[1];
                    String urlWap = urlStr[2];
                    if (!urlWap.contains("http")) {
                        urlWap = "http://" + urlWap;
                    }
                    trustedHost = UrlParamUtils.hostOf(urlWap);
                    currentPageUrl = urlWap;
                    webView.loadUrl(urlWap);
                }
                return;
            }
            // Otherwise the SingleItemCache map is searched by ascription. A hit replaces
            // questCode with that item's funcId before loadPage requests the page.
            loadSingleItemMap();
            SingleItemBean mappedItemBean = singleItemMap.get(ascription);
            if (mappedItemBean != null) {
                questCode = mappedItemBean.getFuncId();
            }
		}
		loadPage();
	}

	/**
	 * A user counts as logged in when user info exists and its mLoginStates is not -1.
	 */
	private boolean isLoggedIn() {
		return GmcchhApplication.getInstance().getUserInfo() != null
				&& GmcchhApplication.getInstance().getUserInfo().mLoginStates != -1;
	}

	/**
	 * Single entry point used by initData, the reload view and the right text when it has no URL.
	 */
	private void loadPage() {
        requestPage();
	}

	/**
	 * At the root of the history the label reads "首页", or back_title when that extra is set. Once
	 * the WebView can go back, it reads "返回", which matches handleBack finishing only at the root.
	 */
	private void updateBackText(String url){
        if (!webView.canGoBack()) {
            if (TextUtils.isEmpty(backTitle)) {
                headerBackText.setText("首页");
            } else {
                headerBackText.setText(backTitle);
            }
        } else {
            headerBackText.setText("返回");
        }
    }

	/**
	 * Shows the spinner, then posts {"code": questCode}, using questCode as the request key as
	 * well. A successful reply must carry retCode "0000" and respData.url. Any other reply, an
	 * empty body or a parse exception shows the failure message instead.
	 */
	private void requestPage() {
		ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout,
				reloadView);
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("code", questCode);
		String params = CommonUtils.toJsonString(values);
		requestService.request(questCode, params,
				new HttpRequestCallback() {
					@Override
					public void onSuccess(String jsonResp) {
						if (TextUtils.isEmpty(jsonResp))
						{
							ViewUtils.setOnlyViewVisible(failureMessageText,
									contentLayout, loadingSpinner);
							return;
						}
						try {
                            LogUtils.error(TAG,jsonResp);
							JSONObject json = new JSONObject(jsonResp);

							String retCode = json.getString("retCode");
							if(!"0000".equals(retCode))
							{
								ViewUtils.setOnlyViewVisible(failureMessageText,
										contentLayout, loadingSpinner);
								return;
							}
							JSONObject respObject = json.getJSONObject("respData");
							String url = respObject.getString("url");
							// Here the scheme test is startsWith("http"); the WAP branch in
							// initData uses contains("http") instead.
							if (!url.startsWith("http"))
							{
								url = "http://" + url;
							}
							// The host is stored before loadUrl, so the first page's script calls
							// already match isTrustedPage.
							trustedHost = UrlParamUtils.hostOf(url);
							currentPageUrl = url;
							webView.loadUrl(url);
							ViewUtils.setOnlyViewVisible(contentLayout,
									failureMessageText, loadingSpinner);
							// "style" is a JSON string nested inside respData, so it is parsed a
							// second time. All three of its keys are required, or the catch below
							// runs.
							String stylePara = respObject.optString("style");
							if (TextUtils.isEmpty(stylePara))
							{
								return;
							}
							JSONObject styleObject = new JSONObject(stylePara);
							String rightButtonFlag = styleObject.getString("rightButtonFlag");
							String rightButtonTitle = styleObject.getString("rightTitle");
							// rightButtonUrl is stored whatever the flag says; only the label
							// change depends on the flag being "1" and the title being non-empty.
							rightButtonUrl = styleObject.getString("rightButtonUrl");
							if (TextUtils.equals(rightButtonFlag, "1")
									&& !TextUtils.isEmpty(rightButtonTitle))
							{
								// The right title arrives URL-encoded and is decoded as UTF-8.
								headerRightText.setText(URLDecoder.decode(rightButtonTitle,"UTF-8"));
							}
						} catch (Exception e) {
                            ViewUtils.setOnlyViewVisible(failureMessageText, contentLayout, loadingSpinner);
							return;
						}
					}

					@Override
					public void onFail(int errorCode, String message) {
						// 如果服务器返回错误信息，则显示该信息
						if (!TextUtils.isEmpty(message))
						{
							failureMessageText.setText(message);
						}
						ViewUtils.setOnlyViewVisible(failureMessageText, contentLayout,
								loadingSpinner);
					}

				});
	}

	/**
	 * The title defaults to "4G换卡" and is used only as the page title in the tracking call. At the
	 * root of the history this logs a click with the back label and finishes; otherwise it steps
	 * back one page.
	 */
	private void handleBack()
	{
		String headerTitle = getIntent().getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle))
		{
			headerTitle = "4G换卡";
		}
		if (!webView.canGoBack()) {
			String backText = getIntent().getStringExtra("back_title");
			backText = TextUtils.isEmpty(backText) ? "首页" : backText;
			CalnenixDC.dcTrack(backText,
					new String[]{"WT.ev", "click", "WT.sys","button","WT.pagetitle",headerTitle});
			finish();
			
		}
		else
		{
			webView.goBack();
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_reload:
			loadPage();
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
			handleBack();
			break;
		case R.id.txtview_header_left_second:
			//点击刷新
			if(!TextUtils.isEmpty(serviceName)) {
				//先清掉缓存
				webView.clearCache(false);
				CacheManager.getInstance().clearCommand(serviceName);
			}
			progressBar.setVisibility(View.VISIBLE);
			// On the bundled error page, going back returns to the page that failed, because
			// reloading would only load the error page again.
			if(TextUtils.equals(webView.getUrl(),"file:///android_asset/error.html")) {
				webView.goBack();
			}else{
				webView.reload();
			}
			break;
		case R.id.txtview_header_right:
			// With no right-button URL from the server, the right text requests the page again
			// through loadPage.
			if (TextUtils.isEmpty(rightButtonUrl))
			{
				loadPage();
			}
			else
			{
				webView.loadUrl(rightButtonUrl);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			handleBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 *  发送短信
	 * @param number
	 * @param command
	 */
	private void sendSms(String number, String command){
		// ACTION_SENDTO with an smsto: URI opens the messaging app with the number and text filled
		// in; the user still sends the message.
		Uri uri = Uri.parse("smsto:"+number);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body",command);
		startActivity(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (requestService != null) {
			requestService.clear();
		}
	}


	/** 当前页面是否属于本页加载的主机或右上按钮页面的主机 */
	private boolean isTrustedPage() {
		// A null host, for example when no page URL is set yet, always fails. Otherwise the host
		// is compared without regard to case against trustedHost and against the host of
		// rightButtonUrl. For example, host "A.B" matches a stored "a.b".
		String host = UrlParamUtils.hostOf(currentPageUrl);
		return host != null && (host.equalsIgnoreCase(trustedHost) || host.equalsIgnoreCase(UrlParamUtils.hostOf(rightButtonUrl)));
	}

	/**
	 * Methods here run on the WebView's JavaScript bridge thread. Work that touches the WebView is
	 * posted to messageHandler rather than done directly.
	 */
	class JavascriptBreakCallInterface
	{
		@JavascriptInterface
        public void shareBidding(int shareType, String dataShare){
            if (!isTrustedPage()) {
                return;
            }
            // Posted with what=2: arg1 carries the share type read by shareTo, and obj carries the
            // JSON that showShareDialog parses.
            Message message = new Message();
            message.obj = dataShare;
            message.arg1 = shareType;
            message.what = 2;
            messageHandler.sendMessage(message);
        }
		
		/**
		 * 跳转到手机商城
		 */
		@JavascriptInterface
		public void jumpPhoneStore()
		{
			if (!isTrustedPage()) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("com.welveren.gmcchh.MOBILE_STORE_MODIFY");
			IntentRouter.getInstance().startGuardedIntent(ChangingCardActivity.this, intent, true);
		}
		
		/**
		 * 跳转到4G套餐
		 */
		@JavascriptInterface
		public void jump4GPackage()
		{
			if (!isTrustedPage()) {
				return;
			}
			Intent intent = new Intent();
			intent.setAction("com.welveren.gmcchh.PRODUCT_LIST");
			intent.putExtra("product_type","4G");
			intent.putExtra("product_title","4G业务");
			IntentRouter.getInstance().startGuardedIntent(ChangingCardActivity.this, intent, true);
		}
		

		/**
		 * json格式:
		 * servicename	string (请求的接口key)
		 * reqData		object, 其中 param (查询关键字), operation (操作类型,可能有get set), data (用于set的保存数据)
		 */
		@JavascriptInterface
		public void commonServer(String json)
		{
			if (!isTrustedPage()) {
				return;
			}
			LogUtils.debug(TAG,"json="+json);
			JSONObject jsonObject;
			JSONObject reqData;
			try {
				// serviceName is stored in the field before reqData is checked, so the refresh
				// text sees the latest name even when the call returns early.
				jsonObject = new JSONObject(json);
				serviceName = jsonObject.optString("servicename");
				reqData = jsonObject.optJSONObject("reqData");
				if (reqData == null)
				{
					return;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				LogUtils.debug(TAG,"json格式不对-1");
				return;
			}
			LogUtils.debug(TAG,"mServiceName="+serviceName);
            // "GMCCJS_000_000_000_000" passes the operation to IntentRouter as a function code.
            // "GMCCJS_307_002_001_001" opens the SMS composer with receiver and command. Every
            // other name is a get or set on CacheManager.
            if(TextUtils.equals("GMCCJS_000_000_000_000", serviceName)){
                String oprType = reqData.optString("operation");
                IntentRouter.getInstance().openByFuncCode(ChangingCardActivity.this, oprType);
            }else if(TextUtils.equals("GMCCJS_307_002_001_001", serviceName)) {
                String receiver = reqData.optString("receiver");
                String command = reqData.optString("command");
                sendSms(receiver,command);
            } else {
                String queryKey = reqData.optString("param");
                String operation = reqData.optString("operation");
                String data = reqData.optString("data");
                LogUtils.debug(TAG, "queryKey=" + queryKey);
                LogUtils.debug(TAG, "operation=" + operation);
                LogUtils.debug(TAG, "data=" + data);

                if (TextUtils.isEmpty(operation) || TextUtils.isEmpty(serviceName)) {
                    return;
                }

                GmcchhApplication application = GmcchhApplication.getInstance();
                UserInfoBean userInfoBean = application.getUserInfo();
                // The cache key has the user's number added to it, so values are kept per number.
                // For example, param "bal" with number N becomes "balN". Without user info, the
                // bare param is the key.
                if (userInfoBean != null) {
                    queryKey += userInfoBean.getNumber();
                }

                if (TextUtils.equals("get", operation)) {
                    LogUtils.debug(TAG, "get请求");
                    String result = CacheManager.getInstance().getValue(queryKey, serviceName, true);

                    // An empty result becomes the JSON string "" so that the reply stays valid.
                    // Any other stored value is inserted as raw JSON text, for example
                    // {"servicename":"S","respData":{"data":""}}.
                    if (TextUtils.isEmpty(result)) {
                        result = "\"\"";
                    }
                    String resultJson = "{\"servicename\":\"" + serviceName + "\",\"respData\":{\"data\":" + result + "}}";

                    LogUtils.debug(TAG, "返回json=" + resultJson);

                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = resultJson.toString();
                    // Sent with what=0, so commonCallback is invoked on the main thread, where
                    // WebView.loadUrl has to run.
                    messageHandler.sendMessage(msg);
                } else if (TextUtils.equals("set", operation)) {
                    LogUtils.debug(TAG, "set请求");
                    CacheManager.getInstance().saveValue(queryKey, serviceName, data);
                }
            }
		}
		
		
	}
	

	/**
	 * Created on the main thread as an activity field, so messages are handled there. what=0
	 * passes the payload to commonCallback as a JavaScript expression, with "null" when obj is
	 * null. what=2 starts a share. what=4 turns shareBitmap into a thumbnail and saves it to
	 * shareImagePath.
	 */
	private Handler messageHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			String payload = "null";
			if (msg.obj != null)
			{
				payload = msg.obj.toString();
			}
			switch(msg.what)
			{
				case 0:
                {
					webView.loadUrl("javascript:commonCallback(" + payload + ")");
					break;
				}
                case 2:
                {
                    showShareDialog(msg.arg1,payload);
                    break;
                }
                case 4:{
                    if(shareBitmap != null) {
                        shareBitmap = BitmapUtils.scaleToThumbnail(shareBitmap);
                    }
                    try {
                        shareImagePath = BitmapUtils.saveShareImage(shareBitmap, "skipwapPic");
                    } catch (Exception e) {
                        CalnenixDC.dcTrack(headerTitleText.getText()
                                        .toString(),
                                new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
                    }
                }
                default:
            }
		}
	};


    /** 分享结果回调 */
    private ShareHandler shareResultHandler = new ShareHandler() {

        @Override
        public void onSuccess() {
            webView.loadUrl("javascript:socialShareCallback(1)");
            shareInProgress = false;
            ToastUtils.showToast(ChangingCardActivity.this, "分享成功");
        }

        @Override
        public void onError(String errorMsg) {
            webView.loadUrl("javascript:socialShareCallback(0)");

            shareInProgress = false;
            ToastUtils.showToast(ChangingCardActivity.this, "分享失败");
        }

        @Override
        public void onContent(String msg) {
            onError(msg);
        }

        @Override
        public void onClose(boolean isClose) {
            webView.loadUrl("javascript:socialShareCallback(0)");

            shareInProgress = false;
        }

    };

    /**
     * Written by shareTo and by message what=4. It is passed to the two Weibo beans as the local
     * image path.
     */
    private String shareImagePath = "";

    /**
     * Set to the share title in showShareDialog and used as the WeChat description in shareTo.
     */
    private String shareDescription = "";
    private Bitmap shareBitmap;
    private DisplayImageOptions displayImageOptions;

    /**是否正在分享中*/
    protected boolean shareInProgress;

    protected String extraParamV = "";
    protected String extraParamW = "";
    protected String extraParamX = "";
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**解析分享参数，加载分享图片后按类型分享*/
    private void showShareDialog(final int packageType, String data) {
        final String shareTitle;
        final String shareUrl;
        final String imgUrl;
        try {
            JSONObject jsonObject = new JSONObject(data);
            shareTitle = jsonObject.getString("shareTitle");
            imgUrl = jsonObject.getString("imgUrl");
            shareUrl = jsonObject.getString("shareUrl");
        } catch (JSONException e) {
            CalnenixDC.dcTrack(headerTitleText.getText()
                            .toString(),
                    new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
            ToastUtils.showToast(this, "分享失败");
            return;
        }

        shareDescription = shareTitle;

        shareInProgress = false;

        final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this);
        loadingDialog.build().setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareInProgress = false;
            }

        });//加载对话框
        loadingDialog.show();

        imageLoader.loadImage(imgUrl, displayImageOptions, new ImageLoadingListener(){

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                loadingDialog.dismiss();
                shareInProgress = false;
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                loadingDialog.dismiss();
                // The loaded bitmap is passed on, so shareTo builds its thumbnail from it.
                shareTo(packageType, shareTitle, shareUrl, bitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                loadingDialog.dismiss();
                LogUtils.debug(TAG, "onLoadingFailed");
                shareInProgress = false;
            }

            @Override
            public void onLoadingStarted(String imageUri, View view) { }
        });
    }

    /**
      * 从单品缓存中取出singleItemMap
      */
     private void loadSingleItemMap() {
         singleItemMap = SingleItemCache.getInstance().getSingleItemMap();
     }

    /**
     * 按分享类型分享
     *
     * @param type 分享类型
     * @param shareTitle 分享标题
     * @param shareUrl 分享链接
     * @param shareBitmap 分享图片
     */
     final void shareTo(int type, String shareTitle, String shareUrl, Bitmap shareBitmap) {
        Key targetType = new Key();

        Bitmap thumb = null;
        try {
            if (shareBitmap == null) {
                thumb = BitmapUtils.scaleToThumbnail(BitmapFactory.decodeResource(
                        getResources(), R.drawable.ic_launcher));
            } else {
                thumb = BitmapUtils.scaleToThumbnail(shareBitmap);
            }
            String subbitmaptagid = "skipwapPic";

            shareImagePath = BitmapUtils.saveShareImage(shareBitmap, subbitmaptagid);
        } catch (Exception e) {
            CalnenixDC.dcTrack(headerTitleText.getText().toString(),
                    new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
        }
        ShareHandlerFactory factory = ShareHandlerFactory.getInstance(targetType);


        // 0 goes to Sina Weibo with "title url" as the content. 1 goes to Tencent Weibo with the
        // URL as the content and the full bitmap. 2 and 3 go to WeChat, differing only in the last
        // argument of sendToWeiXin. Any other value shares nothing.
        switch (type) {
            case 0:
                ParameterToSinaWeiboBean parameterBean = new ParameterToSinaWeiboBean();
                parameterBean.setActivity(this);
                parameterBean.setShareContent(shareTitle + " " + shareUrl);
                parameterBean.setShareTitle(shareTitle);
                parameterBean.setShareImage(thumb);
                parameterBean.setShareImageLocalPath(shareImagePath);
                parameterBean.setShareClass(SinaWeiBoActivity.class);
                factory.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameterBean);
                break;
            case 1:
                ParameterToTencentWeiboBean weiboParameterBean = new ParameterToTencentWeiboBean();
                weiboParameterBean.setActivity(this);
                weiboParameterBean.setShareContent(shareUrl);
                weiboParameterBean.setShareTitle(shareTitle);
                weiboParameterBean.setShareImage(shareBitmap);
                weiboParameterBean.setShareImageLocalPath(shareImagePath);
                weiboParameterBean
                        .setShareClass(TencentWeiboWebAuthorizeActivity.class);
                factory.createTencentWeiboHandler(shareResultHandler).share(weiboParameterBean);
                break;
            case 2:
                ParameterToWeiXinBean wechatChatParameterBean = new ParameterToWeiXinBean();
                wechatChatParameterBean.setActivity(this);
                wechatChatParameterBean.setShareWebUrl(shareUrl);
                wechatChatParameterBean.setShareTitle(shareTitle);
                wechatChatParameterBean.setShareDescription(shareDescription);
                wechatChatParameterBean.setShareImage(thumb);
                factory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, wechatChatParameterBean, false);
                break;
            case 3:
                ParameterToWeiXinBean wechatParameterBean = new ParameterToWeiXinBean();

                wechatParameterBean.setActivity(this);
                wechatParameterBean.setShareWebUrl(shareUrl);
                wechatParameterBean.setShareTitle(shareTitle);
                wechatParameterBean.setShareDescription(shareDescription);
                wechatParameterBean.setShareImage(thumb);
                factory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, wechatParameterBean, true);
                break;
            default:
                break;
        }
    }
}
