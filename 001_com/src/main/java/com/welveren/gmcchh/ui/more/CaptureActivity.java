/*
 * Shows a web page in a WebView with header navigation, a JavaScript bridge and a repeated network
 * probe. onCreate runs initViews, which configures the WebView, registers the JsBridge object as
 * "welveren" and starts loading a fixed page. It then runs initData, which opens the login screen
 * and finishes when login is required but absent. Page scripts call the bridge, which stores the
 * last service name in a field shared with the header refresh click and returns cache reads
 * through messageHandler. The domain and IP buttons start an UrlProbeTask whose requests are
 * tallied in httpCodes and appended to text files on external storage.
 */
package com.welveren.gmcchh.ui.more;

import base.BaseActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.HttpRequestService;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.mobile.util.ViewUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

import weblistener.WebDownloadListener;

public class CaptureActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key; initData copies its string value into questCode.
     */
    public static final String EXTRA_QUEST_CODE = "quest_code";
    /**
     * Intent extra key for a boolean that defaults to true, so an absent extra means a signed-in
     * user is required.
     */
    public static final String EXTRA_JUDGE_LOGIN = "judge_login";
    private static final String TAG = LogUtils.getTagFor(CaptureActivity.class);
    /**
     * 问题编码
     */
    private String questCode;
    /**
     * 头部进度条
     */
    ProgressBar progressBar;
    /**
     * 头部右侧关键字
     */
    private TextView rightText;
    /**
     * 头部左侧第二个文本，仅刷新
     */
    private TextView headerLeftSecondText;
    /**
     * 左上角返回按钮
     */
    TextView backText;
    /**
     * 导航栏的取消按钮
     */
    ImageView navCancelButton;
    /**
     * 导航栏的刷新按钮
     */
    private ImageView headerRightImage;
    /**
     * 头部中间标题文本
     */
    TextView titleText;
    /**
     * 标题头部文本
     */
    private String headerTitle;
    /**
     * 标题返回文本
     */
    private String backTitle;

    /**
     * Address used by the header right text; it stays null until reloadPage assigns it, and while
     * null that click calls reloadPage instead of loading it.
     */
    String url;
    /**
     * 头部左侧返回按钮
     */
    private LinearLayout backButton;
    // 域名访问按钮，IP访问按钮
    private Button domainNameButton, ipButton;
    /**
     * Previous and next step through the WebView history in onClick.
     */
    ImageView navPreviousButton, navNextButton;
    private TextView failureMessageText;
    /**
     * 页面加载时的进度条
     */
    private View loadingSpinner;
    /**
     * 内容部分的布局
     */
    private View contentLayout;
    /**
     * A click on this view calls reloadPage.
     */
    private View reloadView;
    /**
     * 页面加载的容器
     */
    WebView webView;
    private FrameLayout bodyLayout;
    /**
     * Latest probe task; a domain or IP click cancels it while it is unfinished and replaces it,
     * and onDestroy cancels it.
     */
    private UrlProbeTask urlProbeTask;
    private ImageView refreshImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skip_wap);
        // Views are bound and the first page load starts before initData checks login, so the load
        // request is made even when the screen then finishes.
        initViews();
        initData();
        /**
         * 默认显示“刷新”
         */
        refreshImage.setVisibility(View.VISIBLE);
    }

    /**
     * Last "servicename" sent by a page through handleJsonRequest; it is written on the bridge
     * thread and read by onClick, and it stays empty until a page makes a request.
     */
    private String serviceName = "";// 服务名字
    /**
     * Created in initData and cleared in onDestroy.
     */
    private HttpRequestService dataManager;
    int counter = 0;

    /**
     * 获取传入的数据
     */
    private void initData() {
        dataManager = new HttpRequestService();
        Intent intent = getIntent();
        questCode = intent.getStringExtra(EXTRA_QUEST_CODE);
        // Missing extra counts as true, so only callers that pass false skip the login check.
        boolean judgeLogin = intent.getBooleanExtra(EXTRA_JUDGE_LOGIN, true);
        if (judgeLogin && !isLoggedIn()) {
            Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            loginIntent.putExtra("auto_skip_flag", true);
            // The intent that started this screen goes along with the login request under
            // "auto_skip_intent".
            loginIntent.putExtra("auto_skip_intent", intent);
            startActivity(loginIntent);
            // Ends this screen after starting login so it does not stay below the login screen.
            finish();
        }
    }

    /**
     * Binds the header and body views, configures the WebView, wires every click to onClick, then
     * loads a fixed page and sets the inherited pageCode.
     */
    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    private void initViews() {
        backText = (TextView) findViewById(R.id.text_header_back);
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        titleText = (TextView) findViewById(R.id.text_header_title);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        headerLeftSecondText = (TextView) findViewById(R.id.txtview_header_left_second);
        // The second left header item is shown with the label "刷新"; onClick treats it as the
        // refresh that also clears the service cache.
        headerLeftSecondText.setVisibility(View.VISIBLE);
        headerLeftSecondText.setText("刷新");
        domainNameButton = (Button) findViewById(R.id.btnDomainName);
        ipButton = (Button) findViewById(R.id.btnIP);
        bodyLayout = (FrameLayout) findViewById(R.id.flBody);
        bodyLayout.setVisibility(View.VISIBLE);
        headerTitle = getIntent().getStringExtra("header_title");
        if (!TextUtils.isEmpty(headerTitle)) {
            titleText.setText(headerTitle);
        }
        // 标题中左上角的返回
        backTitle = getIntent().getStringExtra("back_title");
        // Without a "back_title" extra the back label is "返回".
        if (TextUtils.isEmpty(backTitle)) {
            backText.setText("返回");
        } else {
            backText.setText(backTitle);
        }
        rightText = (TextView) findViewById(R.id.txtview_header_right);
        // Hidden, although it keeps its text and click handler.
        rightText.setVisibility(View.GONE);
        rightText.setText("刷新");
        webView = (WebView) findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // LOAD_NO_CACHE makes each load go to the network instead of the HTTP cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // 设置图片自适应屏幕大小
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDatabaseEnabled(true);
        // Geolocation data goes to the app-private "database" directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setGeolocationDatabasePath(dir);
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeHandler(this));
        webView.setWebViewClient(new WebViewClientHandler(this));
        webView.requestFocusFromTouch();
        // Older WebViews add a "searchBoxJavaBridge_" object on their own; it is removed only
        // below API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        // Page scripts reach JsBridge as "welveren"; from API 17 only methods annotated with
        // @JavascriptInterface are callable.
        webView.addJavascriptInterface(new JsBridge(), "welveren");
        webView.setDownloadListener(new WebDownloadListener(this));
        loadingSpinner = findViewById(R.id.loading_spinner);
        contentLayout = findViewById(R.id.layout_content);
        reloadView = findViewById(R.id.txt_reload);
        failureMessageText = (TextView) findViewById(R.id.failure_message);
        navPreviousButton = (ImageView) findViewById(R.id.navigation_previous);
        navNextButton = (ImageView) findViewById(R.id.navigation_next);
        navCancelButton = (ImageView) findViewById(R.id.navigation_cancel);
        headerRightImage = (ImageView) findViewById(R.id.navigation_refresh);
        ViewUtils.setOnlyViewVisible(contentLayout, reloadView, loadingSpinner);
        rightText.setOnClickListener(this);
        backButton.setOnClickListener(this);
        reloadView.setOnClickListener(this);
        navPreviousButton.setOnClickListener(this);
        navNextButton.setOnClickListener(this);
        navCancelButton.setOnClickListener(this);
        headerRightImage.setOnClickListener(this);
        headerLeftSecondText.setOnClickListener(this);
        domainNameButton.setOnClickListener(this);
        ipButton.setOnClickListener(this);
        webView.loadUrl("http://portal.example/mobileapp/actpage/250test/sent.html");
        pageCode = "GMCCAPP_003_002";
    }

    /**
     * Sends one GET to strUrl, reads the whole response and records its status code under idx; any
     * exception is recorded as code 0 and its text is appended to the error log file.
     */
    public void probeUrl(final String preFix, int idx, final String strUrl) {
        HttpURLConnection httpUrlConnection = null;
        OutputStream outputStream = null;
        BufferedReader reader = null;
        try {
            URL requestUrl = new URL(strUrl);
            httpUrlConnection = (HttpURLConnection) requestUrl.openConnection();
            httpUrlConnection.setConnectTimeout(6000);
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setDoInput(true);
            httpUrlConnection.setUseCaches(false);
            httpUrlConnection.setRequestMethod("GET");
            httpUrlConnection.setRequestProperty("Connection", "Keep-Alive");
            httpUrlConnection.setRequestProperty("Charset", "UTF-8");
            httpUrlConnection.setRequestProperty("Content-Type", "text/html;charset=UTF-8");
            httpUrlConnection.setReadTimeout(10 * 1000);
            // This second call replaces the 6000 ms set above, so both connect and read time out
            // after 10 seconds.
            httpUrlConnection.setConnectTimeout(10 * 1000);
            outputStream = httpUrlConnection.getOutputStream();
            outputStream.write("".getBytes("UTF-8"));
            outputStream.flush();
            reader = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream(),
                    "UTF-8"));
            String line;
            StringBuilder contentBuffer = new StringBuilder();
            // The body is only drained: each line adds its length to the buffer and the text
            // itself is never kept.
            while ((line = reader.readLine()) != null) {
                contentBuffer.append(line.length());
            }
            // A reply with status 200 adds one to the count for 200.
            recordHttpCode(preFix, idx, httpUrlConnection.getResponseCode());
        } catch (Exception e) {
            e.printStackTrace();
            // Each exception, timeouts included, adds to the count for code 0.
            recordHttpCode(preFix, idx, 0);
            {
                writeHttp400ErrLog(e.toString());
            }
        } finally {
            // Output stream, reader and connection are released in that order, and close failures
            // are ignored so the loop can go on.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }
            if (httpUrlConnection != null) {
                httpUrlConnection.disconnect();
            }
        }

    }

    private List<String> httpCodeList = new ArrayList<String>();
    /**
     * Maps a status code to how often it was seen; every probe task of this activity adds to it
     * and it is never reset, so domain and IP runs share one tally.
     */
    private Map<Integer, Integer> httpCodes = new HashMap<Integer, Integer>();

    /**
     * Logs the attempt, raises the count for httpcode (starting at 1 for a new code) and appends
     * the whole map as one line, so after two 200 replies and one failure the line holds 200=2 and
     * 0=1.
     */
    private void recordHttpCode(String preFix, int idx, int httpcode) {
        LogUtils.error("probe", preFix + "<<<<<httpCode" + idx + ">>>>>>>>" + httpcode);
        if (httpCodes.get(httpcode) != null) {
            int codecount = httpCodes.get(httpcode) + 1;
            httpCodes.put(httpcode, codecount);
        } else {
            httpCodes.put(httpcode, 1);
        }
        writeHttp400Log(httpCodes.toString());
    }

    /**
     * Appends one line to "http400.txt" at the external storage root, creating the file first if
     * it is missing; every write or close failure is ignored.
     */
    private void writeHttp400Log(String count) {
        File sdcard = Environment.getExternalStorageDirectory();
        File log_file = new File(sdcard, "http400.txt");
        OutputStream os = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            if (!log_file.exists()) {
                log_file.createNewFile();
            }
            // The true flag opens the file for appending, so each call adds a line and older lines
            // are kept.
            os = new FileOutputStream(log_file, true);
            osw = new OutputStreamWriter(os);
            bw = new BufferedWriter(osw);
            bw.write(count + "\n");
            bw.flush();
        } catch (Exception e) {
            // ignored
        } finally {
            // The writer was already flushed, so closing the raw stream first loses no data.
            try {
                if (os != null)
                    os.close();
                if (osw != null)
                    osw.close();
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Same append logic as writeHttp400Log, but it writes to "http400Err.txt" and is given
     * exception text.
     */
    private static void writeHttp400ErrLog(String count) {

        File sdcard = Environment.getExternalStorageDirectory();
        File log_file = new File(sdcard, "http400Err.txt");
        OutputStream os = null;
        OutputStreamWriter osw = null;
        BufferedWriter bw = null;
        try {
            if (!log_file.exists()) {
                log_file.createNewFile();
            }
            os = new FileOutputStream(log_file, true);
            osw = new OutputStreamWriter(os);
            bw = new BufferedWriter(osw);
            bw.write(count + "\n");
            bw.flush();
        } catch (Exception e) {
            // ignored
        } finally {
            try {
                if (os != null)
                    os.close();
                if (osw != null)
                    osw.close();
                if (bw != null)
                    bw.close();
            } catch (IOException e) {
                // ignored
            }
        }
    }

    /**
     * Runs probeUrl against the URL passed to execute, one request after another on a background
     * thread; preFix labels its log lines and toast.
     */
    class UrlProbeTask extends AsyncTask<String, Void, Void> {
        private String preFix;

        public UrlProbeTask(String preFix) {
            this.preFix = preFix;
        }

        @Override
        protected Void doInBackground(String... params) {
            String strUrl = params[0];
            // Cancellation is checked only between attempts, so a cancel takes effect once the
            // running request ends, which can take up to the 10 second timeouts.
            for (int i = 0; i < 100000; i++) {
                if (isCancelled()) {
                    onProbeFinished(null);
                    LogUtils.error("probe", preFix + ">>>>>>已取消");
                    break;
                } else {
                    probeUrl(preFix, i, strUrl);
                }
            }

            return null;
        }

        /**
         * AsyncTask does not call onPostExecute for a cancelled task, so this runs only after all
         * 100000 attempts have ended.
         */
        @Override
        protected void onPostExecute(Void result) {
            onProbeFinished(result);
        }

        /**
         * Shows "<preFix>访问取消" whether the run was cancelled or went through every attempt.
         */
        protected void onProbeFinished(Void result) {
            super.onPostExecute(result);
            ToastUtils.showToast(preFix + "访问取消");
        }
    }

    /**
     * Object exposed to page scripts; WebView runs its methods on a bridge thread, not the UI
     * thread.
     */
    class JsBridge {
        /*
         * 营业厅相关操作
         */
        @JavascriptInterface
        public void openStoreModify() {
            Intent intent = new Intent();
            intent.setAction("com.welveren.gmcchh.MOBILE_STORE_MODIFY");
            IntentRouter.getInstance().startGuardedIntent(CaptureActivity.this, intent, true);
        }

        /*
         * 4G业务办理--js接口
         */
        @JavascriptInterface
        public void openProductList() {
            Intent intent = new Intent();
            intent.setAction("com.welveren.gmcchh.PRODUCT_LIST");
            // Opens the product list with type "4G" and title "4G业务".
            intent.putExtra("product_type", "4G");
            intent.putExtra("product_title", "4G业务");
            IntentRouter.getInstance().startGuardedIntent(CaptureActivity.this, intent, true);
        }

        /**
         * 处理页面传来的json请求：页面跳转、发送短信或缓存读写。
         * <p>
         * 查询请求：key=param+号码，operation="get"
         * <p>
         * 保存请求：key=param+号码，operation="set"，data为要保存的数据
         */
        @JavascriptInterface
        public void handleJsonRequest(final String json) {
            // Expects text shaped like {"servicename":"S","reqData":{...}}; text that is not JSON,
            // or a missing reqData object, ends the call without any reply.
            LogUtils.debug(TAG, "json=" + json);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(json);
                // Set before reqData is checked, so a request without reqData still changes the
                // service used by the header refresh.
                serviceName = jsonObject.optString("servicename");
                jsonObject = jsonObject.optJSONObject("reqData");
                if (jsonObject == null) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtils.debug(TAG, "json格式不对-1");
                return;
            }
            LogUtils.debug(TAG, "mServiceName=" + serviceName);
            // 实现js方法，跳转界面
            if (TextUtils.equals("GMCCJS_000_000_000_000", serviceName)) {
                String methodName = jsonObject.optString("operation");
                IntentRouter.getInstance().openByFuncCode(CaptureActivity.this, methodName);
            } else if (TextUtils.equals("GMCCJS_307_002_001_001", serviceName)) {
                String phoneNumber = jsonObject.optString("receiver");
                String message = jsonObject.optString("command");
                sendSms(phoneNumber, message);
            } else {// 缓存数据
                String mDataKey = jsonObject.optString("param");
                String mDataOperation = jsonObject.optString("operation");
                String mDataWrite = jsonObject.optString("data");
                LogUtils.debug(TAG, "queryKey=" + mDataKey);
                LogUtils.debug(TAG, "operation=" + mDataOperation);
                LogUtils.debug(TAG, "data=" + mDataWrite);
                // Cache requests need a non-empty operation and service name; operations other
                // than "get" and "set" do nothing.
                if (!TextUtils.isEmpty(mDataOperation) && !TextUtils.isEmpty(serviceName)) {
                    UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
                    if (userInfoBean != null) {
                        // The key is param plus the user's number, so param "fee" with number
                        // "123" gives "fee123"; with no user info the bare param is the key.
                        mDataKey += userInfoBean.getNumber();
                    }
                    // 查询缓存
                    if (TextUtils.equals("get", mDataOperation)) {
                        LogUtils.debug(TAG, "get请求");
                        String strBody = CacheManager.getInstance().getCachedValue(mDataKey, serviceName);
                        // A missing or empty value becomes the JSON string "", so for service "S"
                        // the reply is {"servicename":"S","respData":{"data":""}}; other values
                        // are inserted raw and must already be valid JSON text.
                        if (TextUtils.isEmpty(strBody)) {
                            strBody = "\"\"";
                        }
                        String result = "{\"servicename\":\"" + serviceName + "\",\"respData\":{\"data\":" + strBody
                                + "}}";
                        LogUtils.debug(TAG, "返回json=" + result);
                        // The reply goes to messageHandler as msg.obj, which moves it from the
                        // bridge thread to the thread that created the handler.
                        Message msg = new Message();
                        msg.obj = result.toString();
                        messageHandler.sendMessage(msg);
                    } else if (TextUtils.equals("set", mDataOperation)) {
                        LogUtils.debug(TAG, "set请求");
                        // The value is stored under the key and service name, and no reply is sent
                        // to the page.
                        CacheManager.getInstance().saveValue(mDataKey, serviceName, mDataWrite);
                    }
                }
            }
        }
    }

    /**
     * Created with the activity on the main thread and used as the target for bridge replies.
     */
    private Handler messageHandler = new JsCallbackHandler(this);

    /**
     * Requires user info and an mLoginStates value other than -1.
     */
    private boolean isLoggedIn() {
        return GmcchhApplication.getInstance().getUserInfo() != null
                && GmcchhApplication.getInstance().getUserInfo().mLoginStates != -1;
    }

    /**
     * Sets url to a second fixed page, starts a thread running ReloadRunnable and loads url in the
     * WebView.
     */
    private void reloadPage() {
        url = "http://portal.example/mobileapp/actpage/250Mfxzs/sent.html";
        LogUtils.error("A", "开始！url====>" + url);
        new Thread(new ReloadRunnable(this)).start();
        webView.loadUrl(url);
    }

    /**
     * 更新header区域中的"返回"文本框
     *
     * @param url
     */
    final void updateBackText(String url) {
        if (webView.canGoBack()) {
            backText.setText("返回");
        } else {
            if (TextUtils.isEmpty(backTitle)) {
                backText.setText("首页");
            } else {
                backText.setText(backTitle);
            }
        }
    }

    /**
     * Steps back in the web history when it can; otherwise it records a click with the back label
     * (default "首页") and page title (default "4G换卡"), then finishes.
     */
    private void handleBack() {
        String pageTitle = getIntent().getStringExtra("header_title");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "4G换卡";
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            String leftText = getIntent().getStringExtra("back_title");
            if (TextUtils.isEmpty(leftText)) {
                leftText = "首页";
            }
            // 统计
            CalnenixDC.dcTrack(leftText, new String[] { "WT.ev", "click",
                    "WT.sys", "button", "WT.pagetitle", pageTitle });
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reload:
                reloadPage();
                break;
            case R.id.navigation_previous:
                webView.goBack();
                break;
            case R.id.navigation_next:
                webView.goForward();
                break;
            case R.id.navigation_refresh:
                webView.reload();
                break;
            case R.id.navigation_cancel:
                webView.stopLoading();
                break;
            case R.id.btn_header_back:
                handleBack();
                break;
            case R.id.txtview_header_left_second:
                // Once a page has sent a service name, refresh also clears the WebView memory
                // cache (false leaves disk files) and that service's commands in CacheManager.
                if (serviceName != null && !TextUtils.isEmpty(serviceName)) {
                    webView.clearCache(false);
                    CacheManager.getInstance().clearCommand(serviceName);
                }
                progressBar.setVisibility(View.VISIBLE);
                // On the bundled error page, refresh goes back to the failed page's history entry,
                // because reloading would only show the error page again.
                if (TextUtils.equals(webView.getUrl(), "file:///android_asset/error.html")) {
                    webView.goBack();
                } else {
                    webView.reload();
                }
                break;
            case R.id.btnDomainName:
                // 域名
                if (urlProbeTask != null && urlProbeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    urlProbeTask.cancel(true);
                    urlProbeTask = null;
                }
                urlProbeTask = new UrlProbeTask("域名");
                urlProbeTask.execute("http://portal.example/mobileapp/actpage/1Gfxzs/share.html.bak");
                ToastUtils.showToastDelayed("域名访问开始", 1000);
                break;
            case R.id.btnIP:
                if (urlProbeTask != null && urlProbeTask.getStatus() != AsyncTask.Status.FINISHED) {
                    urlProbeTask.cancel(true);
                    urlProbeTask = null;
                }
                urlProbeTask = new UrlProbeTask("IP");
                urlProbeTask.execute("http://203.0.113.10:1080/mobileapp/actpage/1Gfxzs/share.html.bak");
                ToastUtils.showToastDelayed("IP访问开始", 1000);
                break;
            case R.id.txtview_header_right:
                // The right text loads url, or runs reloadPage first when url has not yet been
                // set.
                if (TextUtils.isEmpty(url)) {
                    reloadPage();
                } else {
                    webView.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code returns true, so this activity consumes all key-down events and only back
        // has an action, through handleBack.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
        }
        return true;
    }

    /**
     * Opens a messaging app with the number and prefilled body; the message is sent only if the
     * user sends it there.
     */
    private void sendSms(String phoneNum, String content) {
        Uri uri = Uri.parse("smsto:" + phoneNum);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", content);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dataManager != null) {
            dataManager.clear();
        }
        // Cancelling stops the probe loop at its next check between attempts.
        if (urlProbeTask != null) {
            urlProbeTask.cancel(true);
        }
    }

    /**
     * Sends a blocking HEAD request from the calling thread and returns its status code, or -1
     * when an IOException is thrown.
     */
    final int checkUrlStatus(String url) {
        int code = -1;
        try {
            HttpHead httpget = new HttpHead(url);
            HttpClient httpclient = new DefaultHttpClient();
            HttpResponse response = httpclient.execute(httpget);
            code = response.getStatusLine().getStatusCode();
        }
        catch (IOException e) {
            return code;
        }
        return code;
    }

}
