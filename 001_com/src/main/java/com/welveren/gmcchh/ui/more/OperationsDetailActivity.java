/*
 * Shows one bundled HTML guide page, chosen by the "position" extra, under a header title taken
 * from the "title" extra. LoadingViewHelper switches among the WebView, the empty view and the
 * loading view, and it is told about page events through a PageLoadListener. loadPage first shows
 * the loading view and then loads the asset page. The back button records an analytics event with
 * the same title before finishing.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;

/**
 * @ClassName com.welveren.gmcchh.ui.more.OperationsDetailActivity
 */
public class OperationsDetailActivity extends BaseActivity implements View.OnClickListener {
    private WebView webView;
    LoadingViewHelper pageLoader;
    private LinearLayout backButton;
    private TextView backTitleView;
    private View loadingView, emptyView;
    TextView titleView;
    /**
     * Stays at -1 only until onCreate reads the position extra.
     */
    int currentPosition = -1;
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operations_detail);
        webView = (WebView) findViewById(R.id.webViewOperationsDetail);
        webView.getSettings().setDatabaseEnabled(true);
        String dir = getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        webView.getSettings().setGeolocationDatabasePath(dir);
        webView.getSettings().setGeolocationEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // 0 is a fully transparent ARGB colour, so the layout behind the WebView shows through.
        webView.setBackgroundColor(0);
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backButton.setOnClickListener(this);
        backTitleView = (TextView) findViewById(R.id.text_header_back);
        titleView = (TextView) findViewById(R.id.text_header_title);
        backTitleView.setText("操作指南");
        // getExtras() must be non-null here, so the activity has to be started with extras.
        titleView.setText(getIntent().getExtras().getString("title"));
        // Must run before loadPage, which calls pageLoader.showLoading.
        initViews();
        // getInt returns 0 when the key is absent, so a missing position loads page1.
        currentPosition = getIntent().getExtras().getInt("position");
        loadPage(currentPosition);
        webView.setWebViewClient(new OperationsWebViewClient(this));
        webView.setWebChromeClient(new OperationsWebChromeClient(this));
    }


    private void initViews() {
        loadingView = findViewById(R.id.loading_spinner);
        emptyView = findViewById(R.id.notDataLlyt);
        // The helper controls the WebView, the empty view and the loading view together, and
        // reports back through PageLoadListener.
        pageLoader = new LoadingViewHelper(webView, emptyView, loadingView, new PageLoadListener(this));
    }

    /**
     * Positions 0 to 3 map to page1 to page4, and any other value, including -1 or 7, falls
     * through to page5.
     */
    void loadPage(int currentPosition) {
        pageLoader.showLoading();
        if (currentPosition == 0) {
            webView.loadUrl("file:///android_asset/page1.html");
        }else if(currentPosition == 1){
            webView.loadUrl("file:///android_asset/page2.html");
        }else if(currentPosition == 2){
            webView.loadUrl("file:///android_asset/page3.html");
        }else if(currentPosition == 3){
            webView.loadUrl("file:///android_asset/page4.html");
        }else{
            webView.loadUrl("file:///android_asset/page5.html");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                CalnenixDC.dcTrack("返回", new String[]{
                        "WT.ev", "click",
                        "WT.sys", "button",
                        "WT.pagetitle", getIntent().getExtras().getString("title")
                });
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
