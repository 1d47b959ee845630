package com.welveren.gmcchh.ui.preferential;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.ViewUtils;

import app.service.impl.DataServiceImpl;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;
import base.BaseActivity;

/**
 * 功能网页：4G专区（按编码取地址并带上用户参数）、产品详情地址；可分享给微信好友、朋友圈
 */
public class FunctionWebActivity extends BaseActivity implements View.OnClickListener {

    GmcchhApplication application = GmcchhApplication.getInstance();
    WebView webView;
    ProgressBar progressBar;
    View stopButton;
    View backButton;
    View forwardButton;
    TextView titleView;
    View contentView;
    View errorView;
    TextView errorText;
    View loadingView;
    boolean needLoadUrl = true;
    String currentUrl;
    String originalUrl;
    int reloadCount;
    IWXAPI wxApi;
    ShareHandler shareHandler = new FunctionWebActivity$18(this);
    private CustomAlertDialog shareDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_function_web);
        titleView = (TextView) findViewById(R.id.text_header_title);
        titleView.setText(getIntent().getStringExtra("header_title"));
        String backTitle = getIntent().getStringExtra("back_title");
        ((TextView) findViewById(R.id.text_header_back)).setText(TextUtils.isEmpty(backTitle) ? "返回" : backTitle);
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        contentView = findViewById(R.id.llyt);
        errorView = findViewById(R.id.notDataLlyt);
        errorText = (TextView) errorView;
        errorView.setOnClickListener(this);
        loadingView = findViewById(R.id.loading_spinner);
        backButton = findViewById(R.id.btn_back);
        forwardButton = findViewById(R.id.btn_forward);
        stopButton = findViewById(R.id.btn_stop);
        backButton.setOnClickListener(this);
        forwardButton.setOnClickListener(this);
        stopButton.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new FunctionWebActivity$2(this));
        webView.setWebViewClient(new FunctionWebActivity$3(this));
        wxApi = WXAPIFactory.createWXAPI(this, new Key().getTencentWeiXinAppID(), true);
        wxApi.registerApp(new Key().getTencentWeiXinAppID());
        loadPage();
    }

    /** 按 start_key 取页面地址 */
    void loadPage() {
        String startKey = getIntent().getStringExtra("start_key");
        if ("prefecture_4g".equals(startKey)) {
            ViewUtils.setOnlyViewVisible(loadingView, contentView, errorView);
            DataServiceImpl.getInstance().queryByCode(startKey, new FunctionWebActivity$7(this));
            return;
        }
        originalUrl = "product_details_1".equals(startKey) ? getIntent().getStringExtra("product_details_url_1")
                : getIntent().getStringExtra("product_details_url_2");
        ViewUtils.setOnlyViewVisible(contentView, errorView, loadingView);
        needLoadUrl = false;
        currentUrl = originalUrl;
        webView.loadUrl(currentUrl);
    }

    /** 记下当前地址并刷新前进、后退按钮 */
    void handlePageUrl(String url) {
        currentUrl = url;
        backButton.setEnabled(webView.canGoBack());
        forwardButton.setEnabled(webView.canGoForward());
    }

    void hideLoading() {
        dismissLoading();
    }

    String buildTransaction(String type) {
        return type + System.currentTimeMillis();
    }

    byte[] toThumbData(Bitmap bitmap, boolean recycle) {
        return WeChatShareHandler.bitmapToBytes(bitmap, recycle);
    }

    @Override
    protected void onShareClick() {
        shareDialog = new CustomAlertDialog(this);
        View content = LayoutInflater.from(this).inflate(R.layout.share_layout, null);
        content.findViewById(R.id.ivMicroChannel).setOnClickListener(this);
        content.findViewById(R.id.ivCircleFriends).setOnClickListener(this);
        shareDialog.setTitle("分享给周围的小伙伴吧！");
        shareDialog.setCustomView(content);
        shareDialog.show();
    }

    /** 以网页形式分享当前页面，缩略图为应用图标 */
    private void shareWebPage(boolean timeline) {
        shareDialog.dismiss();
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = currentUrl;
        WXMediaMessage msg = new WXMediaMessage(page);
        msg.title = titleView.getText().toString();
        msg.description = titleView.getText().toString();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        progressDialog.show();
        ImageLoader.getInstance().loadImage("drawable://" + R.drawable.ic_launcher,
                timeline ? new FunctionWebActivity$14(this, req, msg) : new FunctionWebActivity$13(this, req, msg));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.btn_back:
                webView.goBack();
                break;
            case R.id.btn_forward:
                webView.goForward();
                break;
            case R.id.btn_stop:
                webView.stopLoading();
                break;
            case R.id.notDataLlyt:
                loadPage();
                break;
            case R.id.ivMicroChannel:
                shareWebPage(false);
                break;
            case R.id.ivCircleFriends:
                shareWebPage(true);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
