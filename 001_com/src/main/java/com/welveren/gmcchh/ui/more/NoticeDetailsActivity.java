/*
 * Shows one notice: its title and start time in text views, and its HTML content in a WebView. The
 * notice comes from a serialized bean extra. When no bean is given, the notice is requested by its
 * code through NoticeDao with a NoticeDetailCallback. When neither is given, an empty NoticeBean
 * is bound. loadContent then switches between the spinner, the reload button and the rendered
 * content. Views are looked up before any data is bound, and the WebView is configured before any
 * content is loaded.
 */
package com.welveren.gmcchh.ui.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.NoticeBean;
import com.welveren.gmcchh.core.daos.NoticeDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity2;
import weblistener.WebDownloadListener;

public class NoticeDetailsActivity extends BaseActivity2 implements
		View.OnClickListener {

	/**
	 * Callers must use these exact key strings. They differ from the "notice_bean" key that
	 * LatestNoticeActivity writes.
	 */
	public static final String EXTRA_NOTICE_BEAN = "notive_bean";
	public static final String EXTRA_NOTICE_CODE = "notive_code";
	private LinearLayout backButton;
	private LinearLayout reloadButton;
	private TextView backTitleView;
	TextView headerTitleView;
	private WebView webView;
	TextView titleView, timeView;
	private View dividerLine;
	NoticeBean notice;
	private String content, backTitle, headerTitle, noticeCode;
	private Intent intent;
	private CustomClipLoading loadingSpinner;
	private NoticeDao noticeDao;
	/**
	 * Prepended to every notice body so that images shrink to the WebView's width while keeping
	 * their aspect ratio.
	 */
	private final String imageStyle = "<style type='text/css'>img { max-width: 100%; width: auto; height: auto; }</style>";
	int counter = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_noticedetails_layout);
		initViews();
		// initViews must come first: bindHeader and bindNotice write into the views it looks up.
		initData();
		initEvents();
	}

	private void initViews() {
		findHeaderViews();
		findContentViews();
	}

	private void findHeaderViews() {
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitleView = (TextView) findViewById(R.id.text_header_title);
	}

	private void findContentViews() {
		timeView = (TextView) findViewById(R.id.tvTime);
		titleView = (TextView) findViewById(R.id.tvTitle);
		reloadButton = (LinearLayout) findViewById(R.id.txt_reload);
		loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
		webView = (WebView) findViewById(R.id.webview);
		dividerLine = findViewById(R.id.viewLine);
	}

	private void initData() {
		readIntent();
		bindHeader();
		bindNotice();
	}

	private void readIntent() {
		intent = getIntent();
		//对象初始化
		noticeDao = new NoticeDao();
	}

	private void bindHeader() {
		backTitle = intent.getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "资讯公告";
		}
		backTitleView.setText(backTitle);
		headerTitle = intent.getStringExtra("header_title");
		if (TextUtils.isEmpty(headerTitle)) {
			headerTitle = "公告详情";
		}
		headerTitleView.setText(headerTitle);
	}

	private void bindNotice() {
		// A bean extra takes priority; the code extra is used only when no bean was passed.
		notice = (NoticeBean) intent.getSerializableExtra(EXTRA_NOTICE_BEAN);
		noticeCode = intent.getStringExtra(EXTRA_NOTICE_CODE);
		// Runs before every branch below, so the settings already apply to the first
		// loadDataWithBaseURL call.
		configureWebView();
		if (notice == null) {
			if (!TextUtils.isEmpty(noticeCode)) {
				// The request body is a map with a single "code" entry, serialized to JSON by
				// CommonUtils.toJsonString.
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("code", noticeCode);
				String jsonParams = CommonUtils.toJsonString(params);
				noticeDao.requestNoticeDetail(jsonParams, new NoticeDetailCallback(
						this));
			} else {
				// With neither extra, a blank bean is bound; loadContent then shows the reload
				// button whenever that bean has no content.
				notice = new NoticeBean();
				timeView.setText(notice.getStartedtime());
				titleView.setText(notice.getTitle());
				loadContent();
			}
		} else {
			timeView.setText(notice.getStartedtime());
			titleView.setText(notice.getTitle());
			loadContent();
		}
	}

	/**
	 * Requires notice to be non-null. Null or empty content hides the spinner and shows the reload
	 * button, and the divider goes INVISIBLE, so it still takes up its space. Otherwise the
	 * content is rendered with a null base URL, which the WebView treats as about:blank.
	 */
	final void loadContent() {
		content = notice.getContent();
		if (TextUtils.isEmpty(content)) {
			loadingSpinner.setVisibility(View.GONE);
			reloadButton.setVisibility(View.VISIBLE);
			dividerLine.setVisibility(View.INVISIBLE);
		} else {
			loadingSpinner.setVisibility(View.GONE);
			reloadButton.setVisibility(View.GONE);
			dividerLine.setVisibility(View.VISIBLE);
			// For example, a body of "<p>x</p>" is loaded as the style block followed directly by
			// "<p>x</p>".
			webView.loadDataWithBaseURL(null, imageStyle + content,
					"text/html", "UTF-8", null);
		}
	}

	@SuppressLint("NewApi")
    private void configureWebView() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDatabaseEnabled(true);
		String dir = getApplicationContext().getDir("database",
				Context.MODE_PRIVATE).getPath();
		// Geolocation data is kept in the app-private "database" directory.
		webSettings.setGeolocationDatabasePath(dir);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
		webView.requestFocusFromTouch();
		// A default WebViewClient keeps link navigation inside this WebView instead of handing it
		// to an external browser.
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new WebChromeClient());
		// Below API 17, the platform WebView exposes an object named "searchBoxJavaBridge_" to
		// JavaScript; this removes it.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.removeJavascriptInterface("searchBoxJavaBridge_");
		}
		webView.setDownloadListener(new WebDownloadListener(this));
	}

	private void initEvents() {
		setClickListeners();
	}

	private void setClickListeners() {
		backButton.setOnClickListener(this);
		reloadButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_reload:
			// Reload only runs loadContent again on the same bean; it sends no new request.
			loadContent();
			break;
		case R.id.btn_header_back:
			finish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
