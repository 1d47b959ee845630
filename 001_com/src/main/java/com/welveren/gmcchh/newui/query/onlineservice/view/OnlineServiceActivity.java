/*
 * Shows the online customer service page in a WebView. onCreate reads the launch intent's extras,
 * sets up the header, builds two web clients and a ShortcutPresenter, each handed this activity,
 * and submits the query through the presenter. The public callbacks, which those objects can call,
 * update the progress bar, loading overlay, title and dialogs, and load or route URLs. Header back
 * and refresh clicks arrive through the generated binding, while the save and reload rows go
 * through onClick. The save row starts the desktop shortcut flow, which keeps a "Desktop_Channel"
 * flag in shared preferences between visits.
 */
package com.welveren.gmcchh.newui.query.onlineservice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomButtonsController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.RoundedDialog;

import shortcut.ShortcutPresenter;
import app.web.chrome.OnlineWebChromeClient;
import webclient.OnlineWebViewClient;
import app.web.contract.ActionListener;
import app.web.contract.OnlineServiceView;
import app.web.contract.WebLoadingListener;

import base.BaseActivity4;

import java.lang.reflect.Field;

/**
 * 在线客服-首页
 */
public class OnlineServiceActivity extends BaseActivity4 implements View.OnClickListener, WebLoadingListener, ActionListener, OnlineServiceView {
    /**
     * Same object as this; handed to shared preferences and to getContext, and read by
     * DesktopShortcutListener.
     */
    Context context = this;
    @BindView(R.id.text_header_title)
    TextView mTvHeadTitle;
    @BindView(R.id.text_header_back)
    TextView mTvHeaderBack;
    @BindView(R.id.txtview_header_left_second)
    TextView mTvHeaderRefresh;
    @BindView(R.id.wv_browser)
    WebView mWvBrowser;
    @BindView(R.id.pb_webLoadProgress)
    ProgressBar mPbWebLoadProgress;
    @BindView(R.id.btn_header_back)
    LinearLayout mLlHeaderBackLayout;
    @BindView(R.id.in_loadingContainer)
    View mVLoadingContainer;
    @BindView(R.id.loading_spinner)
    CustomClipLoading mCustomLoadingSpinner;
    @BindView(R.id.txt_reload)
    LinearLayout mLLReload;
    @BindView(R.id.reload_message)
    TextView mTVReloadMessage;
    @BindView(R.id.save_h5)
    RelativeLayout mSaveH5;
    /**
     * Package-private so DesktopShortcutListener can reach it; it is created in initPresenter and
     * cancelled in onDestroy, so it is null until onCreate reaches initPresenter.
     */
    ShortcutPresenter presenter;
    private String backTitle;
    private String headerTitle;
    private String unusedText;
    private OnlineWebChromeClient chromeClient;
    private OnlineWebViewClient webViewClient;
    /**
     * Set in initData and read again in initViews, which must come after it.
     */
    private Intent intent;
    private String requestCode;
    private String serviceCode;
    private String serviceName;

    /**
     * The order of these calls matters. initData stores the intent and builds both web clients,
     * initViews reads that intent, initPresenter creates the presenter, and initWebView installs
     * the clients. queryCustomer submits with the presenter and the extras.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_service_home_layout);
        // Binding must follow setContentView because it looks views up in the inflated layout;
        // every later init step touches bound fields.
        ButterKnife.bind(this);
        initData();
        initViews();
        initPresenter();
        initWebView();
        queryCustomer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The WebView is paused and resumed together with the activity.
        mWvBrowser.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWvBrowser.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the presenter's work once the screen is gone; onCreate created the presenter
        // before this can run.
        presenter.cancel();
    }

    @Override
    public void initData() {
        intent = getIntent();
        // Any of these three extras is null when absent; they are passed to the presenter
        // unchanged.
        requestCode = intent.getStringExtra("requestCode");
        serviceCode = intent.getStringExtra("code");
        serviceName = intent.getStringExtra("name");
        chromeClient = new OnlineWebChromeClient(this);
        webViewClient = new OnlineWebViewClient(this);
    }

    @Override
    public void initViews() {
        headerTitle = intent.getStringExtra("header_title");
        // A missing or empty "header_title" extra falls back to a default, so the header is never
        // blank; the back label below gets the same treatment.
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "人工客服";
        }
        mTvHeadTitle.setText(headerTitle);

        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        mTvHeaderBack.setText(backTitle);
        // This header text becomes the refresh button; the binding sends its clicks to refresh.
        mTvHeaderRefresh.setVisibility(View.VISIBLE);
        mTvHeaderRefresh.setText("刷新");

        String manufacturer = Build.MANUFACTURER;
        // The match is exact and case-sensitive: a manufacturer string of "vivo" hides the save
        // row, while "Vivo" or "OPPO" would show it.
        if (TextUtils.equals("vivo", manufacturer) || TextUtils.equals("oppo", manufacturer)) {
            mSaveH5.setVisibility(View.GONE);
        } else {
            mSaveH5.setVisibility(View.VISIBLE);
        }

        mSaveH5.setOnClickListener(this);
        // Both clicks route through onClick. The reload row resubmits via queryCustomer.
        mLLReload.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        presenter = new ShortcutPresenter(this);
    }

    @Override
    public void queryCustomer() {
        // Sends the three intent extras to the presenter; runs at creation and again on each click
        // of the reload row.
        presenter.submit(requestCode, serviceCode, serviceName);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {

        WebSettings ws = mWvBrowser.getSettings();
        // 隐藏webview缩放按钮
        if (DeviceInfo.isSdkAtLeast11()) {
            ws.setDisplayZoomControls(false);
        } else {
            disableZoomControls();
        }
        // 允许执行javascript代码
        ws.setJavaScriptEnabled(true);
        // 提高渲染优先级
        ws.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // 关闭webview的缓存特性
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // 设置对支持Android-support:zoom的支持
        ws.setSupportZoom(true);
        // 是否使用内置的缩放机制
        ws.setBuiltInZoomControls(true);
        // 加载画面适应屏幕
        ws.setUseWideViewPort(true);
        // 页面会缩放以适应屏幕的大小
        ws.setLoadWithOverviewMode(true);
        ws.setDomStorageEnabled(true);
        // 设置定位的数据库路径
        ws.setGeolocationEnabled(true);
        // Geolocation data is stored under the app's private files directory.
        ws.setGeolocationDatabasePath(getFilesDir().getPath());
        // 是否保存密码
        ws.setSavePassword(false);
        // 禁止访问文件
        ws.setAllowFileAccess(false);

        // These two file-URL settings exist only from API 16, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ws.setAllowFileAccessFromFileURLs(false);
            ws.setAllowUniversalAccessFromFileURLs(false);
        }


        mWvBrowser.requestFocusFromTouch();

        // Removes JavaScript interfaces the platform itself can register, so page scripts cannot
        // reach them; the first one is only removed below API 17.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWvBrowser.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        mWvBrowser.removeJavascriptInterface("accessibility");
        mWvBrowser.removeJavascriptInterface("accessibilityTraversal");

        // Both clients were built in initData, which must have run before this.
        mWvBrowser.setWebChromeClient(chromeClient);
        mWvBrowser.setWebViewClient(webViewClient);
    }

    /**
     * Replaces the WebView's private mZoomButtonsController with a new controller whose zoom
     * controls are hidden. If the field is missing on this platform or cannot be set, the
     * exception is printed and the default controls stay.
     */
    private void disableZoomControls() {
        Field field;
        try {
            field = WebView.class.getDeclaredField("mZoomButtonsController");
            field.setAccessible(true);
            ZoomButtonsController zbc = new ZoomButtonsController(mWvBrowser);
            zbc.getZoomControls().setVisibility(View.GONE);
            field.set(mWvBrowser, zbc);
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
    public void showProgress(int newProgress) {
        mPbWebLoadProgress.setProgress(newProgress);
    }

    public void setLoadingIndicator(int visibility) {
        mPbWebLoadProgress.setVisibility(visibility);
    }

    @Override
    @OnClick({R.id.in_loadingContainer, R.id.txtview_header_left_second})
    public void refresh() {
        // On the bundled error page a reload would only show the error again, so it steps back in
        // history instead; any other page is reloaded.
        if (TextUtils.equals(mWvBrowser.getUrl(), "file:///android_asset/error.html")) {
            mWvBrowser.goBack();
        } else {
            mWvBrowser.reload();
        }
    }

    @Override
    @OnClick(R.id.btn_header_back)
    public void finishActivity() {
        // Closes the screen when on the error page, when there is no history, or when offline;
        // otherwise it steps back one page. For example, being offline with three pages of history
        // still finishes.
        if (TextUtils.equals(mWvBrowser.getUrl(), "file:///android_asset/error.html") || !mWvBrowser.canGoBack() || !DeviceInfo.isNetworkAvailable(this)) {
            finish();
        } else {
            mWvBrowser.goBack();
        }
    }

    @Override
    public void limitTitleWidth(String result) {
        // Only titles longer than 8 characters are measured, and the cap is the screen width
        // divided by 2.5. For example, on a 1080-pixel-wide display the cap is 432; a title
        // measuring 500 pixels at the header's text size gets max width 432, while one measuring
        // 400 is left alone.
        if (!TextUtils.isEmpty(result) && result.length() > 8) {
            int width = getWindowManager().getDefaultDisplay().getWidth();
            Paint paint = new Paint();
            paint.setTextSize(mTvHeadTitle.getTextSize());
            float textwidth = paint.measureText(result);
            float easwidth = width / 2.5f;
            if (textwidth > easwidth) {
                mTvHeadTitle.setMaxWidth((int) easwidth);
            }
        }
    }

    @Override
    public void setTitle(String title) {
        mTvHeadTitle.setText(title);
    }

    @Override
    public OnlineServiceActivity getActivity() {
        return OnlineServiceActivity.this;
    }

    @Override
    public void showLoadingOverlay() {
        // Loading state: container and spinner shown, reload row hidden. The container itself is
        // clickable and calls refresh.
        mVLoadingContainer.setVisibility(View.VISIBLE);
        mCustomLoadingSpinner.setVisibility(View.VISIBLE);
        mLLReload.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingOverlay() {
        mVLoadingContainer.setVisibility(View.GONE);
    }

    @Override
    public void showLoadError(String desc) {
        // The error state reuses the same container but swaps the spinner for the reload row,
        // whose click resubmits through queryCustomer.
        mVLoadingContainer.setVisibility(View.VISIBLE);
        mCustomLoadingSpinner.setVisibility(View.GONE);
        mLLReload.setVisibility(View.VISIBLE);
        // Empty or null text is replaced with a generic load-failure message.
        if (TextUtils.isEmpty(desc)) {
            desc = "加载失败,请稍候再试!";
        }
        mTVReloadMessage.setText(desc);
    }

    @Override
    public void showTipDialog(String desc) {
        // A new dialog is built on each call, so repeated calls show separate dialogs.
        RoundedDialog dialog = new RoundedDialog(OnlineServiceActivity.this);
        dialog.setTitleText(getString(R.string.text_dialog_tip));
        dialog.setContent(desc);
        dialog.setSingleText(getString(R.string.btn_text_sure));
        dialog.setOnSingleClickListener(new ConfirmDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public void showTipDialog(int resId) {
        showTipDialog(getString(resId));
    }

    @Override
    public void loadUrl(String url) {
        mWvBrowser.loadUrl(url);
    }

    @Override
    public void handleUrl(String url) {
        // URL routing is delegated to the web view client built in initData.
        webViewClient.handleUrl(url);
    }

    @Override
    public void showUnsupportedUrlDialog() {
        RoundedDialog dialog = new RoundedDialog(OnlineServiceActivity.this);
        dialog.setTitleText(getString(R.string.text_dialog_tip));
        dialog.setContent(getString(R.string.tips_web_unsupport_url));
        dialog.setSingleText(getString(R.string.btn_text_sure));
        dialog.setOnSingleClickListener(new UnsupportedUrlDismissListener(this, dialog));
        dialog.show();
    }

    @Override
    public String getHeaderTitle() {
        // Returns the header title resolved in initViews, default included.
        return headerTitle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result goes to the chrome client first, then to the base class.
        chromeClient.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reload:
                queryCustomer();
                break;
            case R.id.save_h5:
                boolean isChannel =
                        SharedPrefsUtil.getBoolean2(context, "Desktop_Channel", true);
                presenter.requestPermission(isChannel);
                break;
        }
    }

    @Override
    public void showPermissionDialog() {
        RoundedDialog dialog = new RoundedDialog(OnlineServiceActivity.this);
        // Both cancel paths are turned off, so only the two buttons close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The left button only dismisses; the right one runs DesktopShortcutListener, which also
        // opens system settings.
        dialog.setTitleText("温馨提示").centerContent().setContent("亲~请在 设置 -> 授权管理 -> 应用权限管理，添加 桌面快捷方式 权限哦")
                .setLeftText("返回").setLeftColor("#999999").setOnLeftClickListener(new ReturnDismissListener(this, dialog)).setRightText("确定")
                .setRightColor("#0085d0").setOnRightClickListener(new DesktopShortcutListener(this, dialog)).show();
    }

    @Override
    public void createShortcut() {
        // Passes "0", whereas the permission dialog's right button passes "1".
        presenter.createShortcutAsync("0");
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void restartActivity() {
        // Launches a new instance through the intent action with a fixed back label, then finishes
        // all activities tracked by the application and this one; the launch comes before the
        // finishing calls.
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.ONLINE_SERVICE_ACTIVITY");
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        GmcchhApplication.getInstance().finishAllActivities();
        finish();
    }
}
