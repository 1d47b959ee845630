/*
 * Shows a promotion detail page in a WebView and answers requests that the page's JavaScript sends
 * through a bridge named "welveren". loadIntentData builds the page URL from intent extras plus
 * the session id, and loadPage configures the WebView and loads it. Page messages are JSON and are
 * dispatched by service name in handleJsMessage and handleServiceRequest. Those handlers cover
 * favorites kept in CacheManager per user number, captured share data, customer-service and
 * function jumps through IntentRouter, SMS, and a generic cache get/set. Replies reach the page
 * through the main-thread handler, which calls commonServerCallback. Two broadcast receivers
 * replay a favorite request after login and close the page on a tab switch.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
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
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity;

import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PreferenceParentObj;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.gmcchh.ui.home.TencentWeiboWebAuthorizeActivity;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;


import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;

/**
 * <p>
 * 优惠ACT
 * </p>
 *
 */
public class PreferentialDetialWebActivityActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Log tag for service-request parsing and for links that no installed app can open.
     */
    private static final String TAG = "PreferentialDetialActivity";

    /**
     * Looked up in loadPage, used by the WebView callbacks and the handler, and destroyed in
     * onDestroy.
     */
    WebView webView;
    public static final String EXTRA_TITLE = "title";
    /** 优惠详情页地址，其后接优惠编号 */
    public static final String OFFER_PAGE_URL = "http://gd.10086.cn/g3esop/webpage/youhui406/index.html?code=";
    /**
     * First set to a fixed header text by initHeader, then replaced by the "title" extra when that
     * extra is non-empty.
     */
    TextView titleView;
    /**
     * The "code" extra; appended to the page URL and also sent as "code" in the customer-service
     * values map.
     */
    private String code;
    /**
     * Built in loadIntentData and used once for the first load; a login-callback service request
     * later overwrites it with the page's "callbakcUrl" value.
     */
    private String detailUrl;
    /** 页面所属主机，仅此主机的页面在本WebView内打开 */
    private String pageHost;
    /**
     * Second header button that reloads the page, or goes back one page while the bundled error
     * page is shown; onPageFinished sets its label.
     */
    private TextView headerSecondLeftView;
    /**
     * Operation values sent by the page in favorite requests; any other value changes nothing but
     * still gets a success reply.
     */
    private static final String OPERATION_ADD = "1";
    private static final String OPERATION_REMOVE = "2";
    /**
     * Service name of the last message parsed by handleServiceRequest; it also serves as the cache
     * command for get/set requests.
     */
    private String serviceName = "";
    ProgressBar progressBar;
    /**
     * Fullscreen state from onShowCustomView; all three fields are non-null only while a custom
     * view is shown, and exitFullScreen clears them.
     */
    ViewGroup customViewContainer;
    View customView;
    WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Both are created lazily on the first page-triggered share in sharePage and then reused.
     */
    private ImageLoader imageLoader = null;
    private DisplayImageOptions displayImageOptions = null;
    /**
     * Local path returned by saveShareImage; if saving throws, it keeps the value from the
     * previous share.
     */
    private String shareImagePath = "";
    /**
     * Set to the share title in sharePage and used as the WeChat description.
     */
    private String shareDescription = "";
    protected String savedUrl = "";
    protected String savedImageUrl = "";
    protected String savedShareTitle = "";
    /** 分享的类型--默认分享 */
    public static final int SHARE_TYPE_APP = 0;
    /** 分享的类型--微信分享 */
    public static final int SHARE_TYPE_WEIXIN_FRIENDS = 2;
    /**
     * Reset to false when a page share starts and set to true when the user cancels the loading
     * dialog.
     */
    protected boolean sharing;
    /**
     * Favorite request held while the login screen runs; loginRefreshReceiver replays it once and
     * then clears it.
     */
    private JSONObject pendingJsonObject;
    private TextView backTextView;
    /**
     * The "name" extra; fallback share title and the "name" value sent to customer service.
     */
    private String contentName = null;
    int pageIndex = 0;

    /**
     * Stays null until the page sends its share service; onShareClick then falls back to fixed
     * text and link.
     */
    private PreferenceParentObj shareData = null; //分享的数据实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_wap);

        initialize();
        registerReceivers();
    }

    /**
     * Order matters: loadIntentData writes into views that initHeader looks up, and loadPage needs
     * the detailUrl that loadIntentData builds.
     */
    private void initialize() {
        initHeader();
        loadIntentData();
        loadPage();
    }

    private void loadIntentData() {
        Intent mIntent = getIntent();
        // The back label defaults to a home label unless a non-empty "back_title" extra is given.
        String title = "首页";
        if (mIntent != null && !TextUtils.isEmpty(mIntent.getStringExtra("back_title"))) {
            title = mIntent.getStringExtra("back_title");
        }
        contentName = mIntent.getStringExtra("name");
        backTextView.setText(title);
        code = mIntent.getStringExtra("code");
        // title is reused for the "title" extra; when that extra is empty the header keeps the
        // text set by initHeader.
        title = mIntent.getStringExtra("title");
        detailUrl = mIntent.getStringExtra("detailUrl");
        // For any code other than the literal "code", the code and a session parameter are
        // appended; e.g. detailUrl "p?code=", code "A1" and session "S" give
        // "p?code=A1&session=S". For the literal "code", the session id is appended directly.
        if (!TextUtils.equals(code, "code")) {
            detailUrl += code + "&session=" + GmcchhApplication.getInstance().getSessionId();
        } else {
            if (TextUtils.equals(code, "function")) {
                detailUrl = OFFER_PAGE_URL + detailUrl;
            } else if (TextUtils.equals(code, "code_external")) {
                detailUrl += "&session=" + GmcchhApplication.getInstance().getSessionId();
            } else {
                detailUrl += GmcchhApplication.getInstance().getSessionId();
            }
        }
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the spinner, then configures the WebView before loadUrl so the bridge and clients are
     * in place for the first page; pageHost comes from the first URL.
     */
    private void loadPage() {
        findViewById(R.id.txt_reload).setVisibility(View.GONE);
        findViewById(R.id.loading_spinner).setVisibility(View.VISIBLE);
        headerSecondLeftView = (TextView) findViewById(R.id.txtview_header_left_second);
        headerSecondLeftView.setOnClickListener(this);
        headerSecondLeftView.setVisibility(View.VISIBLE);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.webview);
        configureWebView();
        pageHost = Uri.parse(detailUrl).getHost();
        webView.loadUrl(detailUrl);
    }

    /**
     * Wires the back button, sets the default header title and sets the base class's pageCode.
     */
    private void initHeader() {
        findViewById(R.id.btn_header_back).setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.text_header_title);
        titleView.setText("优惠详情");
        backTextView = (TextView) findViewById(R.id.text_header_back);
        pageCode = "GMCCAPP_002_013";
    }

    @SuppressLint("NewApi")
    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // Every load goes to the network instead of the WebView cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        // Wide viewport with overview mode lays the page out at full width and zooms out to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data is kept in the app-private "database" directory.
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        webView.requestFocusFromTouch();
        // Below API 17 the WebView registers its own searchBoxJavaBridge_ interface; removing it
        // leaves "welveren" as the only bridge object.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }

        webView.addJavascriptInterface(new JavascriptBreakCallInterface(), "welveren");

        // Download links are handed to another app with ACTION_VIEW instead of being downloaded
        // here.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String caller, String contentDisposition, String mimetype, long contentLength) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 percent and otherwise shown with the current value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // if a view already exists then immediately terminate the new
                // one
                if (customView != null) {
                    callback.onCustomViewHidden();
                    return;
                }
                // The WebView is remembered so exitFullScreen can show it again after the custom
                // view goes away.
                mainContentView = webView;
                // The same frameLayout holds the WebView, which onDestroy removes from it.
                customViewContainer = (ViewGroup) findViewById(R.id.frameLayout);
                mainContentView.setVisibility(View.GONE);
                customViewContainer.setVisibility(View.VISIBLE);
                customViewContainer.addView(view);
                customView = view;
                customViewCallback = callback;
            }

            @Override
            public void onHideCustomView() {
                exitFullScreen();
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                webView.loadUrl("file:///android_asset/error.html");
                headerSecondLeftView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                findViewById(R.id.txt_reload).setVisibility(View.GONE);
                findViewById(R.id.loading_spinner).setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

                if (TextUtils.equals(webView.getUrl(), "file:///android_asset/error.html")) {
                    headerSecondLeftView.setText("返回上一页");
                } else {
                    headerSecondLeftView.setText("刷新");
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!TextUtils.isEmpty(url)) {
                    if (url.startsWith("tel")) {
                        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                        startActivity(i);
                        return true;
                    }
                    // A URL without a host, such as "mailto:x", has a null host, so it differs
                    // from the page host and goes to an external app.
                    if (!TextUtils.equals(Uri.parse(url).getHost(), pageHost)) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (ActivityNotFoundException e) {
                            LogUtils.debug(TAG, "no activity for " + url);
                        }
                        return true;
                    }
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    /**
     * Set in onShowCustomView to the WebView hidden during fullscreen.
     */
    View mainContentView;

    /**
     * 用于全屏处理
     */
    final void exitFullScreen() {
        customViewContainer.removeView(customView);
        customViewCallback.onCustomViewHidden();
        customView = null;
        customViewCallback = null;
        mainContentView.setVisibility(View.VISIBLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                backOrHome();
                break;
            case R.id.txtview_header_left_second:
                if (TextUtils.equals(webView.getUrl(), "file:///android_asset/error.html")) {
                    webView.goBack();
                } else {
                    webView.reload();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onShareClick() {
        ShareDao.ShareBean parameterBean = new ShareDao.ShareBean();

        if (shareData != null) {
            parameterBean.description = shareData.shareDesc;
            parameterBean.title = shareData.shareTitle;
            parameterBean.url = shareData.shareUrl;
            parameterBean.picture = shareData.sharePic;
            if (TextUtils.isEmpty(parameterBean.title) && !TextUtils.isEmpty(contentName)) {
                parameterBean.title = contentName;
            }
            if (TextUtils.isEmpty(parameterBean.description)) {
                parameterBean.description = "更多优惠详情，戳我！戳我！戳我！";
            }
        } else {
            parameterBean.description = "更多优惠详情，戳我！戳我！戳我！";
            parameterBean.title = "广东移动手机营业厅";
            parameterBean.url = "http://gd.10086.cn/xy";
            parameterBean.picture = "";
        }

        //分享
        ShareManager.getInstance().createShareDialog(PreferentialDetialWebActivityActivity.this, parameterBean, null).show();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((customView != null) && (customViewContainer != null) && (customViewCallback != null)) {
                exitFullScreen();
                return true;
            }
            backOrHome();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Steps back through WebView history first and leaves the activity only when there is no
     * history left.
     */
    private void navigateBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            onBackPressed();
            handler.removeCallbacks(null);
        }
    }

    /**
     * Four service names are handled here with their reqData object. Every other message,
     * including invalid JSON that leaves servicename empty, is passed raw to handleServiceRequest.
     */
    private void handleJsMessage(String msgString) {
        // Cleared on every page message, so a later favorite request can open the login screen
        // again.
        loginPending = false;
        LogUtils.debug("liaozz", "PreferentialDetialActivity优惠详情JS=====>>>>" + msgString);
        String servicename = "";
        JSONObject reqDataJO = null;
        try {
            JSONObject msgJson = new JSONObject(msgString);
            // reqData is read only when servicename is present and may be null when the page omits
            // it; it is passed on as is.
            if (msgJson.has("servicename")) {
                servicename = msgJson.optString("servicename");
                reqDataJO = msgJson.optJSONObject("reqData");
            }
        } catch (JSONException e) {
            LogUtils.debug("liaozz", "PreferentialDetialActivity   javascriptGetJson()  " + e.toString());
        }
        if (!TextUtils.isEmpty(servicename) && TextUtils.equals(servicename, "GMCCJS_406_001_001_001")) {
            //收藏
            updateCollection(reqDataJO);
        } else if (!TextUtils.isEmpty(servicename) && TextUtils.equals(servicename, "GMCCJS_406_001_001_002")) {
            //查询收藏状态
            checkCollected(reqDataJO);
        } else if (!TextUtils.isEmpty(servicename) && TextUtils.equals(servicename, "GMCCJS_406_001_001_003")) {
            //分享
            saveShareData(reqDataJO);
        } else if (!TextUtils.isEmpty(servicename) && TextUtils.equals(servicename, "GMCCJS_000_000_000_001")) {
            //在线客户
            openCustomerService(reqDataJO);
        } else {
            handleServiceRequest(msgString);
        }
    }

    /**
     * 存储分享数据
     */
    private void saveShareData(JSONObject reqDataJO) {
        shareData = new PreferenceParentObj();
        try {
            shareData.shareUrl = reqDataJO.getString("shareUrl");
            shareData.shareDesc = reqDataJO.getString("shareDesc");
            shareData.sharePic = reqDataJO.getString("sharePic");
            shareData.shareTitle = reqDataJO.getString("shareTitle");
        } catch (Exception e) {
            LogUtils.debug("liaozz", ">>>>>>javascriptShare(JSONObject jsonObject)");
        }
    }

    @SuppressLint("NewApi")
    private void updateCollection(final JSONObject obj) {
        JSONObject dataObj = null;
        String codeString = null;
        String operationString = null;
        JSONObject temp = new JSONObject();
        JSONArray conversion = new JSONArray();
        String loginName = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (!GmcchhApplication.getInstance().getUserInfo().isLogined() && TextUtils.isEmpty(loginName)) {
            if (!loginPending) {
                Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
                startActivityForResult(intent, 10);
                pendingJsonObject = obj;
                loginPending = true;
            }
        } else {
            try {
                if (obj.has("code")) {
                    codeString = obj.getString("code");
                }
                if (obj.has("operation")) {
                    operationString = obj.getString("operation");
                }
                // The cached list may be empty, in which case an empty array is used.
                String collection = CacheManager.getInstance().getCachedValue(loginName + "PreferentialCollectionActivity", "commane_conversion");
                if (TextUtils.equals(operationString, OPERATION_ADD)) {
                    if (!TextUtils.isEmpty(collection)) {
                        dataObj = new JSONObject(collection);
                        if (dataObj.has("code")) {
                            conversion = dataObj.getJSONArray("code");
                        }
                    }

                    // Presence is tested by a substring search on the serialized array, and a code
                    // is only added and saved when not found.
                    if (!conversion.toString().contains(codeString)) {
                        conversion.put(codeString);
                        temp.put("code", conversion);
                        CacheManager.getInstance().saveValue(loginName + "PreferentialCollectionActivity", "commane_conversion", temp.toString());
                    }
                } else if (TextUtils.equals(operationString, OPERATION_REMOVE)) {
                    if (!TextUtils.isEmpty(collection)) {
                        dataObj = new JSONObject(collection);
                        if (dataObj.has("code")) {
                            conversion = dataObj.getJSONArray("code");
                        }
                    }

                    // Only the first matching entry is removed.
                    for (int i = 0; i < conversion.length(); i++) {
                        String string = conversion.get(i).toString();
                        if (TextUtils.equals(string, codeString)) {
                            conversion.remove(i);
                            break;
                        }
                    }
                    // An emptied list deletes the cache entry instead of storing an empty array.
                    if (conversion.length() > 0) {
                        temp.put("code", conversion);
                        CacheManager.getInstance().saveValue(loginName + "PreferentialCollectionActivity", "commane_conversion", temp.toString());
                    } else {
                        CacheManager.getInstance().deleteByCommandAndKey("commane_conversion", loginName + "PreferentialCollectionActivity");
                    }
                }
                // On success the page gets a reply and a collect broadcast carrying sum -1 is
                // sent. Before that, a JSONException skips both and shows a failure toast instead.
                sendJsResult("000", "操作成功");
                Intent broadcast = new Intent("com.welveren.gmcchh.collect");
                broadcast.putExtra("com.welveren.gmcchh.sum", -1);
                sendBroadcast(broadcast);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.debug("liaozz", ">>>>>>>>PreferentialDetialActivity>>javascriptCollectCancel() 操作失败");
                ToastUtils.showToast("操作失败");
            }
        }
    }

    /**
     * 查询优惠是否已经收藏
     *
     * @param obj 入参
     */
    private void checkCollected(JSONObject obj) {
        String codeString = null;
        String number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        if (!GmcchhApplication.getInstance().getUserInfo().isLogined() && TextUtils.isEmpty(number)) {
            Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
            IntentRouter.getInstance().startGuardedIntent(this, intent, false);
        } else {
            try {
                if (obj.has("code")) {
                    codeString = obj.getString("code");
                }
                String collectData = CacheManager.getInstance().getCachedValue(number + "PreferentialCollectionActivity", "commane_conversion");
                if (collectData.contains(codeString)) {
                    sendJsResult("000", "已收藏");
                } else {
                    sendJsResult("111", "未收藏");
                }
            } catch (JSONException e) {
                LogUtils.debug("liaozz", "GMCCJS_311_002_001_001>>>javascriptCollected()  数据解析失败");
            }
        }
    }

    /**
     * 发送result到js端
     *
     * @param result result
     * @param desc   desc
     */
    private void sendJsResult(String result, String desc) {
        String jsStr = "{\"servicename\":\"GMCCJS_406_001_001_002\",\"respData\":{\"result\":\"" + result + "\",\"desc\":\"" + desc + "\"}}";
        Message message = new Message();
        message.what = 291;
        message.obj = jsStr;
        handler.sendMessage(message);
    }

    /**
     * 在线客户
     *
     * @param jsonObject 入参
     */
    private void openCustomerService(JSONObject jsonObject) {
        if (jsonObject.has("code")) {
            String code = null;
            String jumpUrl = null;
            try {
                code = jsonObject.getString("code");
                if (jsonObject.has("id")) {
                    jumpUrl = jsonObject.getString("id");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.debug("liaozz", ">>>>>PreferentialDetialActivity javascriptCustomer() 在线客户解析失败");
            }
            Map<String, String> valuesMap = new HashMap<String, String>();
            valuesMap.put("requestCode", "056");
            valuesMap.put("name", contentName);
            valuesMap.put("code", this.code);
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", code);
            bundle.putString("js_jump_func_id_key", jumpUrl);
            IntentRouter.getInstance().handleJsJump(this, bundle, valuesMap);
        }
    }

    /**
     * The page calls these methods from its JavaScript, and the WebView invokes them on a
     * background thread rather than the UI thread. shareBidding hands its work to the handler,
     * while commonServer calls handleJsMessage directly on the calling thread.
     */
    class JavascriptBreakCallInterface {
        @JavascriptInterface
        public void shareBidding(int viewId, String html) {

            Message message = new Message();

            message.obj = html;  //交由handler在主线程处理
            message.arg1 = viewId;
            message.what = 2;
            handler.sendMessage(message);
        }

        /**
         * 通用ServerRouter入口
         *
         * @param msgString
         */
        @JavascriptInterface
        public void commonServer(String msgString) {
            handleJsMessage(msgString);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(null);
        }
        ((FrameLayout) findViewById(R.id.frameLayout)).removeViewInLayout(webView);
        webView.destroy();
        super.onDestroy();

        if (loginRefreshReceiver != null) {
            unregisterReceiver(loginRefreshReceiver);
        }

        if (skipTabReceiver != null) {
            unregisterReceiver(skipTabReceiver);
        }

        if (handler != null) {
            handler.removeCallbacks(null);
        }
    }

    /**
     * With the "back_main" extra set it opens the home action and finishes; otherwise it goes back
     * through navigateBack.
     */
    private void backOrHome() {
        if (getIntent().getBooleanExtra("back_main", false)) {
            Intent i = new Intent();
            i.setAction("com.welveren.gmcchh.HOME");
            startActivity(i);
            finish();
        } else {
            navigateBack();
        }
    }

    /**
     * Any broadcast with the tab-skip action closes this page.
     */
    private void registerSkipTabReceiver() {
        IntentFilter skipTab = new IntentFilter();
        skipTab.addAction("com.welveren.gmcchh_HOME_SKIP_TABINDEX");
        skipTab.setPriority(599);
        registerReceiver(skipTabReceiver, skipTab);
    }

    private void registerReceivers() {
        IntentFilter loginRefresh = new IntentFilter();
        loginRefresh.addAction("skipWap_activity_login_refsh");
        registerReceiver(loginRefreshReceiver, loginRefresh);
        registerSkipTabReceiver();
    }

    /**
     * Runs after the login screen broadcasts its refresh action and replays the held favorite
     * request once.
     */
    private BroadcastReceiver loginRefreshReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loginPending = false;
            if (TextUtils.equals(intent.getAction(), "skipWap_activity_login_refsh")) {
                if (pendingJsonObject != null) {
                    updateCollection(pendingJsonObject);
                    pendingJsonObject = null;
                }
            }
        }

    };

    private BroadcastReceiver skipTabReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PreferentialDetialWebActivityActivity.this.finish();
        }
    };

    /**
     * Prevents a second login screen while a favorite request waits; the login-refresh broadcast
     * and every page message clear it.
     */
    private boolean loginPending = false;

    /**
     * Parses the message again and stores its service name in the field. It returns silently on
     * invalid JSON or missing reqData, then dispatches on the service name. Unknown names fall
     * through to the cache get/set protocol.
     */
    private void handleServiceRequest(String msgString) {
        LogUtils.debug(TAG, "json=" + msgString);
        String queryKey = "";
        String operation = "";
        String data = "";
        JSONObject reqDataJO;
        try {
            JSONObject msgJson = new JSONObject(msgString);
            serviceName = msgJson.optString("servicename");
            reqDataJO = msgJson.optJSONObject("reqData");
            if (reqDataJO == null) {
                return;
            }
        } catch (JSONException e2) {
            e2.printStackTrace();
            LogUtils.debug(TAG, "json格式不对-1");
            return;
        }
        LogUtils.debug(TAG, "mServiceName=" + serviceName);
        if (TextUtils.equals("GMCCJS_000_000_000_000", serviceName)) {

            // The page's operation value is used as the function code to open.
            operation = reqDataJO.optString("operation");
            IntentRouter.getInstance().openByFuncCode(this, operation);
        } else if (TextUtils.equals("GMCCJS_311_000_000_001", serviceName)) {
            try {
                // The page must send its key spelled "callbakcUrl"; otherwise the JSONException is
                // only printed and login is not started.
                detailUrl = reqDataJO.getString("callbakcUrl");
                IntentRouter.getInstance().startGuardedIntent(this, new Intent("com.welveren.gmcchh.LOGIN"), false);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (TextUtils.equals("GMCCJS_311_001_001_002", serviceName)) {
            //在线客户
            openCustomerService(reqDataJO);
        } else if (TextUtils.equals("GMCCJS_307_002_001_001", serviceName)) {
            // Opens the SMS composer with the receiver and body filled in; the user sends it.
            sendSms(reqDataJO.optString("receiver"), reqDataJO.optString("command"));
        } else if (TextUtils.equals("GMCCJS_405_008_001_001", serviceName)) {
            //在线客户
            openCustomerService(reqDataJO);
        } else if (TextUtils.equals("GMCCJS_000_000_000_001", serviceName)) {
            String jsCode = reqDataJO.optString("code");
            String jsId = reqDataJO.optString("id");
            //跳转功能及活动页面
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", jsCode);
            bundle.putString("js_jump_func_id_key", jsId);
            IntentRouter.getInstance().handleJsJump(this, bundle, null);
        } else if (TextUtils.equals("GMCCJS_410_004_001_001", serviceName)) {
            openCustomerService(reqDataJO);
        } else if (TextUtils.equals("GMCCJS_410_007_001_001", serviceName)) {
            finish();
        } else {
            //存储数据
            queryKey = reqDataJO.optString("param");
            operation = reqDataJO.optString("operation");
            data = reqDataJO.optString("data");

            LogUtils.debug(TAG, "queryKey=" + queryKey);
            LogUtils.debug(TAG, "operation=" + operation);
            LogUtils.debug(TAG, "data=" + data);
            // A message without an operation goes to customer service instead of the cache.
            if (TextUtils.isEmpty(operation) || TextUtils.isEmpty(serviceName)) {
                //如果JS取不到serviceName或operation，则统一跳转为在线客户
                openCustomerService(reqDataJO);
            } else {
                UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
                // With no user info the key is the "param" value alone.
                if (userInfoBean != null) {
                    queryKey += userInfoBean.getNumber();
                }
                if (TextUtils.equals("get", operation)) {
                    LogUtils.debug(TAG, "get请求");
                    // The cached text is embedded raw as JSON, so it must be valid JSON text;
                    // empty becomes the JSON string "". For example, stored {"a":1} under service
                    // X replies {"servicename":"X","respData":{"data":{"a":1}}}.
                    String msg = CacheManager.getInstance().getCachedValue(queryKey, serviceName);
                    if (TextUtils.isEmpty(msg)) {
                        msg = "\"\"";
                    }
                    String jsStr = "{\"servicename\":\"" + serviceName + "\",\"respData\":{\"data\":" + msg + "}}";
                    LogUtils.debug(TAG, "返回json=" + jsStr);
                    Message message = new Message();
                    message.what = 0;
                    message.obj = jsStr.toString();
                    handler.sendMessage(message);
                } else if (TextUtils.equals("set", operation)) {
                    LogUtils.debug(TAG, "set请求");
                    CacheManager.getInstance().saveValue(queryKey, serviceName, data);
                }
            }
        }
    }

    /**
     * Created with the activity on the main thread, so messages posted from the bridge thread are
     * handled there. Cases 0 and 291 call the page's commonServerCallback with the reply JSON, and
     * case 2 starts a page share.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                case 291:
                    // 将结果回传给页面
                    webView.loadUrl("javascript:commonServerCallback(" + msg.obj.toString() + ")");
                    break;
                case 2:
                    sharePage(msg.arg1, (String) msg.obj);
                    break;

                default:
                    break;
            }
        }
    };

    private void sendSms(String receiver, String command) {
        Uri smsToUri = Uri.parse("smsto:" + receiver);
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        sendIntent.putExtra("sms_body", command);
        startActivity(sendIntent);
    }

    /**
     * Parse failure shows a toast and stops. Otherwise a loading dialog stays up while the image
     * loads asynchronously, and success or failure both share, with a null bitmap on failure.
     * Cancelling the dialog only sets the sharing flag.
     */
    private void sharePage(int viewId, String html) {
        String mImgUrl = "";
        String content = "";
        String title = "";
        try {
            JSONObject jsonObject = new JSONObject(html);
            title = jsonObject.getString("shareTitle");
            mImgUrl = jsonObject.getString("imgUrl");
            content = jsonObject.getString("shareUrl");
        } catch (JSONException e) {
            ToastUtils.showToast(this, "分享失败");
            return;
        }

        // The share title doubles as the description used by WeChat.
        shareDescription = title;

        sharing = false;
        final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this);
        loadingDialog.build().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                sharing = true;
            }
        });
        loadingDialog.show();
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }
        if (displayImageOptions == null) {
            // Options are built once, with memory and disk caching and exact scaling.
            displayImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
        }

        final String finalUrl = content;
        final String finalTitle = title;
        imageLoader.loadImage(mImgUrl, displayImageOptions, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                shareToPlatform(viewId, finalTitle, finalUrl, loadedImage);
                loadingDialog.dismiss();
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                shareToPlatform(viewId, finalTitle, finalUrl, null);
                loadingDialog.dismiss();
            }
        });
    }

    /**
     * 分享至平台
     *
     * @param type    分享平台的类型：0 默认，1 腾讯微博，2、3 微信
     * @param title   标题
     * @param content 分享的链接
     * @param bitmap  分享的图片
     */
    final void shareToPlatform(int type, String title, String content, Bitmap bitmap) {
        Bitmap shareImage = null;
        Key key = new Key();
        try {
            if (bitmap == null) {
                shareImage = com.welveren.mobile.util.BitmapUtils.blendWithWhite(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
            } else {
                shareImage = com.welveren.mobile.util.BitmapUtils.blendWithWhite(bitmap);
            }
            //保存分享图片，取得本地路径
            shareImagePath = com.welveren.mobile.util.BitmapUtils.saveShareImage(bitmap, "skipwapPic");
        } catch (Exception e) {

        }

        // A new Key and factory are created for each share call.
        ShareHandlerFactory shareAF = ShareHandlerFactory.getInstance(key);
        switch (type) {
            case SHARE_TYPE_APP:
                ParameterToSinaWeiboBean parameterBean = new ParameterToSinaWeiboBean();
                parameterBean.setActivity(PreferentialDetialWebActivityActivity.this);
                // Sina content is the title, a space and the link.
                parameterBean.setShareContent(title + " " + content);
                parameterBean.setShareTitle(title);
                parameterBean.setShareImage(shareImage);
                parameterBean.setShareImageLocalPath(shareImagePath);
                parameterBean.setShareClass(SinaWeiBoActivity.class);
                shareAF.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameterBean);
                break;

            case 1:
                ParameterToTencentWeiboBean mTencentWeiboBean = new ParameterToTencentWeiboBean();
                mTencentWeiboBean.setActivity(PreferentialDetialWebActivityActivity.this);
                mTencentWeiboBean.setShareContent(content);
                mTencentWeiboBean.setShareTitle(title);
                // Tencent gets the bitmap argument, which is null when the image failed to load,
                // not the blended image.
                mTencentWeiboBean.setShareImage(bitmap);
                mTencentWeiboBean.setShareImageLocalPath(shareImagePath);
                mTencentWeiboBean.setShareClass(TencentWeiboWebAuthorizeActivity.class);
                shareAF.createTencentWeiboHandler(shareResultHandler).share(mTencentWeiboBean);
                break;
            case SHARE_TYPE_WEIXIN_FRIENDS:
                ParameterToWeiXinBean weiXinBean = new ParameterToWeiXinBean();
                weiXinBean.setActivity(PreferentialDetialWebActivityActivity.this);
                weiXinBean.setShareWebUrl(content);
                weiXinBean.setShareTitle(title);
                weiXinBean.setShareDescription(shareDescription);
                weiXinBean.setShareImage(shareImage);
                // The final flag is false for friends here and true for moments in case 3.
                shareAF.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinBean, false);
                break;
            case 3:
                ParameterToWeiXinBean weiXinCircleBean = new ParameterToWeiXinBean();
                weiXinCircleBean.setActivity(PreferentialDetialWebActivityActivity.this);
                weiXinCircleBean.setShareWebUrl(content);
                weiXinCircleBean.setShareTitle(title);
                weiXinCircleBean.setShareDescription(shareDescription);
                weiXinCircleBean.setShareImage(shareImage);
                shareAF.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, weiXinCircleBean, true);
                break;
            // Any other type shares nothing.
            default:
                break;
        }
    }

    // 分享平台返回码处理
    private ShareHandler shareResultHandler = new ShareHandler() {
        @Override
        public void onSuccess() {
            if (!PreferentialDetialWebActivityActivity.this.isFinishing()) {
                Toast.makeText(PreferentialDetialWebActivityActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onContent(String msg) {
            Toast.makeText(PreferentialDetialWebActivityActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String errorMsg) {
            Toast.makeText(PreferentialDetialWebActivityActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClose(boolean isClose) {
        }
    };
}
