/*
 * Hosts a fixed password-reset web page in a WebView, with a back header and a refresh action.
 * onCreate enables JavaScript, DOM storage, a database and geolocation, and attaches a
 * WebViewClient and a download listener. It must then call initViews before loading, because
 * showLoading uses the LoadingViewHelper created there. The refresh text reloads the same URL, and
 * the back button logs an analytics event chosen by the caller-supplied back title before closing
 * the page.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

public class ResetPasswordActivity extends base.BaseActivity2 implements View.OnClickListener {

    /** 头部页面标题 */
    TextView headerTitle;
    /** 头部右侧刷新文本 */
    private TextView refreshText;
    /** 网页 */
    WebView webView;

    private View loadingView,emptyView;
    LoadingViewHelper webViewLoader;

    private LinearLayout backButton;
    private String backTitle;

    /**
     * Loaded both in onCreate and when refresh is tapped.
     */
    final String pageUrl = "https://wap.portal.example/nwap/personal/password/pwdReSetDetail.jsps?servCode=MONTER_RETSETPWD&channel=sjkhd&isShowHeader=0&showdl=0";

    @SuppressLint("NewApi") 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_mm);

        CalnenixDC.dcTrack("密码重置", new String[]{
                "WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys", "screen"});
        TextView backText = (TextView) findViewById(R.id.text_header_back);

        // Callers can set the back label through the "back_title" extra; null falls back to "登录",
        // so onClick can compare backTitle without a null check.
        backTitle = getIntent().getStringExtra("back_title");
        backTitle = backTitle == null ? "登录" : backTitle;//设置默认值为登录
        backText.setText(backTitle);

        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backButton.setOnClickListener(this);
        headerTitle = (TextView) findViewById(R.id.text_header_title);

        refreshText = (TextView) findViewById(R.id.txtview_header_right);
        refreshText.setOnClickListener(this);
        refreshText.setText("刷新");

        webView = (WebView) findViewById(R.id.web);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data is stored under the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        headerTitle.setText("密码重置");

        webView.setWebViewClient(new PasswordWebViewClient(this));
        // Below API 17 the WebView's built-in searchBoxJavaBridge_ object is removed so page
        // scripts cannot reach it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.setDownloadListener(new PasswordDownloadListener(this));
        
        // Must run before showLoading below, which uses webViewLoader.
        initViews();
        
      	webView.loadUrl(pageUrl);
      	webViewLoader.showLoading();

    }

    /**
     * The helper gets the WebView, the empty and loading views, and a reload callback built with
     * this activity.
     */
    private void initViews(){
		loadingView = findViewById(R.id.loading_spinner);
		emptyView = findViewById(R.id.notDataLlyt);
		
		webViewLoader = new LoadingViewHelper(webView, emptyView, loadingView,
				new PasswordReloadCallback(this));
	}
    
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.btn_header_back:// 返回
            // The event is named "首页" only when the back title is exactly that; every other title
            // logs "返回".
            if (backTitle.equals("首页")) {
                CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "密码重置"});
            } else {
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "密码重置"});
            }
            finish();
            break;
        case R.id.txtview_header_right:
        	// Reloads the fixed start URL rather than the current page, so any navigation inside
        	// the page is lost.
        	webView.loadUrl(pageUrl);
            break;
        default:
            break;
        }
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
