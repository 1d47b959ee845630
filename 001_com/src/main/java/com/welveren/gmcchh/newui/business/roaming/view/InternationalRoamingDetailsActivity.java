/*
 * Shows roaming details for one country in a WebView driven by RoamingDetailsPresenter. onCreate
 * wires the views, starts the load for the titletag extra, then binds clicks. The presenter
 * reports back through the ErrorLoadingView callbacks. These toggle a shared failure view, and
 * once data arrives they hand it to the presenter and load a bundled asset page. Page script
 * reaches the app through the bridge the presenter supplies, and replies go back by calling
 * appCallback in the page. A receiver for the login-success action is registered in onResume and
 * unregistered in onDestroy, where the presenter is also released.
 */
package com.welveren.gmcchh.newui.business.roaming.view;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.widget.ExWebChromeClient;
import com.welveren.gmcchh.widget.ExWebViewClient;
import com.welveren.gmcchh.widget.WebViewEx;

import base.BaseActivity4;
import app.roaming.jsbridge.RoamingJsBridge;
import app.roaming.view.ErrorLoadingView;
import roaming.ui.RoamingDetailsPresenter;

public class InternationalRoamingDetailsActivity extends BaseActivity4 implements View.OnClickListener, ErrorLoadingView {
    private View headView;
    private View loadFailedView;
    /**
     * Created at field initialisation, so the same receiver instance is the one registered and
     * unregistered across the lifecycle.
     */
    private BroadcastReceiver loginReceiver = new DetailsLoginReceiver(this);
    private RoamingJsBridge jsBridge;
    RoamingDetailsPresenter presenter;
    private TextView reloadMessage;
    private LinearLayout reloadLayout;
    private TextView secondLeftText;
    private TextView titleText;
    /**
     * Country label from the titletag extra; it is both the header title and the key passed to
     * every loadDetail call.
     */
    String titleTag;
    private TextView backText;
    private WebViewEx webView;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_internationalroamingdetails);
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        // The presenter must exist before getLoader is read, and jsBridge must be set before
        // initWebView registers it with the page.
        this.presenter = new RoamingDetailsPresenter(this);
        this.jsBridge = this.presenter.getLoader();
        this.titleTag = (String) getIntent().getSerializableExtra("titletag");
        this.headView = findViewById(R.id.in_head);
        this.titleText = (TextView) this.headView.findViewById(R.id.text_header_title);
        this.backText = (TextView) this.headView.findViewById(R.id.text_header_back);
        this.secondLeftText = (TextView) this.headView.findViewById(R.id.txtview_header_left_second);
        this.webView = (WebViewEx) findViewById(R.id.wv_tencentwebview);
        this.loadFailedView = findViewById(R.id.include_load_failed);
        this.reloadMessage = (TextView) this.loadFailedView.findViewById(R.id.reload_message);
        this.reloadLayout = (LinearLayout) this.loadFailedView.findViewById(R.id.txt_reload);
        initWebView();
    }

    private void initWebView() {
        // searchBoxJavaBridge_ is removed only below API 17, while the two accessibility names
        // that follow are removed on every version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Every load fetches fresh content instead of reading the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setSavePassword(false);
        // File access is turned off, and from API 16 up, pages opened from file URLs are also
        // denied access to other file and universal origins.
        settings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        // Each client is given the WebView it serves through setWebView before it is installed.
        ExWebViewClient exWebViewClient = new ExWebViewClient();
        exWebViewClient.setWebView(this.webView);
        this.webView.setWebViewClient(exWebViewClient);
        ExWebChromeClient exWebChromeClient = new ExWebChromeClient();
        exWebChromeClient.setWebView(this.webView);
        this.webView.setWebChromeClient(exWebChromeClient);
        // Page script reaches the bridge under the name welveren; renaming it here breaks any
        // page calls made under that name.
        this.webView.addJavascriptInterface(this.jsBridge, "welveren");
    }

    private void initData() {
        // The title is set before loadDetail starts, so the header is filled in even when the load
        // fails.
        this.titleText.setText(this.titleTag);
        this.backText.setText(this.presenter.getBackLabel());
        this.presenter.loadDetail(this.titleTag);
        // This second header button re-runs loadDetail, the same as the reload link.
        this.secondLeftText.setVisibility(View.VISIBLE);
    }

    private void bindListeners() {
        this.backText.setOnClickListener(this);
        this.reloadLayout.setOnClickListener(this);
        this.secondLeftText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through to a no-op, so a newly bound clickable view needs its
        // own case here.
        switch (view.getId()) {
            case R.id.text_header_back:
                finish();
                return;
            case R.id.txt_reload:
                this.presenter.loadDetail(this.titleTag);
                return;
            case R.id.txtview_header_left_second:
                this.presenter.loadDetail(this.titleTag);
                return;
            default:
                return;
        }
    }

    @Override // app.roaming.view.ErrorLoadingView
    public void sendJsResponse(String response) {
        // For example, the response it's ok is sent as appCallback('it\'s ok').
        this.webView.loadUrl("javascript:appCallback('" + escapeJsString(response) + "')");
    }

    // Keeps the value inside the single-quoted JavaScript string literal
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again; a\b becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    @Override // app.roaming.view.ErrorLoadingView
    public void showLoading() {
        // The failure view doubles as the loading indicator: it is shown with its reload link
        // hidden.
        this.loadFailedView.setVisibility(View.VISIBLE);
        this.reloadLayout.setVisibility(View.GONE);
    }

    @Override // app.roaming.view.ErrorLoadingView
    public void hideLoading() {
        // Hides the whole failure view, reload link included, whether it was showing as a loader
        // or as an error.
        this.loadFailedView.setVisibility(View.GONE);
    }

    @Override // app.roaming.view.ErrorLoadingView
    public void showDetailPage(String pageData) {
        // The raw data goes to the presenter first, then the bundled index.html is loaded; every
        // country uses this same asset page.
        this.presenter.showDetail(pageData, this);
        this.webView.loadUrl("file:///android_asset/RoamingSection/index.html");
    }

    @Override // app.roaming.view.ErrorLoadingView
    public void showError(ErrorBean errorBean) {
        // Makes the reload link visible and shows the error's message; the failure view's own
        // visibility is left as it is.
        this.reloadLayout.setVisibility(View.VISIBLE);
        this.reloadMessage.setText(errorBean.message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens only for the login-success action, and registers again on each resume.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(this.loginReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter, then unregisters the receiver that onResume registered.
        this.presenter.release();
        unregisterReceiver(this.loginReceiver);
    }
}
