/*
 * Shows a bundled HTML page from the app's assets in a WebView under a header whose title and back
 * label come from the launching intent. onCreate inflates the layout, initViews fills the header,
 * configures the WebView and starts the load, and bindListeners makes the back label close the
 * screen.
 */
package com.welveren.gmcchh.ui.store;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.DeviceInfo;

import base.BaseActivity2;

/**
 * 营业厅使用说明
 */
public class OperatubgGuideActivity extends BaseActivity2 {

    public static final String EXTRA_TITLE = "title";

    TextView titleText;

    private TextView backText;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operating_guide);
        initViews();
        bindListeners();

    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.text_header_title);
        backText = (TextView) findViewById(R.id.text_header_back);
        webView = (WebView) findViewById(R.id.wvOperatingGuide);
        String backTitle = getIntent().getStringExtra("back_title");
        // getStringExtra returns null when the caller sent no "back_title", so the label falls
        // back to "首页".
        backText.setText(backTitle == null ? "首页" : backTitle);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        titleText.setText(title);
        configureWebView(webView);
        webView.loadUrl("file:///android_asset/index.html");

    }

    private void bindListeners() {
        backText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void configureWebView(WebView webView) {
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setInitialScale(100);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView the app handled the navigation, so tapping any
                // link with a non-null URL leaves the asset page in place.
                return url != null;
            }
        });
        DeviceInfo.disableZoomControls(webView);
    }

}
