package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calnenix.mobile.analytics.CalnenixDC;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.wxapi.WXEntryActivity;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;

import app.net.ResultCallback;
import app.service.impl.DataServiceImpl;
import app.share3.ShareHandlerFactory;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;
import base.BaseActivity;
import codec.ResponseDecoder;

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
    ShareHandler shareHandler = new ToastShareHandler(this);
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
        webView.setWebChromeClient(new PageChromeClient(this));
        webView.setWebViewClient(new PageWebViewClient(this));
        wxApi = WXAPIFactory.createWXAPI(this, new Key().getTencentWeiXinAppID(), true);
        wxApi.registerApp(new Key().getTencentWeiXinAppID());
        loadPage();
    }

    /** 按 start_key 取页面地址 */
    void loadPage() {
        String startKey = getIntent().getStringExtra("start_key");
        if ("prefecture_4g".equals(startKey)) {
            ViewUtils.setOnlyViewVisible(loadingView, contentView, errorView);
            DataServiceImpl.getInstance().queryByCode(startKey, new Prefecture4gUrlCallback(this));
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
                timeline ? new TimelineThumbListener(this, req, msg) : new SessionThumbListener(this, req, msg));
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

    static class ToastShareHandler extends ShareHandler {
        final FunctionWebActivity activity;

        ToastShareHandler(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        protected void onSuccess() {
        }

        @Override
        protected void onClose(boolean removeToken) {
        }

        @Override
        protected void onContent(String msg) {
            ToastUtils.showToast(msg + " ");
        }

        @Override
        protected void onError(String msg) {
            ToastUtils.showToast("分享异常！");
        }
    }

    static class PageChromeClient extends WebChromeClient {
        final FunctionWebActivity activity;

        PageChromeClient(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            this.activity.progressBar.setProgress(newProgress);
            this.activity.stopButton.setEnabled(true);
            this.activity.backButton.setEnabled(this.activity.webView.canGoBack());
            this.activity.forwardButton.setEnabled(this.activity.webView.canGoForward());
        }

        @Override
        public void onReceivedTitle(WebView view, String titleString) {
            String query = titleString.toLowerCase();

            if (query.contains("bad request") && query.contains("400") && activity.reloadCount < 5) {
                // 出现 400 错误时最多重新加载 5 次
                activity.reloadCount++;
                view.reload();
            } else {
                if (query.contains("bad request") && query.contains("400")
                        && activity.reloadCount >= 5) {
                    view.loadUrl("file:///android_asset/error.html");
                }
                activity.reloadCount = 0;
                this.activity.titleView.setText(titleString);
            }

        }

        /**
         * 拦截处理html中的alert
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            LogUtils.error("dev_user", "onJsAlert");
            CustomAlertDialog dialog = new CustomAlertDialog(this.activity);
            dialog.setTitle("提示")
                    .setMessage(message)
                    .setRightButton("确定", new AlertDismissListener(this, dialog)).show();
            result.confirm();
            return true;
        }

        static class AlertDismissListener implements CustomAlertDialog.ButtonClickListener {
            final PageChromeClient outer;
            final CustomAlertDialog dialog;

            AlertDismissListener(PageChromeClient outer, CustomAlertDialog dialog) {
                this.outer = outer;
                this.dialog = dialog;
            }

            @Override
            public void onClick() {
                dialog.dismiss();
            }
        }
    }

    static class PageWebViewClient extends WebViewClient {
        final FunctionWebActivity activity;

        PageWebViewClient(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            this.activity.progressBar.setVisibility(View.VISIBLE);
            this.activity.handlePageUrl(url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            this.activity.progressBar.setVisibility(View.GONE);
            this.activity.stopButton.setEnabled(false);
            this.activity.handlePageUrl(url);

            String titleString = this.activity.titleView.getText().toString().toLowerCase();
            if (titleString.contains("bad request") && titleString.contains("400")) {
                view.loadUrl("file:///android_asset/error.html");
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            this.activity.handlePageUrl(failingUrl);
            view.loadUrl("file:///android_asset/error.html");

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (TextUtils.equals("jsbridge://NotificationReady", url)) {
                return true;
            } else {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    this.activity.startActivity(intent);
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            return true;
        }
    }

    static class ServiceIndexLoginCallback implements ResultCallback<ApiResponse> {
        final FunctionWebActivity activity;

        ServiceIndexLoginCallback(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            if (apiResponse.code.equals("0") && !apiResponse.data.equals("")) {
                ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
                this.activity.needLoadUrl = false;
                // 获取url
                this.activity.currentUrl = "https://wap.portal.example/nwap/login/widgetAuToLogin/autoLogin.jsps?ssotag=" + ResponseDecoder.encode("SSO_KEY_PLACEHOLDER", apiResponse.data) + "&backUrl=/nwap/personal/service/index.jsps&showdl=0";
                this.activity.webView.loadUrl(this.activity.currentUrl);
            } else {
                this.activity.errorText.setText(apiResponse.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
                ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
            }
        }

        @Override
        public void onError(ErrorBean errorBean) {
            this.activity.errorText.setText(this.activity.getString(R.string.netwrok_request_lose) + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
        }
    }

    static class TokenUrlCallback implements ResultCallback<ApiResponse> {
        final FunctionWebActivity activity;

        TokenUrlCallback(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(ApiResponse apiResponse) {
            if (apiResponse.code.equals("0")) {
                if (!TextUtils.isEmpty(apiResponse.data)) {
                    ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
                    this.activity.needLoadUrl = false;
                    this.activity.currentUrl = apiResponse.data;
                    if(activity.currentUrl.indexOf("?") > 0){
                        this.activity.currentUrl = this.activity.currentUrl +"&token="+(activity.application.getSessionId())+"&platform=Android";
                    }else{
                        this.activity.currentUrl = this.activity.currentUrl +"?token="+(activity.application.getSessionId())+"&platform=Android";
                    }
                    this.activity.webView.loadUrl(this.activity.currentUrl);
                } else {
                    this.activity.errorText.setText(this.activity.getString(R.string.netwrok_request_lose) + "\r\n" + this.activity.getString(R.string.text_reload_failure));
                    ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
                }
            } else {
                this.activity.errorText.setText(apiResponse.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
                ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
            }
        }

        @Override
        public void onError(ErrorBean errorBean) {
            this.activity.errorText.setText(  R.string.netwrok_request_lose);
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);

        }
    }

    static class UrlCallback implements ResultCallback<String> {
        final FunctionWebActivity activity;

        UrlCallback(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String string) {
            this.activity.needLoadUrl = false;
            ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
            // 获取url
            this.activity.currentUrl = string;
            this.activity.webView.loadUrl(this.activity.currentUrl);
        }

        @Override
        public void onError(ErrorBean errorBean) {
            this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
        }
    }

    static class Prefecture4gUrlCallback implements ResultCallback<String> {
        final FunctionWebActivity activity;

        Prefecture4gUrlCallback(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String string) {
            ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);

            UserInfoBean bean = GmcchhApplication.getInstance().getUserInfo();
            String brand = bean.getCardtype();
            String carrier = "1";
            if (brand.equals("神州行")) {
                carrier = "1";
            } else if (brand.equals("动感地带")) {
                carrier = "2";
            } else {
                carrier = "3";
            }
            // 获取url
            this.activity.currentUrl = string + "?token=" + GmcchhApplication.getInstance().getSessionId() + "&platform=APP&mobileNum="
                    + bean.getNumber() + "&city=" + CommonUtils.nameToCode(bean.getNumberAscription()) + "&brand="
                    + carrier + "&time=" + System.currentTimeMillis();
            this.activity.webView.loadUrl(this.activity.currentUrl);
        }

        @Override
        public void onError(ErrorBean errorBean) {
            this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);

        }
    }

    static class PlainUrlCallback implements ResultCallback<String> {
        final FunctionWebActivity activity;

        PlainUrlCallback(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String string) {
            ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
            // 获取url
            this.activity.currentUrl = string;
            this.activity.webView.loadUrl(this.activity.currentUrl);
        }

        @Override
        public void onError(ErrorBean errorBean) {
            this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);
        }
    }

    static class OriginalUrlLoginCallback implements ResultCallback<String> {
        final FunctionWebActivity activity;

        OriginalUrlLoginCallback(FunctionWebActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(String string) {
            ViewUtils.setOnlyViewVisible(this.activity.contentView, this.activity.errorView, this.activity.loadingView);
            this.activity.needLoadUrl = false;
            // 获取url
            this.activity.currentUrl = "https://wap.portal.example/nwap/login/widgetAuToLogin/autoLogin.jsps?ssotag=" + ResponseDecoder.encode("SSO_KEY_PLACEHOLDER", string) + "&backUrl=" + this.activity.originalUrl.replaceAll("http://wap.portal.example", "") + "&showdl=0";
            this.activity.webView.loadUrl(this.activity.currentUrl);
        }

        @Override
        public void onError(ErrorBean errorBean) {
            this.activity.errorText.setText(errorBean.message + "\r\n" + this.activity.getString(R.string.text_reload_failure));
            ViewUtils.setOnlyViewVisible(this.activity.errorView, this.activity.loadingView, this.activity.contentView);

        }
    }

    static class SessionThumbListener implements ImageLoadingListener {
        final FunctionWebActivity activity;
        final SendMessageToWX.Req req;
        final WXMediaMessage msg;

        SessionThumbListener(FunctionWebActivity activity, SendMessageToWX.Req req, WXMediaMessage msg) {
            this.activity = activity;
            this.req = req;
            this.msg = msg;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            this.activity.hideLoading();
            this.req.transaction = activity.buildTransaction("webpage");
            this.req.message = msg;
            this.req.scene = SendMessageToWX.Req.WXSceneSession;
            this.activity.wxApi.sendReq(this.req);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.activity.hideLoading();
            Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, 80, 80, true);
            if (bitmap != loadedImage) loadedImage.recycle();
            this.msg.thumbData = this.activity.toThumbData(bitmap, true);
            this.req.transaction = this.activity.buildTransaction("webpage");
            this.req.message = this.msg;
            this.req.scene = SendMessageToWX.Req.WXSceneSession;
            this.activity.wxApi.sendReq(this.req);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    static class TimelineThumbListener implements ImageLoadingListener {
        final FunctionWebActivity activity;
        final SendMessageToWX.Req req;
        final WXMediaMessage msg;

        TimelineThumbListener(FunctionWebActivity activity, SendMessageToWX.Req req, WXMediaMessage msg) {
            this.activity = activity;
            this.req = req;
            this.msg = msg;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            this.activity.hideLoading();
            this.req.transaction = activity.buildTransaction("webpage");
            this.req.message = msg;
            this.req.scene = SendMessageToWX.Req.WXSceneTimeline;
            this.activity.wxApi.sendReq(this.req);
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            this.activity.hideLoading();
            Bitmap bitmap = Bitmap.createScaledBitmap(loadedImage, 80, 80, true);
            if (bitmap != loadedImage) loadedImage.recycle();
            this.msg.thumbData = this.activity.toThumbData(bitmap, true);
            this.req.transaction = this.activity.buildTransaction("webpage");
            this.req.message = this.msg;
            this.req.scene = SendMessageToWX.Req.WXSceneTimeline;
            this.activity.wxApi.sendReq(this.req);
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    static class TimelineImageShareListener implements ImageLoadingListener {
        final FunctionWebActivity activity;
        final ParameterToWeiXinBean bean;
        final ShareHandlerFactory factory;

        TimelineImageShareListener(FunctionWebActivity activity, ParameterToWeiXinBean bean, ShareHandlerFactory actionfactory) {
            this.activity = activity;
            this.bean = bean;
            this.factory = actionfactory;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            this.activity.hideLoading();
            this.activity.shareHandler.notifyContent("分享失败");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            try {
                if (loadedImage != null) {
                    this.activity.hideLoading();
                    Bitmap bitmap = loadedImage;
                    bitmap = BitmapUtils.compressBitmapToSize(bitmap, false);
                    bean.setShareImage(bitmap);
                    factory.createWeChatHandler(activity.shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_IMAGE_BITMAP, bean, true);
                } else {
                    this.activity.shareHandler.notifyContent("分享失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                CalnenixDC.dcTrack(this.activity.titleView.getText().toString(), new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
                this.activity.shareHandler.notifyContent("分享失败");
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    static class SessionImageShareListener implements ImageLoadingListener {
        final FunctionWebActivity activity;
        final String content;
        final ShareHandlerFactory factory;

        SessionImageShareListener(FunctionWebActivity activity, String content, ShareHandlerFactory actionfactory) {
            this.activity = activity;
            this.content = content;
            this.factory = actionfactory;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            this.activity.hideLoading();
            this.activity.shareHandler.notifyContent("分享失败");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            try {
                if (loadedImage != null) {
                    this.activity.hideLoading();
                    Bitmap bitmap = loadedImage;
                    bitmap = BitmapUtils.compressBitmapToSize(bitmap, false);
                    ParameterToWeiXinBean bean = new ParameterToWeiXinBean();
                    bean.setActivity(activity);
                    bean.setShareContent(this.content);
                    bean.setShareImage(bitmap);
                    bean.setShareClass(WXEntryActivity.class);
                    factory.createWeChatHandler(activity.shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_IMAGE_BITMAP, bean, false);
                } else {
                    this.activity.shareHandler.notifyContent("分享失败");
                }
            } catch (Exception e) {
                e.printStackTrace();
                CalnenixDC.dcTrack(this.activity.titleView.getText().toString(), new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
                this.activity.shareHandler.notifyContent("分享失败");
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
        }
    }

    static class QuietImageShareListener implements ImageLoadingListener {
        final FunctionWebActivity activity;
        final String content;
        final ShareHandlerFactory factory;

        QuietImageShareListener(FunctionWebActivity activity, String content, ShareHandlerFactory actionfactory) {
            this.activity = activity;
            this.content = content;
            this.factory = actionfactory;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            this.activity.hideLoading();
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            try {
                if (loadedImage != null) {
                    this.activity.hideLoading();
                    Bitmap bitmap = loadedImage;
                    bitmap = BitmapUtils.compressBitmapToSize(bitmap, false);
                    ParameterToWeiXinBean bean = new ParameterToWeiXinBean();
                    bean.setActivity(activity);
                    bean.setShareContent(this.content);
                    bean.setShareImage(bitmap);
                    bean.setShareClass(WXEntryActivity.class);
                    factory.createWeChatHandler(activity.shareHandler).sendToWeiXin(WeChatShareHandler.TYPE_IMAGE_BITMAP, bean, false);
                } else {
                    this.activity.shareHandler.notifyContent("分享失败");
                }
            } catch (Exception e) {
                CalnenixDC.dcTrack(this.activity.titleView.getText().toString(), new String[]{"WT.err_type", e.getMessage(), "WT.sys", "error"});
                e.printStackTrace();
                this.activity.shareHandler.notifyContent("分享失败");
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            this.activity.hideLoading();
        }
    }
}
