/*
 * Shows an offer page in a WebView wired to native sharing, navigation, login and a cache.
 * onCreate configures the WebView and loads content_url, optionally with the session appended, and
 * records its host as trustedHost. Page scripts call the welveren bridge on a WebView background
 * thread; calls from pages on other hosts are dropped, and anything touching the page or dialogs
 * is posted to handler for the UI thread. Share data is either kept in shareBean for the header
 * share button or shared straight away through shareBidding. A page login request stores a
 * callback URL that the LOGIN_SUCCESS broadcast reloads with a session.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import base.BaseActivity2;
import app.share3.ShareHandlerFactory;
import app.share3.SinaWeiboShareHandler;
import app.share3.WeChatShareHandler;
import app.util.ShareHandler;

import com.welveren.bean.ParameterBean;
import com.welveren.bean.ParameterToSinaWeiboBean;
import com.welveren.bean.ParameterToTencentWeiboBean;
import com.welveren.bean.ParameterToWeiXinBean;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.ui.home.SinaWeiBoActivity;
import com.welveren.gmcchh.ui.home.TencentWeiboWebAuthorizeActivity;
import com.welveren.mobile.util.BitmapUtils;
import com.welveren.mobile.util.Key;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.UrlParamUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.calnenix.mobile.analytics.CalnenixDC;

import org.json.JSONException;
import org.json.JSONObject;

public class OfferDetailsActivity extends BaseActivity2 implements View.OnClickListener {

    static final String TAG = LogUtils.getTagFor(OfferDetailsActivity.class);
    /**
     * Intent extra holding the page address that loadContent opens and reloadPage reloads.
     */
    public static final String EXTRA_CONTENT_URL = "content_url";
    /**
     * Read into judgeShare, which is true when the extra is absent.
     */
    public static final String EXTRA_JUDGE_SHARE = "judge_share";
    /**
     * Broadcast action sent by commonServer for service GMCCJS_311_001_001_003, with the operator
     * value under EXTRA_OFFER_OPERATOR.
     */
    public static final String EXTRA_OFFER_COLLECT_ACTION = "offer_details_collect_action";
    public static final String EXTRA_OFFER_OPERATOR = "offer_details_operator";
    /**
     * When true, loadContent appends the app session to content_url unless the address already
     * contains the text session; defaults to false.
     */
    public static final String EXTRA_JUDGE_SPLICE_SESSION = "judge_splice_session";
    public static final int VALUE_ONE = 1;
    public static final int VALUE_ZERO = 0;

    WebView webView;
    ProgressBar progressBar;
    private TextView backButton;
    LinearLayout reloadLayout;
    TextView failureMessageView;
    /**
     * Cleared by shareFromJson while the share image loads, and set again when the load completes
     * or the progress dialog is cancelled.
     */
    protected boolean shareEnabled;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Built in initHeaderData and used by shareFromJson to load the share image, so that method
     * depends on onCreate having run.
     */
    private DisplayImageOptions displayOptions;
    private String shareImagePath = "";
    private String shareDescription = "";
    protected String titleText = "";
    protected String subtitleText = "";
    protected String cachedUrl = "";
    private CustomClipLoading loadingSpinner;
    int index = 0;
    /**
     * Share content set by the page through commonServer; when non-null, onShareClick shows the
     * share dialog with it instead of the base behaviour.
     */
    private ShareDao.ShareBean shareBean;
    private String serviceName;
    /**
     * Holds the launch intent while initData runs; commonServer later reuses it for the login and
     * collect intents it sends.
     */
    private Intent intent;
    private TextView secondHeaderLeft;
    TextView headerTitleView;
    private boolean judgeShare;
    /**
     * Label for the back button when the WebView has no history; never null or empty after
     * initHeaderData.
     */
    private String backTitle;
    private String headerTitle;
    /**
     * Address loaded at start and by reloadPage; commonServer can replace it with a login callback
     * URL, and reloadWithSession appends the session to it.
     */
    private String contentUrl;
    /** 本页加载的地址的主机，仅此主机的页面可调用 welveren 接口 */
    private volatile String trustedHost;
    /**
     * Address of the page now shown, updated in onPageStarted and onPageFinished; volatile because
     * isTrustedPage reads it, as it does trustedHost, on the JavaScript bridge thread.
     */
    private volatile String currentPageUrl;
    private boolean judgeSpliceSession;

    /**
     * Created with the activity on the main thread, so messages run on the UI thread; what 0
     * carries a JSON reply for the page's getData function, what 1 a share request with its type
     * in arg1.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                String jsonStr = (String) msg.obj;
                // The reply is placed inside single quotes in a javascript: URL, so getData
                // receives it as a string argument.
                webView.loadUrl("javascript:getData('" + jsonStr + "')");
                break;
            case 1:
                shareFromJson(msg.arg1, (String) msg.obj);
                break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_wap);
        // Views are looked up first because initData writes header labels and loads the page into
        // them; click listeners are bound last.
        initViews();
        initData();
        bindClickListeners();
        // Registered once, and kept while a login screen is on top; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        // Any broadcast with this action, whoever sends it, makes sessionReceiver reload
        // contentUrl with a session.
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(sessionReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(sessionReceiver);
    }

    /**
     * 初始化界面变量
     */
    private void initViews() {
        findHeaderViews();
        findContentViews();
    }

    /**
     * 初始化标题栏
     */
    private void findHeaderViews() {
        backButton = (TextView) findViewById(R.id.text_header_back);
        secondHeaderLeft = (TextView) findViewById(R.id.txtview_header_left_second);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
    }

    /**
     * 初始化内容部分
     */
    private void findContentViews() {
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        failureMessageView = (TextView) findViewById(R.id.failure_message);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        webView = (WebView) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    /**
     * 根据Intent内容初始化数据
     */
    private void initData() {
        intent = getIntent();
        initHeaderData();
        loadContent();
    }

    /**
     * 初始化头部数据
     */
    private void initHeaderData() {
        // Options for shareFromJson's image load: disk cached, view reset before loading, exact
        // scaling and EXIF orientation respected.
        displayOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
        backTitle = intent.getStringExtra("back_title");
        // An absent extra becomes 返回 here, while an empty string passes through and becomes 首页 in
        // pickNonEmpty, so no extra and an empty extra give different labels.
        backTitle = backTitle == null ? "返回" : backTitle;
        backTitle = pickNonEmpty(backTitle, "首页");
        backButton.setText(backTitle);
        secondHeaderLeft.setVisibility(View.VISIBLE);
        headerTitle = intent.getStringExtra("header_title");
        // An absent and an empty header_title both end up as 优惠详情: null becomes an empty string,
        // which pickNonEmpty then replaces.
        headerTitle = headerTitle == null ? "" : headerTitle;
        headerTitle = pickNonEmpty(headerTitle, "优惠详情");
        headerTitleView.setText(headerTitle);
        judgeShare = intent.getBooleanExtra(EXTRA_JUDGE_SHARE, true);
        // pageCode comes from BaseActivity2; a missing or empty func_code falls back to the fixed
        // code below.
        pageCode = getIntent().getStringExtra("func_code");
        if(TextUtils.isEmpty(pageCode)) {
            pageCode = "GMCCAPP_002_013";
        }
    }

    /**
     * Returns fallback only when value is null or empty and fallback is not; for example ("",
     * "首页") gives 首页, while ("", "") and ("abc", "首页") return the value unchanged.
     */
    private String pickNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) && !TextUtils.isEmpty(fallback) ? fallback : value;
    }

    /**
     * 加载内容
     */
    private void loadContent() {
        // The WebView is configured before the first loadUrl so the clients, bridge and settings
        // apply to the initial page.
        setupWebView();
        contentUrl = intent.getStringExtra(EXTRA_CONTENT_URL);

        judgeSpliceSession = intent.getBooleanExtra(EXTRA_JUDGE_SPLICE_SESSION, false);
        // 判断是否需要拼接session
        if (judgeSpliceSession) {
            // Any occurrence of the text session, in path or query, counts as already present and
            // skips appending.
            if(!contentUrl.contains("session")) {
                contentUrl = appendSession(contentUrl);
            }
        }
        // The host is fixed here once; later navigation and reloadWithSession never change it, so
        // only pages on this host pass isTrustedPage.
        trustedHost = UrlParamUtils.hostOf(contentUrl);
        currentPageUrl = contentUrl;
        webView.loadUrl(contentUrl);
        // Both are hidden here, but onPageStarted shows the spinner again once loading begins.
        loadingSpinner.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.GONE);
    }

    @SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface", "NewApi" })
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); // 支持js
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 提高渲染的优先级
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 设置webview不加载缓存
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(true); // 设置显示缩放按钮
        settings.setUseWideViewPort(true); // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);

        // Database and DOM storage are enabled for page scripts; the geolocation database lives in
        // the app-private database directory.
        settings.setDatabaseEnabled(true);
        // 设置定位的数据库路径
        settings.setGeolocationDatabasePath(getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath());
        // 启用地理定位
        settings.setGeolocationEnabled(true);

        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Hides the bar at 100 and otherwise shows it with the current progress; the back
                // label is refreshed on every update because canGoBack changes as pages load.
                if (progress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(progress + 3);
                }
                updateBackButtonText();
                super.onProgressChanged(view, progress);
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // currentPageUrl follows a page as soon as it starts loading, so bridge calls are
                // judged against the newest address.
                currentPageUrl = url;
                // The WebView stays hidden behind the spinner until onPageFinished or
                // onReceivedError decides what to show.
                webView.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.GONE);
                loadingSpinner.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                currentPageUrl = url;
                // After an error, onReceivedError has already shown the reload layout; this check
                // keeps that state instead of revealing the failed page.
                if (reloadLayout.getVisibility() != View.VISIBLE) {
                    webView.setVisibility(View.VISIBLE);
                    reloadLayout.setVisibility(View.GONE);
                    loadingSpinner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // The message ends with a network hint when the description mentions a
                // disconnected connection, and a tap-to-retry hint otherwise; tapping the layout
                // calls reloadPage.
                failureMessageView.setText("加载不成功。"
                        + (description.contains("net::ERR_INTERNET_DISCONNECTED") ? "请检查网络连接。" : "点击重试。"));
                webView.setVisibility(View.GONE);
                reloadLayout.setVisibility(View.VISIBLE);
                loadingSpinner.setVisibility(View.GONE);
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Links containing buyNumber on the same host as contentUrl are reloaded with the
                // session appended, and returning true stops the WebView loading the original;
                // every other link returns false and loads normally. Example: with contentUrl on
                // host h, a click to h/buyNumber?x=1 loads h/buyNumber?x=1&session=ID.
                if (url.contains("buyNumber") && contentUrl != null
                        && TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(contentUrl).getHost())) {
                    url = appendSession(url);
                    webView.loadUrl(url);
                    return true;
                }
                return false;
            }
        });

        webView.requestFocusFromTouch();
        // Before API 17 the WebView exposes a built-in object under this name to page scripts;
        // removing it keeps that object away from loaded pages.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // From API 17 only methods annotated with @JavascriptInterface are reachable from page
        // scripts, and they run on a WebView background thread rather than the UI thread.
        webView.addJavascriptInterface(new JavascriptBreakCallInterface(), "welveren");
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are not saved by the WebView; the URL is handed to whatever app
                // handles ACTION_VIEW for it.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    /**
     * Shows 返回 while the WebView has history to go back to, otherwise backTitle, or 首页 if
     * backTitle is empty, matching what goBackOrFinish will do.
     */
    final void updateBackButtonText() {
        if (!webView.canGoBack()) {
            if (TextUtils.isEmpty(backTitle)) {
                backButton.setText("首页");
            } else {
                backButton.setText(backTitle);
            }
        } else {
            backButton.setText("返回");
        }
    }

    /**
     * 注册监听器
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        secondHeaderLeft.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The reload layout and the second header button both reload contentUrl; the back button
        // steps back in history or closes.
        switch (v.getId()) {
        case R.id.text_header_back:
            goBackOrFinish();
            break;
        case R.id.txt_reload:
        case R.id.txtview_header_left_second:
            reloadPage();
            break;
        }
    }

    private void reloadPage() {
        // With an empty contentUrl nothing loads and the reload layout simply disappears.
        reloadLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(contentUrl)) {
            webView.loadUrl(contentUrl);
        }
    }

    @Override
    public void onShareClick() {
        // shareBean is set by the page through commonServer; until then the share button keeps the
        // base class behaviour.
        if (shareBean != null) {
            showShareDialog(shareBean);
        } else {
                super.onShareClick();
        }
    }

    /**
     * Maps each icon to a share type: ivDuanxin 0, ivTencent 1, ivCircleFriends 2, ivMicroChannel
     * 3, ivSina 4. Every click starts the share and dismisses the dialog.
     */
    private void showShareDialog(final ShareDao.ShareBean shareBean) {
        final CustomAlertDialog builder = new CustomAlertDialog(OfferDetailsActivity.this);
        View shareDialog = LayoutInflater.from(OfferDetailsActivity.this).inflate(R.layout.share_layout, null);
        View ivSina = shareDialog.findViewById(R.id.ivSina);
        View ivCircleFriends = shareDialog.findViewById(R.id.ivCircleFriends);
        View ivMicroChannel = shareDialog.findViewById(R.id.ivMicroChannel);
        ImageView ivTencent = (ImageView) shareDialog.findViewById(R.id.ivTencent);

        shareDialog.findViewById(R.id.ivDuanxin).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWithPicture(0, shareBean, OfferDetailsActivity.this);
                builder.dismiss();
            }

        });

        ivSina.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWithPicture(4, shareBean, OfferDetailsActivity.this);
                builder.dismiss();
            }
        });

        ivCircleFriends.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWithPicture(2, shareBean, OfferDetailsActivity.this);
                builder.dismiss();
            }
        });

        ivMicroChannel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWithPicture(3, shareBean, OfferDetailsActivity.this);
                builder.dismiss();
            }
        });
        ivTencent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareWithPicture(1, shareBean, OfferDetailsActivity.this);
                builder.dismiss();
            }
        });
        builder.setTitle("分享给周围的小伙伴吧！");
        builder.setCustomView(shareDialog);
        builder.show();
    }

    /**
     * Without a picture the share starts at once; with one, a progress dialog shows while
     * ImageLoader fetches it, and the share starts only from onLoadingComplete, which also
     * dismisses the dialog.
     */
    private void shareWithPicture(final int type, final ShareDao.ShareBean shareBean, final Activity activity) {
        if (TextUtils.isEmpty(shareBean.picture)) {
            shareWithType(type, shareBean, activity);
        } else {
            DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).considerExifParams(true)
                    .build();
            final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(activity);
            loadingDialog.show();
            ImageLoader.getInstance().loadImage(shareBean.picture, options,
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            loadingDialog.dismiss();
                            shareWithType(type, shareBean, activity);
                        }
                    });
        }
    }

    /**
     * Builds share parameters from shareBean and sends them to the handler for type: 0 and 1 use
     * createTencentWeiboHandler, 2 and 3 use createWeChatHandler with the last sendToWeiXin
     * argument false and true, 4 uses createSinaWeiboHandler, and other values do nothing.
     */
    final void shareWithType(int type, ShareDao.ShareBean shareBean, Activity activity) {
        String shareImageUrl = shareBean.picture;
        String shareUrl = shareBean.url;
        String shareTitle = shareBean.title;
        String shareDescription = shareBean.description;
        Key key = new Key();
        String shareImagePath = "";
        Bitmap scaledShareBitmap = null;
        // Blocks until the image is fetched or fails; a null result is replaced by the launcher
        // icon.
        Bitmap bitmap = ImageLoader.getInstance().loadImageSync(shareImageUrl);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
        }
        // Any exception while scaling or saving is reported to CalnenixDC with the title as event
        // name; the share still goes on with an empty local path and possibly no thumbnail.
        try {
            if (bitmap == null) {
                Bitmap shareBitmap = BitmapFactory
                        .decodeResource(activity.getResources(), R.drawable.ic_launcher);
                scaledShareBitmap = BitmapUtils.scaleToThumbnail(shareBitmap);
            } else {
                scaledShareBitmap = BitmapUtils.scaleToThumbnail(bitmap);
            }

            // The full-size bitmap, not the thumbnail, is written to a local file whose path goes
            // to the handlers.
            shareImagePath = BitmapUtils.saveShareImage(bitmap, "skipwapPic");
        } catch (Exception e) {
            CalnenixDC.dcTrack(shareTitle, new String[] { "WT.err_type", e.getMessage(), "WT.sys", "error" });
        }
        ShareHandlerFactory shareFactory = ShareHandlerFactory.getInstance(key);
        ParameterBean shareParams = new ParameterBean();
        shareParams.setActivity(activity);
        shareParams.setShareContent(shareUrl);
        shareParams.setShareTitle(shareTitle);
        shareParams.setShareImage(scaledShareBitmap);
        shareParams.setShareImageLocalPath(shareImagePath);
        switch (type) {
        case 0:
            // 短信分享
            shareFactory.createTencentWeiboHandler(shareResultHandler).share(shareParams);
            break;
        case 1: {
            // 腾讯微博。
            ParameterToTencentWeiboBean parameter = new ParameterToTencentWeiboBean();
            parameter.setActivity(activity);
            parameter.setShareContent(shareUrl);
            parameter.setShareTitle(shareTitle);
            // This type receives the full-size bitmap; the other types get the thumbnail.
            parameter.setShareImage(bitmap);
            parameter.setShareImageLocalPath(shareImagePath);
            parameter.setShareClass(TencentWeiboWebAuthorizeActivity.class);
            shareFactory.createTencentWeiboHandler(shareResultHandler).share(parameter);
            break;
        }

        case 2: {
            ParameterToWeiXinBean parameter = new ParameterToWeiXinBean();
            parameter.setActivity(activity);
            parameter.setShareWebUrl(shareUrl);
            parameter.setShareTitle(shareTitle);
            parameter.setShareDescription(shareDescription);
            parameter.setShareImage(scaledShareBitmap);
            shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameter, false);
            break;
        }
        case 3: {
            ParameterToWeiXinBean parameter = new ParameterToWeiXinBean();
            parameter.setActivity(activity);
            parameter.setShareWebUrl(shareUrl);
            parameter.setShareTitle(shareTitle);
            parameter.setShareDescription(shareDescription);
            parameter.setShareImage(scaledShareBitmap);
            shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameter, true);
            break;
        }
        case 4: {
            // 新浪微博。
            ParameterToSinaWeiboBean parameter = new ParameterToSinaWeiboBean();
            parameter.setActivity(activity);
            parameter.setShareContent(shareUrl);
            parameter.setShareTitle(shareTitle);
            parameter.setShareImage(scaledShareBitmap);
            parameter.setShareImageLocalPath(shareImagePath);
            parameter.setShareClass(SinaWeiBoActivity.class);
            shareFactory.createSinaWeiboHandler(shareResultHandler).sendToSinaWeibo(SinaWeiboShareHandler.TYPE_WEBPAGE, parameter);
            break;
        }
        default:
            break;
        }
    }

    // 点击物理按键返回上一个页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key event reaches the default Activity handling; only
        // back does anything, through goBackOrFinish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBackOrFinish();
        }
        return true;
    }

    /**
     * Steps back in WebView history when possible; otherwise finishes the activity.
     */
    private void goBackOrFinish() {
        if(TextUtils.isEmpty(getIntent().getStringExtra("header_title"))){
        }
        if (!webView.canGoBack()) {
            if(TextUtils.isEmpty(getIntent().getStringExtra("back_title"))){}
            finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * Run by sessionReceiver after a login broadcast: contentUrl gets the current session and is
     * loaded. Because appendSession first drops any old session parameter, repeated logins replace
     * the value rather than adding another.
     */
    final void reloadWithSession() {
        contentUrl = appendSession(contentUrl);
        webView.loadUrl(contentUrl);
        reloadLayout.setVisibility(View.GONE);
    }

    /**
     * Returns url with session=<id> from GmcchhApplication, removing any existing session
     * parameter first. Examples: h/p becomes h/p?session=ID; h/p?a=1& becomes h/p?a=1&session=ID;
     * h/p?a=1&session=old&b=2 is rebuilt as h/p?a=1&b=2, then becomes h/p?a=1&b=2&session=ID.
     */
    private String appendSession(String url) {
        String sessionUrl;
        if (url.contains("?")) {
            if(url.contains("session=")) {
                String[] strs = url.split("[?]");
                // Only the text between the first and second question mark is scanned; anything
                // after a second one is dropped. A parameter counts as session if it contains
                // session= anywhere in it.
                String[] massages = strs[1].split("&");
                StringBuffer strippedUrl = new StringBuffer(strs[0] + "?");
                for (int i = 0; i < massages.length; i++) {
                    String temp = massages[i];
                    if(temp.contains("session=")){
                    } else if(strippedUrl.toString().split("[?]").length == 1){
                        strippedUrl.append(temp);
                    } else{
                        strippedUrl.append("&"+temp);
                    }
                }
                url = strippedUrl.toString();
            }

            // A query ending in & takes session= directly; a URL whose only parameter was session,
            // such as h?session=x, ends in ? and becomes h?&session=ID.
            if(url.charAt(url.length() - 1) == '&') {
                sessionUrl = url + "session=" + GmcchhApplication.getInstance().getSessionId();
            } else {
                sessionUrl = url + "&session=" + GmcchhApplication.getInstance().getSessionId();
            }
        } else {
            sessionUrl = url + "?session=" + GmcchhApplication.getInstance().getSessionId();
        }
        return sessionUrl;
    }

    /**
     * Result callbacks shared by every share type: success shows 分享成功, while onError and onContent
     * both show 分享失败; onClose shows nothing.
     */
    private ShareHandler shareResultHandler = new ShareHandler() {
        @Override
        public void onSuccess() {
            Toast.makeText(OfferDetailsActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(String errMsg) {
            Toast.makeText(OfferDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onContent(String msg) {
            Toast.makeText(OfferDetailsActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onClose(boolean isClose) {
        }
    };


    /**
     * Parses shareTitle, imgUrl and shareUrl from the page's JSON; if any is missing or the text
     * is not JSON, a failure toast is shown and nothing is shared.
     */
    private void shareFromJson(final int type, String jsonString) {
        String shareTitle;
        String imageUrl;
        String shareUrl;
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            shareTitle = jsonObject.getString("shareTitle");
            imageUrl = jsonObject.getString("imgUrl");
            shareUrl = jsonObject.getString("shareUrl");
        } catch (JSONException e) {
            ToastUtils.showToast(OfferDetailsActivity.this, "分享失败");
            return;
        }
        shareEnabled = false;
        final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(OfferDetailsActivity.this);
        // Cancelling the progress dialog sets shareEnabled back to true; the image load itself is
        // not cancelled and still shares if it completes.
        loadingDialog.build().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                shareEnabled = true;
            }
        });
        loadingDialog.show();
        final String shareTitle2 = shareTitle;
        final String shareUrl2 = shareUrl;
        imageLoader.loadImage(imageUrl, displayOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Runs on completion only: dismisses the dialog, shares with the loaded bitmap,
                // then sets shareEnabled back.
                loadingDialog.dismiss();
                shareWithBitmap(type, shareTitle2, shareUrl2, loadedImage);
                shareEnabled = true;
            }
        });
    }

    /**
     * Same share flow as shareWithType but with an already loaded bitmap and this activity; only
     * types 0 to 3 are handled, and any other type, 4 included, reaches default and does nothing.
     * Types 2 and 3 take their description from the shareDescription field, initialised to an
     * empty string.
     */
    final void shareWithBitmap(int type, String shareTitle, String shareUrl, Bitmap bitmap) {
        Key Key = new Key();
        Bitmap scaledShareBitmap = null;
        try {
            if (bitmap == null) {
                Bitmap shareBitmap = BitmapFactory
                        .decodeResource(getResources(), R.drawable.ic_launcher);
                scaledShareBitmap = BitmapUtils.scaleToThumbnail(shareBitmap);
            } else {
                scaledShareBitmap = BitmapUtils.scaleToThumbnail(bitmap);
            }

            // Writes the path to the shareImagePath field rather than a local, so it is
            // overwritten on every share; failures are only printed.
            shareImagePath = BitmapUtils.saveShareImage(bitmap, "skipwapPic");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareHandlerFactory shareFactory = ShareHandlerFactory.getInstance(Key);
        ParameterBean shareBean = new ParameterBean();
        shareBean.setActivity(OfferDetailsActivity.this);
        shareBean.setShareContent(shareUrl);
        shareBean.setShareTitle(shareTitle);
        shareBean.setShareImage(scaledShareBitmap);
        shareBean.setShareImageLocalPath(shareImagePath);
        switch (type) {
            case 0:
                // 短信分享
                shareFactory.createTencentWeiboHandler(shareResultHandler).share(shareBean);
                break;
            case 1: {
                // 腾讯微博。
                ParameterToTencentWeiboBean parameter = new ParameterToTencentWeiboBean();
                parameter.setActivity(OfferDetailsActivity.this);
                parameter.setShareContent(shareUrl);
                parameter.setShareTitle(shareTitle);
                parameter.setShareImage(bitmap);
                parameter.setShareImageLocalPath(shareImagePath);
                parameter.setShareClass(TencentWeiboWebAuthorizeActivity.class);
                shareFactory.createTencentWeiboHandler(shareResultHandler).share(parameter);
                break;
            }

            case 2: {
                ParameterToWeiXinBean parameter = new ParameterToWeiXinBean();
                parameter.setActivity(OfferDetailsActivity.this);
                parameter.setShareWebUrl(shareUrl);
                parameter.setShareTitle(shareTitle);
                parameter.setShareDescription(shareDescription);
                parameter.setShareImage(scaledShareBitmap);
                shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameter,
                        false);
                break;
            }
            case 3: {
                ParameterToWeiXinBean parameter = new ParameterToWeiXinBean();
                parameter.setActivity(OfferDetailsActivity.this);
                parameter.setShareWebUrl(shareUrl);
                parameter.setShareTitle(shareTitle);
                parameter.setShareDescription(shareDescription);
                parameter.setShareImage(scaledShareBitmap);
                shareFactory.createWeChatHandler(shareResultHandler).sendToWeiXin(WeChatShareHandler.TYPE_WEBPAGE, parameter,
                        true);
                break;
            }
            default:
                break;
        }
    }


    /** 当前页面是否属于本页加载的主机 */
    private boolean isTrustedPage() {
        String host = UrlParamUtils.hostOf(currentPageUrl);
        return host != null && host.equalsIgnoreCase(trustedHost);
    }

    /**
     * Registered as the welveren bridge; both methods return early unless isTrustedPage holds.
     */
    class JavascriptBreakCallInterface {
        /**
         * 页面调用的分享接口
         */
        @JavascriptInterface
        public void shareBidding(int type, String json) {
            if (!isTrustedPage()) {
                return;
            }
            // Posted to handler because this method runs on the bridge thread, and shareFromJson
            // creates dialogs, which must be shown on the UI thread.
            Message msg = new Message();
            msg.obj = json;
            msg.arg1 = type;
            msg.what = 1;

            handler.sendMessage(msg);
        }

        @JavascriptInterface
        public void commonServer(String json) {
            if (!isTrustedPage()) {
                return;
            }
            LogUtils.debug(TAG, "json=" + json);
            JSONObject reqJson;
            try {
                // Expected shape is an object with servicename and a reqData object; a missing or
                // non-object reqData ends the call silently, as does text that is not JSON.
                JSONObject jsonObject = new JSONObject(json);
                serviceName = jsonObject.optString("servicename");

                reqJson = jsonObject.optJSONObject("reqData");
                if(reqJson == null) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "json格式不对-1");
                return;
            }
            LogUtils.debug(TAG, "mServiceName=" + serviceName);
            // Branches on the exact service name; names not matched below fall to the cache branch
            // at the end.
            if (TextUtils.equals("GMCCJS_000_000_000_000", serviceName)) {
                String operation = reqJson.optString("operation");
                // IntentRouter opens the screen for the function code passed as operation.
                IntentRouter.getInstance().openByFuncCode(OfferDetailsActivity.this, operation);
            } else if (TextUtils.equals("GMCCJS_311_000_000_001 ", serviceName)) {
                String operation = reqJson.optString("operation");
                IntentRouter.getInstance().openByFuncCode(OfferDetailsActivity.this, operation);
            } else if (TextUtils.equals("GMCCJS_311_001_001_001", serviceName)) {
                // The bean is assigned before parsing and its fields are set only after all three
                // reads succeed, so a missing field leaves onShareClick with a bean that has none
                // of them set.
                shareBean = new ShareDao.ShareBean();
                try {
                    String shareUrl = reqJson.getString("shareUrl");
                    String shareDesc = reqJson.getString("shareDesc");
                    String sharePic = reqJson.getString("sharePic");
                    shareBean.description = shareDesc;
                    shareBean.picture = sharePic;
                    shareBean.url = shareUrl;
                    // The share title is the header text, not a value from the page.
                    shareBean.title = headerTitleView.getText().toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("GMCCJS_311_000_000_001", serviceName)) {
                try {
                    // The callback URL replaces contentUrl and the login screen is opened; after
                    // LOGIN_SUCCESS, reloadWithSession loads it with the session. trustedHost
                    // keeps the first host, so the callback page can use the bridge only on that
                    // host.
                    contentUrl = reqJson.getString("callbakcUrl");
                    intent = new Intent("com.welveren.gmcchh.LOGIN");
                    startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("GMCCJS_311_001_001_003", serviceName)) {
                try {
                    // A missing operator field is caught and printed; an empty one sends nothing.
                    String operator = reqJson.getString("operator");
                    if (!TextUtils.isEmpty(operator)) {
                        intent = new Intent(EXTRA_OFFER_COLLECT_ACTION);
                        intent.putExtra(EXTRA_OFFER_OPERATOR, operator);
                        sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (TextUtils.equals("GMCCJS_000_000_000_001", serviceName)) {
                String code = reqJson.optString("code");
                String id = reqJson.optString("id");
                // 跳转到二级菜单
                Bundle bundle = new Bundle();
                // IntentRouter reads the code and id under these keys; missing fields arrive as
                // empty strings from optString.
                bundle.putString("js_jump_func_code_key", code);
                bundle.putString("js_jump_func_id_key", id);
                IntentRouter.getInstance().handleJsJump(OfferDetailsActivity.this, bundle, null);
            }
            else {
                // Fallback: a cache keyed by param plus the user's number and by serviceName; get
                // replies through handler what 0, set stores data, and an empty operation or
                // service name does nothing.
                String queryKey = reqJson.optString("param");
                String operation = reqJson.optString("operation");
                String data = reqJson.optString("data");
                LogUtils.debug(TAG, "queryKey=" + queryKey);
                LogUtils.debug(TAG, "operation=" + operation);
                LogUtils.debug(TAG, "data=" + data);
                if (TextUtils.isEmpty(operation) || TextUtils.isEmpty(serviceName)) {
                    return;
                }

                // 如果有登录，将号码加上
                UserInfoBean user = GmcchhApplication.getInstance().getUserInfo();
                if (user != null) {
                    // With a logged-in user the key becomes param followed by the number, for
                    // example k with number N gives kN, so values are kept per number.
                    queryKey += user.getNumber();
                }

                if (TextUtils.equals("get", operation)) {
                    LogUtils.debug(TAG, "get请求");
                    String dbData = CacheManager.getInstance().getCachedValue(queryKey,
                            serviceName);
                    if (TextUtils.isEmpty(dbData)) {
                        // data为空就返回json串{data:""}
                        dbData = "\"\"";
                    }
                    // The cached value is inserted raw as the data value, so it must already be
                    // JSON text such as a quoted string or an object; an empty entry gives
                    // {"servicename":"S","respData":{"data":""}}.
                    String retJson = "{\"servicename\":\"" + serviceName + "\",\"respData\":{\"data\":" + dbData + "}}";
                    LogUtils.debug(TAG, "返回json=" + retJson);
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = retJson.toString();
                    handler.sendMessage(msg);
                } else if (TextUtils.equals("set",
                        operation)) {
                    LogUtils.debug(TAG, "set请求");
                    // No reply is sent to the page for set.
                    CacheManager.getInstance().saveValue(queryKey,
                            serviceName, data);
                }

            }
        }
    }
    /**
     * Runs on the main thread when the LOGIN_SUCCESS broadcast arrives; created with the instance,
     * so it exists before onCreate registers it.
     */
    private BroadcastReceiver sessionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            reloadWithSession();
        }
    };

}
