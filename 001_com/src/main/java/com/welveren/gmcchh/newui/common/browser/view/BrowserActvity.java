/*
 * Hosts a single WebView page: it reads the launch extras, builds the presenter, the JavaScript
 * bridge, the web clients and the factory handlers, and configures the WebView. It then picks how
 * to load the first page from the URL, the URL code and the login and city flags. Afterwards the
 * clients, the bridge and the presenter drive it back through the BrowserView and
 * BrowserActionListener methods to show loading or error states, set titles, toggle fullscreen and
 * open survey, message and popup dialogs. The back key goes through custom-view exit, an optional
 * satisfaction survey and web history before the activity finishes. onDestroy cancels pending
 * requests and releases the bridge.
 */
package com.welveren.gmcchh.newui.common.browser.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.BaseDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.MyTextView;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.WebViewEx;

import base.BaseActivity;

import app.browser.BrowserActionListener;
import app.browser.BrowserView;
import app.browser.DialogDismissListener;
import app.presenter.SatisfactionSurveyPresenter;
import app.share2.WebJsBridge;
import app.webshare.ShareController;
import app.webshare.WebActionListener;
import app.web.api.ActionHandler;
import app.web.api.ArrayResultHandler;
import app.web.api.ContextReceiver;
import app.web.api.StringPairHandler;
import app.web.factory.DefaultWebComponentFactory;
import app.webchrome.WebChromeHandler;
import webclient.WebViewClientHandler;
import app.velmevia.BrowserClickListener;
import weblistener.WebDownloadListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SetJavaScriptEnabled")
public class BrowserActvity extends BaseActivity implements BrowserActionListener, BrowserView {


    private WebSettings webSettings;

    /**
     * 加载进度条
     */
    private ProgressBar progressBar;

    /**
     * 标题相关
     */
    private View headerView;
    private TextView backTextView;
    private TextView titleTextView;
    TextView countDownText;
    TextView errorMessageText;
    private LinearLayout backButtonLayout;
    private TextView leftSecondText;

    CleanableEditText dynamicCodeInput;

    CleanableEditText servicePasswordInput;
    TextView actionTextView;
    /**
     * 加载数据
     */
    private View loadingContainer;
    private CustomClipLoading loadingSpinner;
    private LinearLayout reloadLayout;
    private TextView reloadMessageView;
    View authDialogView;
    LinearLayout countDownContainer;
    /**
     * Created anew on each showSatisfactionSurvey call; SurveyCancelListener dismisses it directly
     * through this field.
     */
    CustomAlertDialog satisfactionDialog;

    /**
     * 弹出框相关
     */
    private ProgressDialogHelper popupDialog;
    Dialog currentDialog;

    private Intent launchIntent;
    private WebViewEx webView;
    SatisfactionSurveyPresenter presenter;
    /**
     * Label text of the survey radio button last checked, written by SatisfactionCheckedListener,
     * tested for emptiness by SurveySubmitListener and sent by submitSatisfaction.
     */
    String satisfaction;

    private WebActionListener actionHandler;

    private StringPairHandler stringResolver;

    private ArrayResultHandler optionHandler;

    private ContextReceiver loginHandler;

    private ActionHandler resumeHandler;

    /**
     * web转换工厂
     */
    private DefaultWebComponentFactory factory;

    TextView authTipsText;

    private DownloadListener downloadListener;


    /**
     * 首次进入的url
     */
    private String wapUrl;
    private String wapPower;
    private String channel;

    /**
     * 功能码
     */
    private String funcCode;

    /**
     * 根据功能码进入首页使用的url码
     */
    private String wapUrlCode;

    /**
     * 是否是全屏模式
     */
    private boolean fullScreen;

    /**
     * 是否需要判断登录
     */
    private boolean judgeLogin;

    /**
     * 判断进入首页的城市
     */
    private String judgeCity;

    /**
     * 是否需要判断城市
     */
    private boolean needJudgeCity;

    /**
     * 是否进入优惠页面
     */
    private boolean judgePreferential;

    /**
     * 点击监听器
     */
    View.OnClickListener clickListener;

    /**
     * 自定义webview客户端
     */
    private WebViewClientHandler webViewClient;

    /**
     * 自定义web chrome客户端
     */
    private WebChromeHandler chromeClient;

    /**
     * js接口交互对象
     */
    private WebJsBridge jsBridge;


    @Override
    public void readIntentExtras() {
        launchIntent = getIntent();
        // A missing browser_style_key extra counts as true, so the browser theme is applied unless
        // the caller passes false.
        if (launchIntent.getBooleanExtra("browser_style_key", true))
            setTheme(R.style.browser_style);
        //初始化presenter

        presenter = new SatisfactionSurveyPresenter(this, this);
        actionHandler = new SatisfactionSurveyPresenter(this, this);
        factory = new DefaultWebComponentFactory(this);
        clickListener = new BrowserClickListener(this);
        downloadListener = new WebDownloadListener(this);
        chromeClient = new WebChromeHandler(this);
        webViewClient = new WebViewClientHandler(this);
        // The bridge comes from the presenter and is registered on the WebView under the name
        // welveren, both in configureWebView and again in onNewIntent.
        jsBridge = presenter.createBrowserController(this);
        stringResolver = factory.createStringPairHandler();
        optionHandler = factory.createArrayResultHandler();
        loginHandler = factory.createContextReceiver();
        resumeHandler = factory.createActionHandler();
        // Boolean flags default to false when absent, and string extras stay null; loadContent
        // tests the strings with TextUtils.isEmpty, so null and empty are treated alike.
        judgePreferential = launchIntent.getBooleanExtra("judge_preferential", false);
        judgeLogin = launchIntent.getBooleanExtra("judge_login", false);
        wapUrl = launchIntent.getStringExtra("wap_url");
        wapPower = launchIntent.getStringExtra("wap_power");
        channel = launchIntent.getStringExtra("channel");
        wapUrlCode = launchIntent.getStringExtra("wap_url_code");
        funcCode = launchIntent.getStringExtra("func_code");
        needJudgeCity = launchIntent.getBooleanExtra("need_judge_city", false);
        judgeCity = launchIntent.getStringExtra("judge_city");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser_layout);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Order matters: readIntentExtras creates the clients, bridge and handlers that
        // configureWebView registers, initData loads into the configured WebView, and
        // bindListeners uses the click and download listeners built first.
        readIntentExtras();
        initViews();
        initData();
        registerRefreshKeys();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The WebView is resumed and paused together with the activity; resumeHandler, built by
        // the factory, runs on every resume.
        webView.onResume();
        resumeHandler.execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void initViews() {
        findHeaderViews();
        findLoadingViews();
        findWebViews();
        configureWebView();
    }

    private void findHeaderViews() {
        headerView = findViewById(R.id.inVHead);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        titleTextView = (TextView) findViewById(R.id.text_header_title);
        leftSecondText = (TextView) findViewById(R.id.txtview_header_left_second);
        backButtonLayout = (LinearLayout) findViewById(R.id.btn_header_back);
    }

    private void findLoadingViews() {
        loadingContainer = findViewById(R.id.in_loadingContainer);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessageView = (TextView) findViewById(R.id.reload_message);
    }

    private void findWebViews() {
        progressBar = (ProgressBar) findViewById(R.id.pb_webLoadProgress);
        webView = (WebViewEx) findViewById(R.id.wv_browser);
    }

    private void configureWebView() {
        webSettings = webView.getSettings();
        // From SDK 11 the built-in zoom buttons are hidden through settings; older versions fall
        // back to the reflection in hideZoomControls while pinch zoom stays enabled.
        if (DeviceInfo.isSdkAtLeast11()) {
            webSettings.setDisplayZoomControls(false);
        } else {
            hideZoomControls();
        }
        webSettings.setJavaScriptEnabled(true);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No HTTP cache is used, so each load goes to the network; geolocation data is stored
        // under the app's private files directory.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());

        // Password saving and file access are turned off; the two file-URL access switches exist
        // only from Jelly Bean, hence the version check.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webView.requestFocusFromTouch();

        // searchBoxJavaBridge_ is removed only below Jelly Bean MR1, and the two accessibility
        // interfaces are removed on every version, before jsBridge is added as welveren.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.addJavascriptInterface(jsBridge, "welveren");

        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
    }

    private void hideZoomControls() {
        try {
            // Replaces the WebView's private mZoomButtonsController field with a controller whose
            // zoom controls are GONE. If the field is missing or inaccessible, the exception is
            // printed and the field is left unchanged.
            Field field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zoomController = new ZoomButtonsController(webView);
            zoomController.getZoomControls().setVisibility(View.GONE);
            field.set(webView, zoomController);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goBack() {
        // A non-empty service name from the bridge means cached data exists: the WebView's
        // in-memory cache is cleared (false keeps disk files) and the CacheManager entries for
        // that command are deleted.
        String servicename = jsBridge.getServiceName();
        if (!TextUtils.isEmpty(servicename)) {
            webView.clearCache(false);
            CacheManager.getInstance().deleteByCommand(servicename);
        }
        // On the bundled error page the WebView steps back to the page before it; on any other
        // page it reloads in place.
        if (TextUtils.equals(getCurrentUrl(), "file:///android_asset/error.html"))
            webView.goBack();
        else
            webView.reload();

    }

    @Override
    public String getCurrentUrl() {
        return webView.getUrl();
    }

    @Override
    public void loadUrl(String url) {
        // URLs and titles pass through stringResolver with an empty second argument before they
        // are used.
        url = stringResolver.resolve(url, "");
        webView.loadUrl(url);
    }

    @Override
    public void setHeaderTitle(String text) {
        String title = stringResolver.resolve(text, "");
        titleTextView.setText(title);
    }

    @Deprecated
    @Override
    public void setBackText(String text) {
        // The argument is ignored, so the back label is always the same fixed text.
        backTextView.setText("返回");
    }

    @Override
    public void showLoading() {
        // loadingContainer holds both states: showLoading shows the spinner and hides the reload
        // layout, showLoadError does the opposite, and hideLoading hides the whole container.
        loadingContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(String message) {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        // The second argument is the default failure message given to stringResolver.
        message = stringResolver.resolve(message, "加载失败,请稍候再试!");
        reloadMessageView.setText(message);
    }

    @Override
    public void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void bindListeners() {
        // Both header buttons and the reload layout share one clickListener; downloads started by
        // the page go to downloadListener.
        backButtonLayout.setOnClickListener(clickListener);
        leftSecondText.setOnClickListener(clickListener);
        reloadLayout.setOnClickListener(clickListener);
        webView.setDownloadListener(downloadListener);
    }

    @Override
    public void handleBackPress() {
        //如果html初始页为error页面，直接关闭；否则关闭页面或者回退页面

        if (!TextUtils.equals(getCurrentUrl(), "file:///android_asset/error.html") && canGoBack() && DeviceInfo.isNetworkAvailable(this)) {
            goBackInWeb();
        } else {
            finish();
        }
    }

    @Override
    public void showSatisfactionSurvey() {
        satisfactionDialog = new CustomAlertDialog(this);
        // The dialog ignores outside taps and the back key, and its right button is registered as
        // not dismissing, so a submit without a selection only produces SurveySubmitListener's
        // toast.
        satisfactionDialog.setCanceledOnTouchOutside(false);
        satisfactionDialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
        satisfactionDialog.setCancelable(false);
        satisfactionDialog.setTitle("满意度调查");
        View customView = LayoutInflater.from(this).inflate(R.layout.dialog_satisfaction_survey_layout, null);
        MyTextView question = (MyTextView) customView.findViewById(R.id.tvQuestion);
        question.setTextSizePx(DensityUtils.dip2px(this, 14.0F));
        RadioGroup rgScore = (RadioGroup) customView.findViewById(R.id.rgScore);
        // Each change of the checked button stores that button's text in satisfaction, which the
        // submit button later reads.
        rgScore.setOnCheckedChangeListener(new SatisfactionCheckedListener(this, customView));
        satisfactionDialog.setCustomView(customView);
        satisfactionDialog.setLeftButton("残忍拒绝", new SurveyCancelListener(this));
        satisfactionDialog.setRightButton("提交", new SurveySubmitListener(this));
        satisfactionDialog.show();
        // 弹出后清除已保存的弹窗数据
        SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
    }

    /**
     * Sends the selected text through actionHandler; its only caller here is SurveySubmitListener,
     * after it has checked that satisfaction is non-empty.
     */
    final void submitSatisfaction() {
        actionHandler.sendSurveyTrigger(satisfaction);
    }

    @Override
    public void onWebDataLoaded(BaseDao object) {
        showLoadingDialog(object);
    }

    @Override
    public void onReloadRequested() {
        dismissLoading();
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showLongToast(message);
    }

    @Override
    public void dismissSurveyDialog() {
        if (satisfactionDialog != null) {
            satisfactionDialog.dismiss();
        }
    }

    @Override
    public void handleBackWithHistory() {
        // Only when the WebView has no history and fullScreen is set does the presenter check for
        // a survey popup.
        if (!webView.canGoBack() && isFullScreen()) {
            presenter.checkSurveyPopup(this);
        }
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    @Override
    public void initData() {
        // Also called from onNewIntent, so the header and the content are rebuilt for each new
        // launch intent.
        initHeader();
        loadContent();
    }

    private void registerRefreshKeys() {
        // Registers one refresh key with the presenter; onDestroy unregisters the presenter's
        // actions.
        List<String> refreshKeys = new ArrayList<>();
        refreshKeys.add("skipWap_activity_login_refsh");
        presenter.registerActions(refreshKeys);
    }

    private void initHeader() {
        setBackText(launchIntent.getStringExtra("back_title"));
        setHeaderTitle(launchIntent.getStringExtra("header_title"));
        // The second left header text is made visible on every header init, whatever the extras
        // say.
        leftSecondText.setVisibility(View.VISIBLE);
    }

    private void loadContent() {
        // Both clients receive the WebView before any of the loads below starts.
        webViewClient.attachWebView(webView);
        chromeClient.setWebView(webView);
        // funcCode goes through stringResolver with the given code as fallback; the result becomes
        // pageCode and the WebView's tag, and pageCode then selects cases here and in
        // handleFuncCode.
        funcCode = stringResolver.resolve(funcCode, "GMCCAPP_003_004");
        pageCode = funcCode;
        webView.setTag(pageCode);

        //直接传递url
        presenter.setUrl(wapUrl);

        presenter.setChannel(channel);


        presenter.setCityCheckEnabled(needJudgeCity);
        // Without a URL code, the page comes from wapUrl; with a URL code, actionHandler loads it
        // by that code.
        if (TextUtils.isEmpty(wapUrlCode)) {
            if (judgeLogin) {
                // Under judgeLogin, only pageCode GMCCAPP_003_001 with an empty wapUrl goes to
                // loginHandler; every other case uses loadWapPage, which hands wapPower to the
                // presenter.
                switch (pageCode) {
                    case "GMCCAPP_003_001":

                        if (TextUtils.isEmpty(wapUrl)) {
                            loginHandler.onAttach(this);
                        } else {
                            loadWapPage();
                        }
                        break;
                    default:
                        loadWapPage();
                        break;
                }
            } else {
                if (!TextUtils.isEmpty(wapUrl) && !(wapUrl.contains("http"))) {
                    wapUrl = "http://" + wapUrl;
                }
                webView.loadUrl(wapUrl);
            }
        } else {
            // With a URL code and judgeLogin, a logged-out user is sent to the app's login through
            // the presenter; a logged-in user, or any user when judgeLogin is off, gets
            // actionHandler.loadPage.
            if (judgeLogin) {
                if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                    presenter.redirectToLogin();//触发app里面的登录模块
                } else {
                    actionHandler.loadPage(wapUrlCode);
                }
            } else {
                actionHandler.loadPage(wapUrlCode);
            }
        }
    }

    @Override
    public void setLoadProgress(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public void adjustTitleWidth(String title) {
        // Titles of at most 8 characters are left alone. For a longer one on a 1080 px wide screen
        // the cap is 1080 / 2.5 = 432 px, so a title measuring 500 px at the title's text size
        // gets a max width of 432.
        if (!TextUtils.isEmpty(title) && title.length() > 8) {
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            Paint paint = new Paint();
            paint.setTextSize(titleTextView.getTextSize());
            float textWidth = paint.measureText(title);
            float maxWidth = screenWidth / 2.5f;
            if (textWidth > maxWidth) {
                titleTextView.setMaxWidth((int) maxWidth);
            }
        }
    }

    @Override
    public void showMessageDialog(String message) {
        // A single-button tip dialog showing the given message; MessageDialogListener dismisses it
        // on tap.
        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitleText(getString(R.string.text_dialog_tip));
        dialog.setContent(message);
        dialog.setSingleText(getString(R.string.btn_text_sure));
        dialog.setOnSingleClickListener(new MessageDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to chromeClient.
        chromeClient.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public String getHeaderTitle() {
        return titleTextView.getText().toString();
    }

    @Override
    public void reload() {
        // Shows a single-button tip dialog with the unsupported-URL text instead of reloading;
        // reloadWebView is the method that reloads the page.
        final RoundedDialog dialog = new RoundedDialog(this);
        dialog.setTitleText(getString(R.string.text_dialog_tip));
        dialog.setContent(getString(R.string.tips_web_unsupport_url));
        dialog.setSingleText(getString(R.string.btn_text_sure));
        dialog.setOnSingleClickListener(new UnsupportedUrlDialogListener(this, dialog));
        dialog.show();
    }

    @Override
    public void hideHeader() {
        // The work is posted to the UI thread through AuthDialogRunnable, so callers on other
        // threads can use this method.
        runOnUiThread(new AuthDialogRunnable(this));
    }

    @Override
    public void refreshData() {
        actionHandler.requestVerificationCode();
    }

    @Override
    public void hideNotice() {
        optionHandler.getResultArray();
    }

    @Override
    public String getFirstInputText() {
        // The returned text is trimmed, so an input of only spaces gives an empty string.
        return dynamicCodeInput.getText().toString().trim();
    }

    @Override
    public String getSecondInputText() {
        return servicePasswordInput.getText().toString().trim();
    }

    @Override
    public void setRightText(String rightText) {
        errorMessageText.setText(rightText);
    }

    @Override
    public void setRightVisibility(int visibility) {
        errorMessageText.setVisibility(visibility);
    }

    @Override
    public void setBottomBarVisibility(int visibility) {
        countDownContainer.setVisibility(visibility);
    }

    @Override
    public void setRightTextVisibility(int visibility) {
        actionTextView.setVisibility(visibility);
    }

    @Override
    public void showPopupWindow(DialogDismissListener callback) {
        // Each call creates a new dialog and replaces popupDialog, so dismissPopupWindow reaches
        // only the latest one; the dismiss callback is wrapped in DismissListenerAdapter.
        popupDialog = new ProgressDialogHelper(this);
        popupDialog.setOnDismissListener(new DismissListenerAdapter(this, callback));
        popupDialog.show();
    }

    @Override
    public void dismissPopupWindow() {
        if (popupDialog != null) {
            popupDialog.dismiss();
        }
    }

    @Override
    public void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending requests of both presenter objects are cancelled, the presenter's actions are
        // unregistered, the bridge is released and the presenter's timer is stopped.
        actionHandler.cancelRequests();
        presenter.cancelRequests();
        presenter.unregisterActions();
        jsBridge.release();

        presenter.cancelTimer();
    }

    @Override
    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getProgress() {
        return progressBar.getProgress();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. A shown custom view is closed first; otherwise
        // fullscreen mode runs the survey check and then handleBackPress still runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (chromeClient.isCustomViewShown()) {//还原webview的全屏状态
                chromeClient.onHideCustomView();
            } else {
                if (fullScreen) {
                    handleBackWithHistory();
                }
                handleBackPress();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadWapPage() {
        // Loading is delegated to the presenter with the wap_power extra.
        presenter.handleAction(wapPower);
    }

    @Override
    public void setWapUrl(String url) {
        wapUrl = url;
    }

    @Override
    public String getJudgeCity() {
        return judgeCity;
    }

    @Override
    public void setSubtitle(String text) {
        countDownText.setText(text);
    }

    @Override
    protected void handleFuncCode() {
        // A share_url extra takes priority and opens a share dialog built from the intent;
        // otherwise pageCode GMCCAPP_002_013 shares the bridge's share data, and any other code
        // falls back to the base class.
        String shareUrl = launchIntent.getStringExtra("share_url");
        if (TextUtils.isEmpty(shareUrl)) {
            switch (pageCode) {
                case "GMCCAPP_002_013":
                    presenter.share(jsBridge.getShareData());
                    break;
                default:
                    super.handleFuncCode();
                    break;
            }
        } else {
            ShareDao.ShareBean shareData = presenter.buildShareBean(launchIntent, shareUrl);
            ShareManager.getInstance().createShareDialog(this, shareData, null)
                    .show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent must come first so readIntentExtras reads the new extras; that rebuilds the
        // presenter, bridge and clients, which are then registered on the existing WebView before
        // initData reloads.
        setIntent(intent);
        readIntentExtras();
        webView.addJavascriptInterface(jsBridge, "welveren");
        webView.setWebChromeClient(chromeClient);
        webView.setWebViewClient(webViewClient);
        initData();
    }

    @Override
    public void reloadWebView() {
        webView.reload();
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void setHeaderVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public void goBackInWeb() {
        webView.goBack();
    }

    @Override
    public void setFullScreenFlag(boolean isFullScreen) {
        // Adding or clearing FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS changes only the window;
        // the fullScreen field is set separately through setFullScreen.
        if (isFullScreen) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(params);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attrs = getWindow().getAttributes();
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    @Override
    protected void onShareClick() {
        super.onShareClick();
        // The share click is tracked through the bridge after the base class has handled it.
        jsBridge.trackShare();
    }

    protected void onResumeBridge() {
        jsBridge.trackMailbox();
    }

    @Override
    public boolean isLoading() {
        // Returns the judge_preferential launch flag, which is false when that extra is absent.
        return judgePreferential;
    }

    class ClearTextWatcher implements TextWatcher {

        private CleanableEditText editText;

        public ClearTextWatcher(CleanableEditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear icon shows once the field holds at least one character and hides again
            // when it is empty.
            boolean isVisible = (editText.getText().toString().length() >= 1);
            editText.setClearDrawableVisible(isVisible);
        }

    }
}
