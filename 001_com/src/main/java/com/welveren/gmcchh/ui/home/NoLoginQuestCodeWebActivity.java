package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.HttpRequestCallback;
import com.welveren.gmcchh.core.daos.HttpRequestService;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ViewUtils;
import com.welveren.mobile.util.UrlParamUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 无需登录的按编码取地址的网页（如实名登记），页面脚本经 appCallback 取回数据
 */
public class NoLoginQuestCodeWebActivity extends BaseActivity2 implements View.OnClickListener {

	WebView webView;
	private ProgressBar progressBar;
	private TextView titleText;
	private TextView failureMessage;
	private View loadingSpinner;
	private View contentLayout;
	private View reloadView;
	private String questCode;
	private volatile String trustedHost;
	private volatile String currentPageUrl;
	private HttpRequestService requestService = new HttpRequestService();
	private Handler callbackHandler = new CallbackHandler(this);

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skip_wap);
		String backTitle = getIntent().getStringExtra("back_title");
		((TextView) findViewById(R.id.text_header_back)).setText(TextUtils.isEmpty(backTitle) ? "返回" : backTitle);
		titleText = (TextView) findViewById(R.id.text_header_title);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		failureMessage = (TextView) findViewById(R.id.failure_message);
		loadingSpinner = findViewById(R.id.loading_spinner);
		contentLayout = findViewById(R.id.layout_content);
		reloadView = findViewById(R.id.txt_reload);
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClien());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				currentPageUrl = url;
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				currentPageUrl = url;
				progressBar.setVisibility(View.GONE);
			}
		});
		webView.addJavascriptInterface(new JsInterface(), "welveren");
		findViewById(R.id.btn_header_back).setOnClickListener(this);
		reloadView.setOnClickListener(this);
		questCode = getIntent().getStringExtra("quest_code");
		String funcCode = getIntent().getStringExtra("func_code");
		pageCode = TextUtils.isEmpty(funcCode) ? "GMCCAPP_003_007" : funcCode;
		requestPage();
	}

	/** 按编码取页面地址后加载 */
	private void requestPage() {
		ViewUtils.setOnlyViewVisible(loadingSpinner, contentLayout, reloadView);
		HashMap<String, Object> values = new HashMap<String, Object>();
		values.put("code", questCode);
		requestService.request(questCode, CommonUtils.toJsonString(values), new HttpRequestCallback() {
			@Override
			public void onSuccess(String jsonResp) {
				try {
					JSONObject json = new JSONObject(jsonResp);
					if (!"0000".equals(json.getString("retCode"))) {
						ViewUtils.setOnlyViewVisible(failureMessage, contentLayout, loadingSpinner);
						return;
					}
					String url = json.getJSONObject("respData").getString("url");
					String pageUrl = url.startsWith("http") ? url : "http://" + url;
					trustedHost = UrlParamUtils.hostOf(pageUrl);
					currentPageUrl = pageUrl;
					webView.loadUrl(pageUrl);
					ViewUtils.setOnlyViewVisible(contentLayout, failureMessage, loadingSpinner);
				} catch (Exception e) {
					ViewUtils.setOnlyViewVisible(failureMessage, contentLayout, loadingSpinner);
				}
			}

			@Override
			public void onFail(int errorCode, String message) {
				if (!TextUtils.isEmpty(message)) {
					failureMessage.setText(message);
				}
				ViewUtils.setOnlyViewVisible(failureMessage, contentLayout, loadingSpinner);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.txt_reload) {
			requestPage();
		} else if (v.getId() == R.id.btn_header_back) {
			goBack();
		}
	}

	private void goBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestService.clear();
	}


	class MyWebChromeClien extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			progressBar.setProgress(newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			titleText.setText(title);
		}

		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			CustomAlertDialog dialog = new CustomAlertDialog(NoLoginQuestCodeWebActivity.this);
			dialog.setTitle("提示").setMessage(message)
					.setRightButton("确定", new DismissListener(this, dialog)).show();
			result.confirm();
			return true;
		}
	}

	/**
	 * Dialog button listener whose only action is dismissing the dialog passed at construction; the
	 * outer reference is stored but not read here.
	 */
	static class DismissListener implements CustomAlertDialog.ButtonClickListener {
		final CustomAlertDialog dialog;
		final MyWebChromeClien chromeClient;

		DismissListener(final MyWebChromeClien chromeClient, final CustomAlertDialog dialog) {
			this.chromeClient = chromeClient;
			this.dialog = dialog;
		}

		@Override
		public void onClick() {
			this.dialog.dismiss();
		}
	}

	/** 页面脚本读写本地缓存：{"servicename":..,"reqData":{"param":..,"operation":"get|set","data":..}} */
	class JsInterface {
		@JavascriptInterface
		public void commonServer(String json) {
			String host = UrlParamUtils.hostOf(currentPageUrl);
			if (host == null || !host.equalsIgnoreCase(trustedHost)) {
				return;
			}
			try {
				JSONObject request = new JSONObject(json);
				String serviceName = request.optString("servicename");
				JSONObject reqData = request.getJSONObject("reqData");
				String key = reqData.optString("param");
				if ("get".equals(reqData.optString("operation"))) {
					Message msg = callbackHandler.obtainMessage();
					msg.obj = CacheManager.getInstance().getValue(key, serviceName, true);
					callbackHandler.sendMessage(msg);
				} else if ("set".equals(reqData.optString("operation"))) {
					CacheManager.getInstance().saveValue(key, serviceName, reqData.optString("data"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	static class CallbackHandler extends Handler {
		final NoLoginQuestCodeWebActivity activity;

		CallbackHandler(final NoLoginQuestCodeWebActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(final Message msg) {
			// msg.obj must be a String or this cast throws; a null result reaches the page as the
			// literal text 'null'.
			final String result = (String)msg.obj;
			// Escape the value so it stays inside the quoted JavaScript string literal
			final String escaped = result == null ? null
					: result.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
			this.activity.webView.loadUrl("javascript:appCallback('" + escaped + "')");
		}
	}
}
