/*
 * Shows the detail page of one product in a data-package optimization area and lets a logged-in
 * user order, change or unsubscribe it. A detail bean comes from the intent or from a detail
 * request, and updateDetailView renders it: a local HTML page in the WebView (which pulls the
 * bean's raw response through the JavaScript bridge), the current and next-month package summary,
 * the unsubscribe link, and the action button. The button's own label is the state that
 * handleSubscribeClick and handleOrderAction read to choose between login, the sliding sub-product
 * menu, confirm dialogs, order requests and roaming or transfer screens. Later order-status and
 * roaming results rewrite the same views through applyOrderStatus and applyRoamingResult, and the
 * menu flags, detailBean and selectedSonProduct are shared by all of these paths.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessDetailBean;
import com.welveren.gmcchh.core.beans.FlowTimingDetailBean;
import com.welveren.gmcchh.core.beans.NameValue;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.ProductManagementBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean.SonProductBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.beans.QueryRoamingBean;
import com.welveren.gmcchh.core.daos.ProductAreaOptimizationDetailDao;
import com.welveren.gmcchh.core.daos.ProductAreaOptimizationHandleDao;
import com.welveren.gmcchh.core.daos.ProductAreaOptimizationUnsubscribeDao;
import com.welveren.gmcchh.core.daos.ProductManagementDao;
import com.welveren.gmcchh.core.daos.QueryRoamingDao;
import com.welveren.gmcchh.core.daos.ShareDao.ShareBean;
import com.welveren.gmcchh.core.daos.UserStatusDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.whereview.StringWheelAdapter;
import com.welveren.gmcchh.thirdparty.whereview.WheelView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.ExWebChromeClient;
import com.welveren.gmcchh.widget.ExWebViewClient;
import com.welveren.gmcchh.widget.RoundedDialog;
import com.welveren.gmcchh.widget.WebViewEx;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import adapter.ProductAreaAdapter;
import base.BaseActivity3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title:ProductAreaOptimizationDetailActivity<br>
 * Description:流量优化——产品详情界面 <br>
 */
@SuppressLint("ResourceAsColor")
public class ProductAreaOptimizationDetailActivity extends BaseActivity3 implements View.OnClickListener,
        ProductAreaAdapter.OnProductSelectListener {
    /**
     * Log tag built from this class through LogUtils.
     */
    private static final String LOG_TAG = LogUtils.getTagFor(ProductAreaOptimizationDetailActivity.class);


    // 接收从跳转的Intent
    private Intent intent;

    // 流量优化的派生产品信息
    ProductAreaOptimizationSubBean subBean;

    // 流量优化的派生产品的详细信息
    ProductAreaOptimizationDetailBean detailBean;
    // 详情界面的副产品
    ProductAreaOptimizationDetailBean.SonProductBean selectedSonProduct;

    // 包月类流量的显示
    RelativeLayout currentPackagesLayout;
    /**
     * touchLayout is the tap area around the popped-up sub-product menu, and a click on it hides
     * the menu; popBgLayout is the backdrop, and onKeyDown reads its visibility to decide whether
     * Back closes the menu or the screen.
     */
    LinearLayout touchLayout, popBgLayout;
    /**
     * Row that shows the newly picked sub-product's price; onProductSelected reveals it and slides
     * it in, and handleOrderAction hides it again when the menu opens for a first order.
     */
    RelativeLayout changePackageLayout;

    /**
     * Body that slideInMenu and slideOutMenu move vertically; resetMenuLayout puts its
     * translationY back to 0.
     */
    LinearLayout menuBodyLayout;

    /**
     * Included menu view, made visible every time the menu body slides in.
     */
    View menuView;
    /**
     * Time-picker rows, used only for the "GMCCAPP_LLKC" product; updateDetailView sets
     * targetWhereView's height to seven wheel items.
     */
    private View targetTimeView, targetWhereView;

    // 提示文字里一个流量包
    private TextView currentPackagesView, currentPackageNameView, targetPackageView, tipsView;

    // 提示文字里生效时间
    private TextView effectiveTimeView;
    /**
     * Price of the grid item tapped last, set by SubBusinessItemClickListener and used as the
     * analytics event name.
     */
    private String selectedPrice;
    // 时间流量的显示
    private LinearLayout backButtonLayout, selsaZoButtonLayout, selsaZoAreaLayout, noDataLayout;
    /**
     * handleLayout holds the action button and is hidden for introduction-only products, for
     * operating state "2" and for the "gmccappTF" product; flowTimeLayout only appears once
     * showFlowTiming sees an ordered bean.
     */
    private RelativeLayout handleLayout, flowTimeLayout, selsaZoDetailLayout;

    /**
     * Its label doubles as the ordering state that handleOrderAction and handleSubscribeClick
     * branch on, and a tag of "1" (set by applyButtonState) makes onClick show pendingCode instead
     * of ordering.
     */
    Button handleButton;
    /**
     * Opens the roaming subscription screen directly, with no extras.
     */
    private Button tempSkipButton;
    TextView headerTitleView;
    /**
     * textHeaderBack shows backTitle, describeText carries the text given to showError, and a
     * click on unsubscribeView opens the unsubscribe dialog.
     */
    private TextView textHeaderBack, describeText, unsubscribeView, flowTimeView, flowDetailView;

    /**
     * Divider shown and hidden together with handleLayout.
     */
    private View dividerLine;

    // 错误信息显示
    RelativeLayout loadingLayout;

    /**
     * Loads the bundled asset page and serves the bridge calls from it.
     */
    WebViewEx webView;
    ProgressBar progressBar;
    /**
     * Grid of sub-products inside the popped-up menu; its item clicks go to
     * SubBusinessItemClickListener, not to onClick.
     */
    private GridView subBusinessGrid;
    /**
     * Created with no data and filled through setDetailBean; because this activity is passed as
     * its listener, the adapter reports picks back through onProductSelected.
     */
    ProductAreaAdapter subBusinessAdapter;
    // 服务数据加载器
    ProductAreaOptimizationDetailDao orderDao;
    /**
     * Sends the order request in requestOrder.
     */
    private ProductAreaOptimizationHandleDao buyDao;
    /**
     * Sends the unsubscribe request in unsubscribe.
     */
    private ProductAreaOptimizationUnsubscribeDao unsubscribeDao;
    /**
     * Loaded in queryProductDetail after its cacheKey is set to the request JSON.
     */
    private ProductManagementDao productDetailDao;
    // 通用加载loadingView
    private CustomClipLoading loadingView;
    // 不可办理时的提示信息
    private String pendingCode;
    // 退订的下月套餐代码
    String nextMonthCode;

    /**
     * Popup menu area; updateDetailView sets its height from the sub-product count, and the slide
     * methods measure it to find how far to move.
     */
    RelativeLayout menuLayout;
    /**
     * A click hides the sub-product menu, the same as tapping touchLayout.
     */
    private ImageView closeSubMenuImage;

    /**
     * 跳转界面名称
     */
    private String serviceName;

    /**
     * Analytics title built in requestOrder: the header title, joined with "_" to the selected
     * sub-product's price when there is one.
     */
    String trackTitle;

    public static final int ZERO = 0;

    // 是否已加载页面
    boolean webViewLoaded = false;

    /**
     * Made visible in findHeaderViews; a click on it calls reset.
     */
    private View headerLeftSecondView;

    // 上一次刷新时间
    long lastRequestTime = 0;

    // 上一界面的传递的标题
    private String backTitle;

    // 详情界面的标题
    private String headerTitleText;

    /**
     * True while showError's panel is up; showLoading clears it.
     */
    private boolean noDataShown = false;

    /**
     * 业务入口ID
     */
    public static final String EXTRA_SUB_ENTRANCE = "product_area_optimization_sub_entrance";

    /**
     * 流量优化派生产品信息
     */
    public static final String EXTRA_PRODUCT_SUB_BEAN = "product_area_optimization_sub_bean_key";

    /**
     * 流量优化派生产品详细信息
     */
    public static final String EXTRA_PRODUCT_DETAIL_BEAN = "product_area_optimization_detail_bean_key";
    /**
     * Extra key under which openRoamingDetails passes headerTitleText.
     */
    public static final String EXTRA_HEADER_TITLE = "headtitlestr";
    /**
     * Bundle key under which openRoamingDetails passes roamingBeans.
     */
    public static final String EXTRA_QUERY_ROAMING_BEANS = "QueryRoamingBeanInfo";

    /**
     * JsBridge.commonServer hands its reply string to this handler as message 0 rather than
     * touching the WebView itself, since JavascriptInterface methods are called on a WebView
     * background thread, not the UI thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler jsHandler = new JsCallbackHandler(this);

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new ButtonTextHandler(this);

    Handler statusHandler = new VisibilityHandler(this);

    int counter = 0;

    // 入口标识的ID
    int entrance;

    // 是否是办理按钮的点击多次操作
    boolean handleClicked = false;

    // 登录成功的广播接收器
    private BroadcastReceiver loginReceiver = new LoginStatusReceiver(this);

    // 漫游通订购状态的广播接收器
    private BroadcastReceiver roamingReceiver = new RefreshReceiver(this);

    // 包月流量的状态管理
    // 菜单显示状态标示
    private boolean menuShown = true;

    // 是否动画状态切换
    private boolean menuTranslating = false;

    // 切换菜单的高度
    float menuTranslation;

    // 判断是否是显示当前的套餐
    boolean showCurrentInfo = false;
    // 是否切换套餐
    boolean changingPackage = false;

    /**
     * Guard so that a call to hideMenu starts one slide-out; hideMenu clears it before starting
     * the slide.
     */
    boolean menuVisible = true;

    /**
     * 漫游通QueryRoamingDao业务数据加载器
     */
    private QueryRoamingDao roamingDao;

    /**
     * 查询办理状态QueryDao
     */
    private UserStatusDao queryDao;

    // 漫游通产品信息
    private ArrayList<QueryRoamingBean> roamingBeans;

    /**
     * Hour (0 to 23) and minute (0 to 59) wheels for the "GMCCAPP_LLKC" product; both are cyclic
     * and start on index 10.
     */
    WheelView hoursWheel, sendOnWheel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because each find method below looks views up in this
        // layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_area_optimization_detail_layout);
        // initData runs before the view setup because setupTitle reads intent and detailBean, and
        // refresh needs the DAOs it creates.
        initData();
        initViews();
        setupUi();
        bindListeners();
        // With forceReload false, a detail bean passed in the intent is rendered at once and only
        // its status is queried; with no bean the full detail is fetched.
        refresh(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen's action string as the router's last action each time the screen
        // comes to the front.
        IntentRouter.lastAction = "com.welveren.gmcchh.ProductDetailsActivity";
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the login-success broadcast; the receiver stays registered until onDestroy.
        intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(loginReceiver, intentFilter);
        // Sends a new-screen analytics event titled with the current header title, which
        // setupTitle or updateDetailView has set by now.
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle(headerTitleText);
        CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_NEW_SCREEN, embedBean);

    }

    private void initData() {
        intent = getIntent();
        // Both beans are optional: a caller may pass the sub bean, the detail bean, both or
        // neither.
        subBean = (ProductAreaOptimizationSubBean) intent.getSerializableExtra(EXTRA_PRODUCT_SUB_BEAN);
        detailBean = (ProductAreaOptimizationDetailBean) intent.getSerializableExtra(EXTRA_PRODUCT_DETAIL_BEAN);
        // loadSubscriptionState, handleSubscribeClick and onShareClick all read subBean, so an
        // empty one is built here; its code comes from detailBean.parentCode when that is set, and
        // otherwise stays unset.
        if (subBean == null) {
            subBean = new ProductAreaOptimizationSubBean();
            if (detailBean != null && !TextUtils.isEmpty(detailBean.parentCode)) {
                subBean.setCode(detailBean.parentCode);
            }
        }
        // Entrance ID defaults to 1 and is sent with every detail request.
        entrance = intent.getIntExtra(EXTRA_SUB_ENTRANCE, 1);
        // Each request kind gets its own DAO, and onDestroy clears most of them.
        orderDao = new ProductAreaOptimizationDetailDao();
        buyDao = new ProductAreaOptimizationHandleDao();
        unsubscribeDao = new ProductAreaOptimizationUnsubscribeDao();
        productDetailDao = new ProductManagementDao();
        // 漫游通查询产品信息
        roamingDao = new QueryRoamingDao();
        queryDao = new UserStatusDao();

    }

    private void initViews() {
        findHeaderViews();
        findContentViews();
        findLoadingViews();
        // The skip button is wired here rather than in bindListeners.
        tempSkipButton = (Button) findViewById(R.id.temp_skip);
        tempSkipButton.setOnClickListener(this);
    }

    private void findHeaderViews() {
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        textHeaderBack = (TextView) findViewById(R.id.text_header_back);
        backButtonLayout = (LinearLayout) findViewById(R.id.btn_header_back);
        headerLeftSecondView = findViewById(R.id.txtview_header_left_second);
        // The second left header view is hidden by default in the layout and shown here; its click
        // reloads the page through reset.
        headerLeftSecondView.setVisibility(View.VISIBLE);
    }

    private void findContentViews() {
        handleLayout = (RelativeLayout) findViewById(R.id.rlHandle);
        handleButton = (Button) findViewById(R.id.btnHandle);

        selsaZoAreaLayout = (LinearLayout) findViewById(R.id.ll_selsaZoBtnArea);
        selsaZoButtonLayout = (LinearLayout) findViewById(R.id.ll_selsaZoBtn);
        selsaZoDetailLayout = (RelativeLayout) findViewById(R.id.rl_selsaZoDetailBtn);
        flowTimeLayout = (RelativeLayout) findViewById(R.id.rl_product_timeingfow);

        webView = (WebViewEx) findViewById(R.id.webview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        currentPackagesLayout = (RelativeLayout) findViewById(R.id.rlCurrentPackagesInfo);
        currentPackagesView = (TextView) findViewById(R.id.tvCurrentPackages);

        effectiveTimeView = (TextView) findViewById(R.id.tvEffectiveTime);
        unsubscribeView = (TextView) findViewById(R.id.tvUnsubscribe);
        dividerLine = findViewById(R.id.vLine);
        flowTimeView = (TextView) findViewById(R.id.tv_product_timeingfow_xssj);
        flowDetailView = (TextView) findViewById(R.id.tv_product_timeingfow_detail);
        menuView = findViewById(R.id.inMenu);
        menuBodyLayout = (LinearLayout) findViewById(R.id.llMenuBody);
        touchLayout = (LinearLayout) findViewById(R.id.llTouch);
        popBgLayout = (LinearLayout) findViewById(R.id.llPopBg);
        changePackageLayout = (RelativeLayout) findViewById(R.id.rlChangePackage);
        subBusinessGrid = (GridView) findViewById(R.id.gvSubBusiness);
        closeSubMenuImage = (ImageView) findViewById(R.id.ivCloseSubMenu);
        menuLayout = (RelativeLayout) findViewById(R.id.rlMenu);
        targetPackageView = (TextView) findViewById(R.id.tvTargetPackage);
        currentPackageNameView = (TextView) findViewById(R.id.tvCurrentPackageName);
        hoursWheel = (WheelView) findViewById(R.id.wv_hours);
        sendOnWheel = (WheelView) findViewById(R.id.wv_sendon);
        targetTimeView = findViewById(R.id.ll_target_time);
        targetWhereView = findViewById(R.id.ll_target_where);
        tipsView = (TextView) findViewById(R.id.tvTips);
    }


    private void findLoadingViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLonding);
        loadingView = (CustomClipLoading) findViewById(R.id.loadingDialog);
        noDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
        describeText = (TextView) findViewById(R.id.txt_describe);
    }

    /**
     * Order matters: setupSubBusiness configures the WebView and grid before the roaming receiver
     * can deliver anything to them.
     */
    private void setupUi() {
        setupTitle();
        setupSubBusiness();
        registerRoamingReceiver();
    }

    private void setupTitle() {
        // Missing extras fall back to fixed texts: "返回" for the back label and "产品详情" for the
        // title.
        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        textHeaderBack.setText(backTitle);
        // 传递的标题
        headerTitleText = intent.getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitleText)) {
            headerTitleText = "产品详情";
        }
        // 未传递替换为详情界面的标题
        if (TextUtils.equals("产品详情", headerTitleText) && detailBean != null
                && !TextUtils.isEmpty(detailBean.getName())) {
            // When the caller passed no title of its own, the product name from the intent's
            // detail bean replaces the default.
            headerTitleText = detailBean.getName();
        }

        // The width limit is applied before the text is set, so a long title is kept from pushing
        // into the header buttons.
        adjustTitleWidth();
        headerTitleView.setText(headerTitleText);
    }

    private void adjustTitleWidth() {
        // Caps the title at the display width divided by 2.5: on a 1080px display the cap is
        // 432px, so a title measuring 500px gets a max width of 432 while a 400px title is left
        // alone.
        int maxWidth = getWindowManager().getDefaultDisplay().getWidth();
        Paint paint = new Paint();
        paint.setTextSize(headerTitleView.getTextSize());
        float titleWidth = paint.measureText(headerTitleText);
        // 标题大于屏幕宽度的1/2.5时限制最大宽度
        if (titleWidth > maxWidth / 2.5F) {
            headerTitleView.setMaxWidth((int) (maxWidth / 2.5F));
        }
    }

    private void setupSubBusiness() {
        setupWebView();
        // 初始化二级子业务列表
        subBusinessAdapter = new ProductAreaAdapter(this, null, this);
        // The grid starts empty; updateDetailView or applyOrderStatus later gives the adapter its
        // detail bean.
        subBusinessGrid.setAdapter(subBusinessAdapter);
        // The "gmccappTF" product is a transfer product, so the header and button get transfer
        // texts and handleSubscribeClick later opens the transfer screen for it.
        if (subBean != null && TextUtils.equals(subBean.getCode(), "gmccappTF")) {
            headerTitleView.setText("流量转移");
            handleButton.setText("我要转移");
        }
        // The func_code extra becomes the inherited pageCode, with "GMCCAPP_002_011" when it is
        // missing.
        String detailFuncCode = getIntent().getStringExtra("func_code");
        if (TextUtils.isEmpty(detailFuncCode)) {
            pageCode = "GMCCAPP_002_011";
        } else {
            pageCode = detailFuncCode;
        }
    }

    /**
     * 装载网页内容
     */
    @SuppressLint({"NewApi", "SetJavaScriptEnabled"})
    private void setupWebView() {
        // JavaScript must be on because the local page asks for its data through the bridge and is
        // driven by calls such as product_ybl('2').
        WebSettings webSettings = webView.getSettings();
        // 允许使用script标签
        webSettings.setJavaScriptEnabled(true);
        // Before API 17 the platform could register "searchBoxJavaBridge_" on its own, so it is
        // removed there; the two accessibility names are removed on all versions, leaving the
        // bridge added below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        /* 设置支持Js和定义与Js交互的接口对象 */
        webView.addJavascriptInterface(new JsBridge(), "welveren");
        // 网页下载监听器
        webView.setDownloadListener(new ProductDownloadListener(this));
        // No cache, so each load or reload of the page starts from the asset file instead of a
        // stored copy.
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        // The file-URL access settings exist only from API 16 onward, hence the guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            // Disable access to asset resources from file URLs by default.
            webSettings.setAllowFileAccessFromFileURLs(false);
            // Disable access to all resources using the file scheme from file
            // URLs by default.
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        // 获取焦点
        webView.requestFocusFromTouch();
        // On API 11 and later the WebView draws with a software layer.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Each client gets the WebView through setWebView as well as being installed on it.
        ExWebChromeClient exWebChromeClient = new ProductWebChromeClient(this);
        exWebChromeClient.setWebView(webView);
        webView.setWebChromeClient(exWebChromeClient);
        ExWebViewClient exWebViewClient = new ProductWebViewClient(this);
        exWebViewClient.setWebView(webView);
        webView.setWebViewClient(exWebViewClient);
    }

    @Override
    public void onShareClick() {
        // 接口未请求完成
        if (detailBean == null) {
            // Until detailBean exists (detail request not finished) the base class handles
            // sharing.
            super.onShareClick();
        } else {
            // The server's share bean wins; the fallback takes title and picture from detailBean
            // and a description of sub name, a space, price and a trailing space, e.g. "Pack 10元 "
            // for name "Pack" and price "10元".
            ShareBean shareBean = detailBean.getShareBean();
            if (shareBean == null) {
                shareBean = new ShareBean();
                shareBean.title = detailBean.getName();
                shareBean.description = (subBean.getName() + " " + subBean.getPrice()) + " ";
                shareBean.picture = detailBean.getImage();
                // An empty sub-bean URL falls back to a fixed default share link.
                shareBean.url = TextUtils.isEmpty(subBean.getUrl()) ? "http://share.example/xy" : subBean.getUrl();
            }
            ShareManager.getInstance().createShareDialog(this, shareBean, null).show();
        }
    }

    private void bindListeners() {
        bindHeaderListeners();
        bindButtonListeners();
        bindLoadingListener();
    }

    private void bindHeaderListeners() {
        backButtonLayout.setOnClickListener(this);
        headerLeftSecondView.setOnClickListener(this);
    }

    private void bindButtonListeners() {
        // All these views share onClick, which switches on the view ID.
        handleButton.setOnClickListener(this);
        touchLayout.setOnClickListener(this);
        closeSubMenuImage.setOnClickListener(this);
        flowDetailView.setOnClickListener(this);
        subBusinessGrid.setOnItemClickListener(new SubBusinessItemClickListener());
        unsubscribeView.setOnClickListener(this);
        selsaZoDetailLayout.setOnClickListener(this);
        selsaZoButtonLayout.setOnClickListener(this);
    }

    private void bindLoadingListener() {
        // The overlay also serves as the error panel, so tapping it goes to onClick's reset case
        // and starts a reload.
        loadingLayout.setOnClickListener(this);
    }

    void refresh(boolean forceReload) {
        // The full detail request runs when no bean is known yet or a reload is forced; otherwise
        // the passed-in bean is drawn at once and only its order and cancel status is fetched.
        if (detailBean == null || forceReload) {
            // 加载详情
            loadSubscriptionState(null);
        } else {
            updateDetailView();
            showLoading();
            // 查询是否可以退订
            queryProductDetail(detailBean.getCode());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the loading/error overlay and the second header view call reset to reload the
            // page.
            case R.id.rlLonding:
            case R.id.txtview_header_left_second:
                reset();
                break;
            case R.id.btn_header_back:
                finish();
                break;
            // The extra is the FlowTimingDetailBean that showFlowTiming stored as the view's tag;
            // before that call the tag is null.
            case R.id.tv_product_timeingfow_detail: // 流量详单页面
                Intent detailIntent = new Intent("com.welveren.gmcchh.ui.service.ProductTimgFlowDetailActivity");
                detailIntent.putExtra("TINGMINT_DATAIL", (FlowTimingDetailBean) flowDetailView.getTag());
                IntentRouter.getInstance().startGuardedIntent(ProductAreaOptimizationDetailActivity.this, detailIntent, true);
                break;
            case R.id.rl_selsaZoDetailBtn: // 流量转移记录
                IntentRouter.getInstance().startGuardedIntent(ProductAreaOptimizationDetailActivity.this,
                        new Intent("com.welveren.gmcchh.SelsaZoRecord"), true);
                break;
            // The transfer button goes through the same handler as the action button, which sends
            // "gmccappTF" products to the transfer screen.
            case R.id.ll_selsaZoBtn:
                handleSubscribeClick();
                break;
            case R.id.btnHandle:
                // A tag of "1" from applyButtonState means the product cannot be ordered now, so
                // the stored reason is toasted instead.
                if (TextUtils.equals("1", (String) handleButton.getTag())) {
                    ToastUtils.showToastCentered(pendingCode);
                } else {
                    handleSubscribeClick();
                    // The flag is set after the handler returns, so handleSubscribeClick itself
                    // sees the value from before this click.
                    handleClicked = true;
                }
                break;
            // Opened with a plain startActivity and no extras, unlike the other screens, which go
            // through IntentRouter's guarded start.
            case R.id.temp_skip:
                Intent roamingIntent = new Intent();
                roamingIntent.setAction("com.welveren.gmcchh.RoamingSubscriptionDetailsActivity");
                startActivity(roamingIntent);
                break;
            case R.id.llTouch:
            case R.id.ivCloseSubMenu:
                // 隐藏弹出的菜单
                hideMenu();
                break;
            case R.id.tvUnsubscribe:
                showUnsubscribeDialog();
                break;
            // Sends an analytics click event for the business list, then opens it.
            case R.id.imgbtn_header_right2: // 跳转已办业务界面，并添加"已办业务"的埋点。
                CalnenixDC.dcTrack("已办业务", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", headerTitleText});
                openNewBusiness();
                break;
            default:
                break;
        }
    }

    /**
     * 重置状态：重新加载界面
     */
    final void reset() {
        // Runs only while webViewLoaded is false and then sets it, so repeated taps start one
        // reload and updateDetailView afterwards reloads the page instead of loading it again.
        if (!webViewLoaded) {
            // Selection state is cleared before the reload so a pick from the old data cannot be
            // ordered against the new bean.
            subBusinessAdapter.clearSelection();
            selectedSonProduct = null;
            changingPackage = false;
            loadSubscriptionState(null);
            webViewLoaded = true;
        }
    }

    private void openNewBusiness() {
        // Opens the handled-business list with "返回" as its back label.
        Intent businessIntent = new Intent("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
        // 指定返回按钮文字
        businessIntent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(ProductAreaOptimizationDetailActivity.this, businessIntent, true);
    }

    private void handleOrderAction() {
        // Ordering needs a logged-in user whose product does not require real-name checks; if
        // either fails, the login screen opens instead.
        boolean loggedIn = GmcchhApplication.getInstance().getUserInfo().isLogined();
        String identity = detailBean.getisIdentity();// 是否需要进行实名制认证 0—是
        // 1—不是
        boolean needsIdentity = identity != null && TextUtils.equals(identity, "0");
        if (loggedIn && !needsIdentity) {
            // The button label is the state: "返回" closes, "我要办理" or "我要更换" open the menu, "确认办理"
            // or "确认更换" submit.
            String state = handleButton.getText().toString();
            // 显示为"返回"，直接关闭界面
            if (TextUtils.equals(state, "返回")) {
                finish();
            } else {
                if (detailBean != null) {
                    // 有二级产品
                    if (detailBean.getSonProductList() != null && detailBean.getSonProductList().size() != 0) {

                        if (detailBean.getSonProductList() != null && detailBean.getSonProductList().size() > 0) {

                            // First order: showCurrentInfo false makes slideInMenu show the full
                            // selection menu, and the change row stays hidden until a pick.
                            if (TextUtils.equals(state, "我要办理")) {// 我要办理
                                showCurrentInfo = false;
                                changePackageLayout.setVisibility(View.GONE);
                                // 弹出子产品信息
                                slideInMenu(menuBodyLayout);
                            } else if (TextUtils.equals(state, "我要更换")) {// 切换子产品，要切换按钮状态
                                // Changing package: the flag makes onProductSelected show the
                                // change row and requestOrder use the "正在更换..." message.
                                changingPackage = true;
                                // 弹出子产品信息
                                slideInMenu(menuBodyLayout);
                            } else if (TextUtils.equals(state, "确认办理") || // 确认办理或者确认切换
                                    TextUtils.equals(state, "确认更换")) {// 确认办理或者确认切换
                                // "GMCCAPP_LLKC" gets a confirm dialog built from the product name
                                // and price, e.g. "是否办理 Pack-10元"; its buttons' listeners decide
                                // what happens next.
                                if ("GMCCAPP_LLKC".equals(detailBean.getCode())) {
                                    hideMenu();
                                    // 确认框
                                    CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                                            ProductAreaOptimizationDetailActivity.this);
                                    customAlertDialog.setTitle("确认办理");
                                    customAlertDialog.setMessage("是否办理 " + detailBean.getName() + "-"
                                            + detailBean.getPrice());
                                    customAlertDialog.setLeftButton("取消",
                                            new ConfirmHandleCancelListener(this, customAlertDialog));
                                    customAlertDialog.setRightButton("确认",
                                            new ConfirmHandleListener(this, customAlertDialog));
                                    if (ProductAreaOptimizationDetailActivity.this != null) {
                                        customAlertDialog.show();
                                    }
                                } else {
                                    // 普通产品
                                    if (selectedSonProduct != null) {
                                        // Other products order the picked sub-product; with
                                        // nothing picked the confirm tap does nothing.
                                        requestOrder(selectedSonProduct.getCode(), detailBean);
                                    }
                                }
                            }
                        }

                    } else {
                        // Products without sub-products: "GMCCAPP_LLKC" still opens the menu for
                        // its time wheels, "GJMYB_NEW" goes to roaming, and the rest ask for
                        // confirmation.
                        String bizCode = detailBean.getCode();
                        if ("GMCCAPP_LLKC".equals(bizCode)) {
                            if (TextUtils.equals(state, "我要办理")) {
                                showCurrentInfo = false;
                                changePackageLayout.setVisibility(View.GONE);
                                // 弹出子产品信息
                                slideInMenu(menuBodyLayout);
                            }
                        } else if (TextUtils.equals(detailBean.getCode(), "GJMYB_NEW")) {// 漫游通
                            // The roaming list from an earlier query is reused; otherwise it is
                            // loaded with autoHandle true, handing the follow-up to
                            // RoamingQueryCallback.
                            if (roamingBeans != null) {
                                openRoamingDetails();
                            } else {
                                showLoading();
                                loadRoamingList(true);
                            }
                        } else {
                            // Only the "我要办理" label opens the confirm dialog; other labels do
                            // nothing here.
                            if (TextUtils.equals(state, "我要办理")) {
                                CustomAlertDialog customAlertDialog = new CustomAlertDialog(
                                        ProductAreaOptimizationDetailActivity.this);
                                customAlertDialog.setTitle("提醒");
                                customAlertDialog.setMessage("是否办理" + detailBean.getName() + "-" + detailBean.getPrice());
                                customAlertDialog.setLeftButton("取消",
                                        new OrderRemindCancelListener(this, customAlertDialog));
                                customAlertDialog.setRightButton("确定",
                                        new OrderRemindConfirmListener(this, customAlertDialog));
                                if (ProductAreaOptimizationDetailActivity.this != null) {
                                    customAlertDialog.show();
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // 登录
            Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
            // 指定返回按钮文字
            intent.putExtra("back_title", "返回");
            // 跳转到登录界面
            IntentRouter.getInstance().startGuardedIntent(ProductAreaOptimizationDetailActivity.this, intent, true);
        }
    }

    /**
     * 隐藏菜单,关闭子菜单
     */
    final void hideMenu() {
        // The guard makes a second call a no-op while the menu is already sliding out.
        if (menuVisible) {
            menuVisible = false;
            slideOutMenu(menuBodyLayout);
        }

    }

    /**
     * 显示退订的对话框
     */
    private void showUnsubscribeDialog() {
        // The price stays empty when there is no next-month entry, so the message then ends in
        // "-".
        String price = "";
        ProductManagementBean productManagementBean = detailBean.getProductManagement();
        if (productManagementBean != null) {
            Map<String, List<MonthLevelGeneralBean>> monthLevelMap = productManagementBean.getMonthLevelMap();
            if (monthLevelMap != null) {
                // The first next-month entry gives the code to be cancelled, and that code is kept
                // in nextMonthCode.
                List<MonthLevelGeneralBean> monthLevel = monthLevelMap.get("next_month_level_key");
                if (monthLevel != null && monthLevel.size() > 0 && monthLevel.get(0) != null) {
                    nextMonthCode = monthLevel.get(0).getCode();
                    List<ProductAreaOptimizationDetailBean.SonProductBean> sonProductBeans = detailBean.getSonProductList();
                    if (sonProductBeans != null && sonProductBeans.size() > 0) {
                        // The first sub-product whose judgeCode accepts that code supplies the
                        // price; products without sub-products use the main price.
                        for (ProductAreaOptimizationDetailBean.SonProductBean sonProductBean : sonProductBeans) {
                            if (sonProductBean.judgeCode(nextMonthCode)) {
                                price = sonProductBean.getPrice();
                                break;
                            }
                        }
                    } else {
                        price = detailBean.getPrice();
                    }
                }
            }
        }

        CustomAlertDialog customAlertDialog = new CustomAlertDialog(ProductAreaOptimizationDetailActivity.this);
        customAlertDialog.setTitle("提醒");
        // Message joins name and price, e.g. "是否要退订Pack-10元"; UnsubscribeConfirmListener handles
        // the confirm tap.
        customAlertDialog.setMessage("是否要退订" + detailBean.getName() + "-" + price);
        customAlertDialog.setLeftButton("取消", new CancelDialogListener(this, customAlertDialog));
        customAlertDialog.setRightButton("确定", new UnsubscribeConfirmListener(this, customAlertDialog));
        if (ProductAreaOptimizationDetailActivity.this != null) {
            customAlertDialog.show();
        }
    }

    /**
     * 单点退订请求
     */
    void unsubscribe(String code) {
        // lastRequestTime records when each request started: detail load, unsubscribe.
        lastRequestTime = System.currentTimeMillis();
        // The DAO is registered with the base activity before the request starts.
        registerDao(unsubscribeDao);
        // The inherited progress dialog stays up while the request runs.
        progressDialog.setMessage("正在退订...").show();
        Map<String, Object> params = new HashMap<String, Object>();
        // The request body is the JSON object {"code": code}, built through CommonUtils.
        params.put("code", code);
        String requestString = CommonUtils.toJsonString(params);
        unsubscribeDao.unsubscribe(true, requestString, new CancelOrderCallback(this));
    }

    void requestOrder(String code, ProductAreaOptimizationDetailBean detailBean) {
        // A null bean sends nothing.
        if (detailBean != null) {
            if (selectedSonProduct != null) {
                // Example: header "Pack" and a selected price "10元" give the analytics title
                // "Pack_10元".
                trackTitle = headerTitleText + "_" + selectedSonProduct.getPrice();
            } else {
                trackTitle = headerTitleText;
            }
            CalnenixDC.dcTrack(trackTitle, new String[]{"WT.si_n", trackTitle, "WT.si_x", "1", "WT.ev", "event"});
            registerDao(buyDao);
            // The progress text follows the flow: changing a package or ordering one.
            if (changingPackage) {
                progressDialog.setMessage("正在更换...").show();
            } else {
                progressDialog.setMessage("正在办理...").show();
            }
            Map<String, Object> params = new HashMap<String, Object>();
            // 订购产品的代码
            if (TextUtils.isEmpty(code)) {
                params.put("code", detailBean.getCode());
            } else {
                params.put("code", code);
            }
            String requestString = CommonUtils.toJsonString(params);
            // The callback is given the code and bean of this order.
            buyDao.submitHandle(true, requestString, new ShareCallback(this, code, detailBean));
        }
    }

    // 显示加载loadingView
    void showLoading() {
        // Shows the spinner in the overlay and hides the error part.
        noDataShown = false;
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    void showError(String errorText) {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        // A null or empty text keeps whatever description was shown before.
        if (!TextUtils.isEmpty(errorText)) {
            describeText.setText(errorText);
        }
        noDataShown = true;
    }

    void loadSubscriptionState(ShareBean shareBean) {
        // The time of each detail request is recorded in lastRequestTime.
        lastRequestTime = System.currentTimeMillis();
        // 显示loading动画
        showLoading();
        Map<String, Object> params = new HashMap<String, Object>();
        // 产品代码
        params.put("code", subBean.getCode());
        params.put("entrance", entrance);
        String requestString = CommonUtils.toJsonString(params);
        // The share bean is handed on to the callback along with the request.
        orderDao.queryDetail(true, requestString, new ProductDetailCallback(this, shareBean));
    }

    final void updateDetailView() {
        // 已加载过页面时刷新，否则加载本地页面
        if (webViewLoaded) {
            webView.reload();
        } else {
            webView.loadUrl("file:///android_asset/index.html");
        }
        // A non-empty product name replaces the header title and is re-measured against the width
        // cap.
        if (detailBean != null && !TextUtils.isEmpty(detailBean.getName())) {
            headerTitleText = detailBean.getName();
        }
        adjustTitleWidth();
        headerTitleView.setText(headerTitleText);
        // The current-package strip appears only for a logged-in user when isIntroductionType is
        // "1" and isOrder is "0"; otherwise it is hidden below.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()
                && TextUtils.equals("1", detailBean.getIsIntroductionType())
                && TextUtils.equals("0", detailBean.getIsOrder())) {
            // 可退订且有下月订购时显示退订
            List<MonthLevelGeneralBean> nextMonthLevelList = null;
            String isAbleCancel = detailBean.getIsAbleCancel();
            int visibility = View.GONE;
            // The unsubscribe link needs isAbleCancel "0" and at least one next-month entry.
            if (TextUtils.equals(isAbleCancel, "0") && detailBean.getProductManagement() != null && detailBean.getProductManagement().getMonthLevelMap() != null) {
                nextMonthLevelList = detailBean.getProductManagement().getMonthLevelMap().get("next_month_level_key");
                if (nextMonthLevelList != null && nextMonthLevelList.size() > 0) {
                    visibility = View.VISIBLE;
                }
            }
            unsubscribeView.setVisibility(visibility);
            // Defaults used when no matching sub-product is found: a placeholder price and a bare
            // effective-time label.
            String price = "--元／月";
            String time = "生效时间：";
            List<ProductAreaOptimizationDetailBean.SonProductBean> sonProductBeans = detailBean.getSonProductList();
            ProductAreaOptimizationDetailBean.ProductManagementBean productManagementBean = detailBean.getProductManagement();
            List<MonthLevelGeneralBean> currMonthLevelList = null;
            if (productManagementBean != null) {
                Map<String, List<MonthLevelGeneralBean>> monthLevelMap = productManagementBean.getMonthLevelMap();
                if (monthLevelMap != null) {
                    currMonthLevelList = monthLevelMap.get("curr_month_level_key");
                    nextMonthLevelList = monthLevelMap.get("next_month_level_key");
                }
            }

            // 首页和详情界面显示（套餐可订购多次）
            currentPackagesLayout.setVisibility(View.VISIBLE);
            // Multi-order products (isProductAbleMoreOrder "0") with more than one current entry
            // show the first match's price plus "等", and no effective time.
            if (TextUtils.equals(detailBean.getIsProductAbleMoreOrder(), "0") && currMonthLevelList != null
                    && currMonthLevelList.size() > 1) {
                MonthLevelGeneralBean currMonthLevel = currMonthLevelList.get(0);
                if (currMonthLevel == null) {
                    // A null first entry ends the method here, skipping the button, wheel and
                    // menu-height setup below.
                    return;
                }
                for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                    if (sonBean.judgeCode(currMonthLevel.getCode())) {
                        price = sonBean.getPrice() + "等";
                        effectiveTimeView.setVisibility(View.GONE);
                        break;
                    }
                }
                currentPackageNameView.setText("当前：");
            } else { // 非多次
                if (sonProductBeans != null && sonProductBeans.size() > 0) {
                    // 第一个值表示当月订购的code和taskTime，第二个表示下月订购的code和taskTime
                    if (currMonthLevelList != null && currMonthLevelList.size() > 0) {
                        MonthLevelGeneralBean currMonthLevel = currMonthLevelList.get(0);
                        if (nextMonthLevelList != null && nextMonthLevelList.size() > 0) {
                            MonthLevelGeneralBean nextMonthLevel = nextMonthLevelList.get(0);
                            // Same package this month and next: its price with this month's start
                            // time.
                            if (TextUtils.equals(currMonthLevel.getCode(), nextMonthLevel.getCode())) {// 当月下月相同
                                for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                    if (sonBean.judgeCode(currMonthLevel.getCode())) {
                                        price = sonBean.getPrice();
                                        time = "生效时间：" + currMonthLevel.getStartTime();
                                        if (effectiveTimeView.getVisibility() == View.GONE) {
                                            effectiveTimeView.setVisibility(View.VISIBLE);
                                        }
                                        break;
                                    }
                                }
                            } else {// 套餐变更，当月下月不同
                                // Different packages: current price from this month's code, and
                                // next month's price in the time line; e.g. "20元／月" splits on "／"
                                // into two parts, giving "下月：20元／月", while a price without "／"
                                // gives "下月：" plus the price.
                                price = "--元／月";
                                time = "生效时间：";
                                // 当前套餐和下月套餐的显示（套餐）
                                for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                    if (sonBean.judgeCode(currMonthLevel.getCode())) {
                                        price = sonBean.getPrice();
                                    } else if (sonBean.judgeCode(nextMonthLevel.getCode())) {
                                        if (sonBean.getPrice().contains("／")) {
                                            String[] priceArray = TextUtils.split(sonBean.getPrice(), "／");
                                            if (priceArray != null && priceArray.length == 2) {
                                                time = "下" + priceArray[1] + "：" + sonBean.getPrice();
                                            }
                                        } else {
                                            time = "下月：" + sonBean.getPrice();
                                        }
                                        if (effectiveTimeView.getVisibility() == View.GONE) {
                                            effectiveTimeView.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                            currentPackageNameView.setText("当前：");
                        } else if (currMonthLevelList.size() > 1) {
                            for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                if (sonBean.judgeCode(currMonthLevel.getCode())) {
                                    price = sonBean.getPrice() + "等";
                                    effectiveTimeView.setVisibility(View.GONE);
                                    break;
                                }
                            }
                            currentPackageNameView.setText("当前：");
                        } else {
                            // One current entry and no next month: its price with an empty time
                            // line.
                            for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                if (sonBean.judgeCode(currMonthLevel.getCode())) {
                                    price = sonBean.getPrice();
                                    time = "";
                                    if (effectiveTimeView.getVisibility() == View.GONE) {
                                        effectiveTimeView.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                            currentPackageNameView.setText("当前：");
                        }
                    } else {
                        // Only a next-month order: the label turns to "下月：" with its start time.
                        if (nextMonthLevelList != null && nextMonthLevelList.size() > 0) {
                            MonthLevelGeneralBean nextMonthLevel = nextMonthLevelList.get(0);
                            for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                if (sonBean.judgeCode(nextMonthLevel.getCode())) {
                                    price = sonBean.getPrice();
                                    time = "生效时间：" + nextMonthLevel.getStartTime();
                                    if (effectiveTimeView.getVisibility() == View.GONE) {
                                        effectiveTimeView.setVisibility(View.VISIBLE);
                                    }
                                    break;
                                }
                            }
                            currentPackageNameView.setText("下月：");
                        } else {
                            // No orders at all: the strip is hidden.
                            currentPackagesLayout.setVisibility(View.GONE);
                            currentPackageNameView.setText("当前：");
                        }
                    }
                } else {
                    // 无子产品的产品
                    if (currMonthLevelList != null && currMonthLevelList.size() > 0) { // 当前套餐订购
                        MonthLevelGeneralBean currMonthLevel = currMonthLevelList.get(0);
                        if (nextMonthLevelList != null && nextMonthLevelList.size() > 0) {
                            price = detailBean.getPrice();
                            time = "生效时间：" + currMonthLevel.getStartTime();
                        } else {
                            price = detailBean.getPrice();
                            time = "";
                        }
                        currentPackageNameView.setText("当前：");
                    } else {
                        if (nextMonthLevelList != null && nextMonthLevelList.size() > 0) {
                            MonthLevelGeneralBean nextMonthLevel = nextMonthLevelList.get(0);
                            price = detailBean.getPrice();
                            time = "生效时间：" + nextMonthLevel.getStartTime();
                            currentPackageNameView.setText("下月：");
                        } else {
                            currentPackagesLayout.setVisibility(View.GONE);
                            currentPackageNameView.setText("当前：");
                        }
                    }
                }
            }
            // The chosen texts are written once all branches are done; showCurrentInfo true makes
            // slideInMenu slide in the strip rather than the selection menu.
            effectiveTimeView.setText(time);
            currentPackagesView.setText(price);
            showCurrentInfo = true;
            slideInMenu(menuBodyLayout);
        } else {
            currentPackagesLayout.setVisibility(View.GONE);
        }

        // isIntroductionType "0" hides the button area.
        if (TextUtils.equals("0", detailBean.getIsIntroductionType())) {
            handleLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            handleLayout.setVisibility(View.VISIBLE);
            dividerLine.setVisibility(View.VISIBLE);
        }

        // operatingState "0" or any unknown value keeps "我要办理", "1" becomes "我要更换", "3" becomes
        // "返回", and "2" hides the button area.
        String operatingState = detailBean.getOperatingState();
        String state = "我要办理";
        // 显示为默认的"我要办理"
        if (TextUtils.equals(operatingState, "0")) {
            state = "我要办理";
        }
        // 显示为"我要更换"
        else if (TextUtils.equals(operatingState, "1")) {
            state = "我要更换";
        }
        // 隐藏办理按钮区域
        else if (TextUtils.equals(operatingState, "2")) {
            handleLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        }
        // 显示为"返回"
        else if (TextUtils.equals(operatingState, "3")) {
            state = "返回";
        }

        // "gmccappTF" shows the transfer area instead of the button, so its label is left as it
        // was.
        if (TextUtils.equals(detailBean.getCode(), "gmccappTF")) {
            selsaZoAreaLayout.setVisibility(View.VISIBLE);
            handleLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.GONE);
        } else {
            selsaZoAreaLayout.setVisibility(View.GONE);
            dividerLine.setVisibility(View.VISIBLE);
            handleButton.setText(state);
        }

        // "GMCCAPP_LLKC" gets a time picker; both wheels start at index 10, i.e. 10 hours and 10
        // minutes.
        if ("GMCCAPP_LLKC".equals(detailBean.getCode())) {
            targetTimeView.setVisibility(View.VISIBLE);
            hoursWheel.setCyclic(true);
            sendOnWheel.setCyclic(true);
            tipsView.setText("申请时间次日起，指定时间获得流量，有效时间为1小时");
            tipsView.setTextColor(Color.parseColor("#e40077"));

            String[] hours = new String[24];
            for (int i = 0; i < 24; i++) {
                hours[i] = i + "";
            }
            hoursWheel.setAdapter(new StringWheelAdapter<>(hours, hours.length));

            String[] minutes = new String[60];
            for (int i = 0; i < 60; i++) {
                minutes[i] = i + "";
            }
            sendOnWheel.setAdapter(new StringWheelAdapter<>(minutes, minutes.length));

            hoursWheel.setCurrentItem(10);
            sendOnWheel.setCurrentItem(10);

            // The first sub-product is preselected, and setting the adapter again redraws the
            // grid.
            subBusinessAdapter.setDetailBean(detailBean);
            subBusinessAdapter.selectPosition(0);
            subBusinessGrid.setAdapter(subBusinessAdapter);
            LinearLayout.LayoutParams wheelParams = (LinearLayout.LayoutParams) targetWhereView.getLayoutParams();
            // The wheel area is given room for seven wheel items.
            wheelParams.height = WheelView.itemHeight * 7;
            targetWhereView.setLayoutParams(wheelParams);
        } else {
            subBusinessAdapter.setDetailBean(detailBean);
        }


        // 菜单动态显示
        List<ProductAreaOptimizationDetailBean.SonProductBean> sonProductList = detailBean.getSonProductList();
        int[] screenSize = DeviceInfo.getScreenSize(this);
        // Menu height from the sub-product count at two per row: 5 items give 5/2+1 = 3 rows, so
        // 3×30dp + 106dp of content plus 2 gaps of 16dp, 228dp in all.
        if (sonProductList != null && sonProductList.size() > 0 && screenSize != null && screenSize.length == 2) {
            int lines = 1;
            int count = sonProductList.size();
            if (count > 1) {
                if (count % 2 == 0) {
                    lines = count / 2;
                } else {
                    lines = count / 2 + 1;
                }
            }
            // 计算要显示的菜单最大高度
            int maxHeight = screenSize[1] / 5 * 4;
            int itemHeight = DensityUtils.dip2px(this, 30.0F);
            int itemSpan = DensityUtils.dip2px(this, 16.0F);
            int contentHeight = itemHeight * lines + DensityUtils.dip2px(this, 106.0F);
            lines--;
            int totalHeight = lines * itemSpan + contentHeight;
            if (maxHeight < totalHeight) {
                totalHeight = maxHeight;
            }
            int selectHeight = (int) getResources().getDimension(R.dimen.product_details_icon_size);
            // 动态加入时间选择控件的高度
            int realHeight = "GMCCAPP_LLKC".equals(detailBean.getCode())
                    ? totalHeight + WheelView.itemHeight * 7 + selectHeight : totalHeight;
            LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, realHeight);
            menuLayout.setLayoutParams(menuParams);
        }
    }

    /**
     * 查看产品退订和可办理
     */
    void queryProductDetail(String bizCode) {
        // Products other than "gmccappTF" also query their handling status.
        if (!TextUtils.equals(detailBean.getCode(), "gmccappTF")) {
            loadRoamingStatus();
        }
        // The overlay is shown before the login check, and no request is sent without a logged-in
        // user.
        showLoading();
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("code", bizCode);
            String requestString = CommonUtils.toJsonString(param);
            // The DAO's cache key is the request JSON, so each product code gets its own cache
            // entry.
            productDetailDao.cacheKey = requestString;
            productDetailDao.loadData(new ProductAreaListCallback(this));
        }
    }

    /**
     * Description 拉取漫游通详情数据
     */
    protected void loadRoamingList(boolean autoHandle) {
        showLoading();
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // autoHandle is passed on to the callback; handleOrderAction passes true.
            roamingDao.loadData(new RoamingQueryCallback(this, autoHandle));
        }
    }

    /**
     * Description 查询办理状态
     */
    protected void loadRoamingStatus() {
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            queryDao.loadData(new ProductListCallback(this));
        }
    }

    // 设置办理按钮状态
    protected void applyButtonState(ArrayList<NameValue> cancelOperateNameValues) {
        // Only the first entry is read; value "1" greys the button, tags it "1" so onClick blocks
        // ordering, and keeps the entry's name as the toast text.
        if (null != cancelOperateNameValues) {
            NameValue firstEntry = cancelOperateNameValues.get(0);
            if (TextUtils.equals("1", firstEntry.getValue())) {
                handleButton.setBackgroundResource(R.drawable.btn_noselect_gray_bg);
                handleButton.setTag(firstEntry.getValue());
                pendingCode = firstEntry.getName();
            }
        }
    }

    protected void applyRoamingResult(ArrayList<QueryRoamingBean> beans) {
        // The overlay is hidden even when the list is empty.
        loadingLayout.setVisibility(View.GONE);
        if (beans != null && !beans.isEmpty()) {
            // The list is kept so a later tap on the button opens roaming details without a new
            // query.
            roamingBeans = beans;
            // isorder "0" marks the product as ordered: the page is switched with product_ybl('2')
            // and the strip lists the ordered packages.
            if ("0".equals(beans.get(0).getIsorder())) {
                webView.loadUrl("javascript:product_ybl('2')");
                resetMenuLayout();
                List<QueryRoamingBean.IsorderRelation> isorderRelationList = beans.get(0).getIsorderRelation();
                currentPackageNameView.setText("当前套餐："); // 标题，当前套餐
                // More than two packages: the first two plus "等"; with names A, B and prices 10,
                // 20 this reads "A(10元)，B(20元)等".
                if (isorderRelationList.size() > 2) {
                    String name1 = isorderRelationList.get(0).getName();
                    String price1 = isorderRelationList.get(0).getPrice();
                    String name2 = isorderRelationList.get(1).getName();
                    String price2 = isorderRelationList.get(1).getPrice();
                    effectiveTimeView.setVisibility(View.GONE);
                    unsubscribeView.setVisibility(View.GONE);
                    currentPackagesView.setText(name1 + "(" + price1 + "元)，" + name2 + "(" + price2 + "元)等");
                } else if (isorderRelationList.size() == 2) {
                    String name1 = isorderRelationList.get(0).getName();
                    String price1 = isorderRelationList.get(0).getPrice();
                    String name2 = isorderRelationList.get(1).getName();
                    String price2 = isorderRelationList.get(1).getPrice();
                    effectiveTimeView.setVisibility(View.GONE);
                    unsubscribeView.setVisibility(View.GONE);
                    currentPackagesView.setText(name1 + "(" + price1 + "元)，" + name2 + "(" + price2 + "元)");
                } else if (isorderRelationList.size() == 1) {
                    String name1 = isorderRelationList.get(0).getName();
                    String price = isorderRelationList.get(0).getPrice();
                    unsubscribeView.setVisibility(View.GONE);
                    effectiveTimeView.setVisibility(View.VISIBLE);
                    currentPackagesView.setText(name1 + "(" + price + "元)");
                    effectiveTimeView.setText("生效时间：" + isorderRelationList.get(0).getStartTime());
                }
                // isAllOrder "0" means nothing is left to order, so the button is disabled and
                // shows "已办理".
                if ("0".equals(beans.get(0).getIsAllOrder())) {
                    handleButton.setEnabled(false);
                    handleButton.setText("已办理");
                }
            }
        }
    }

    /**
     * Description 查看免流量时长的流量包
     */
    protected void loadFlowDetail() {
        showLoading();
        // The query uses the first sub-product's code and runs only for a logged-in user with at
        // least one sub-product.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined() && detailBean.getSonProductList() != null
                && !detailBean.getSonProductList().isEmpty()) {
            HashMap<String, Object> requestParams = new HashMap<String, Object>();
            requestParams.put("code", detailBean.getSonProductList().get(0).getCode());
            String requestString = CommonUtils.toJsonString(requestParams);
            orderDao.queryManagement(true, requestString, new FlowTimingCallback(this));
        }
    }

    public void showFlowTiming(FlowTimingDetailBean bean) {
        // Runs only for a bean whose ordered field is "true".
        if (bean != null && "true".equals(bean.ordered)) {
            flowTimeLayout.setVisibility(View.VISIBLE);
            webView.loadUrl("javascript:product_ybl('2')");
            // validTime is read as a "start~end" range and only the start is shown, e.g. "A~B"
            // gives "生效时间：A".
            int end = bean.validTime.indexOf("~");
            String start = bean.validTime.substring(0, end);
            flowTimeView.setText("生效时间：" + start);
            // The bean is kept in the tag for onClick to pass to the detail screen.
            flowDetailView.setTag(bean);
            handleButton.setEnabled(false);
            handleButton.setText("已办理");
            handleButton.setTextColor(getResources().getColor(R.color.global_style_black));
        }
    }

    /**
     * Description:根据加载的订购状态调整页面显示
     *
     * @param businessDetailBeans
     */
    void applyOrderStatus(ArrayList<BusinessDetailBean> businessDetailBeans) {
        loadingLayout.setVisibility(View.GONE);
        // 可办理
        if (businessDetailBeans.get(0).getRemark().equals("0")) {
            resetMenuLayout();
            webView.loadUrl("javascript:product_ybl('2')");
            // The first section's code is the multi-order flag, its details are this month's
            // orders and its tags next month's.
            BusinessDetailBean.SectionBean sectionHead = businessDetailBeans.get(0).getSections().get(0);
            List<ProductAreaOptimizationDetailBean.SonProductBean> sonProductBeans = detailBean.getSonProductList();
            String isProductAbleMoreOrder = sectionHead.getCode();// 是否可多次订购的字段
            List<BusinessDetailBean.SectionBean.SectionDetailBean> sectionDetail = sectionHead.getDetails();
            List<BusinessDetailBean.SectionBean.SectionItemBean> sectionTag = sectionHead.getTags();
            detailBean.setIsProductAbleMoreOrder(isProductAbleMoreOrder);// 首页和详情界面显示（套餐可订购多次）
            ProductAreaOptimizationDetailBean.ProductManagementBean productManagementBean = new ProductAreaOptimizationDetailBean.ProductManagementBean();
            HashMap<String, List<ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean>> monthLevelGeneralMap = new HashMap<String, List<ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean>>();
            // The section is turned into the map that updateDetailView and showUnsubscribeDialog
            // read: details go under "curr_month_level_key" and tags under "next_month_level_key",
            // with the name as code and the value as start time.
            String[] monthLevels = new String[]{"currMonthLevel", "nextMonthLevel"};

            for (int i = 0; i < monthLevels.length; i++) {
                String monthLevel = monthLevels[i];
                List<ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean> monthLevelGeneralList = new ArrayList<ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean>();
                int size = sectionDetail.size();
                int tagSize = sectionTag.size();
                String key = "";
                if (TextUtils.equals(monthLevel, "currMonthLevel")) {
                    for (int p = 0; p < size; p++) {
                        // MonthLevelGeneralBean is an inner class, so each instance is created
                        // through the management bean.
                        ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean monthLevelGeneralBean = productManagementBean.new MonthLevelGeneralBean();

                        String code = sectionDetail.get(p).getName();
                        String startTime = sectionDetail.get(p).getValue();

                        monthLevelGeneralBean.setCode(code);
                        monthLevelGeneralBean.setStartTime(startTime);
                        monthLevelGeneralList.add(monthLevelGeneralBean);
                    }
                    key = "curr_month_level_key";
                } else if (TextUtils.equals(monthLevel, "nextMonthLevel")) {
                    for (int q = 0; q < tagSize; q++) {
                        ProductAreaOptimizationDetailBean.ProductManagementBean.MonthLevelGeneralBean monthLevelGeneralBean = productManagementBean.new MonthLevelGeneralBean();
                        String code = sectionTag.get(q).getName();
                        String startTime = sectionTag.get(q).getValue();

                        monthLevelGeneralBean.setCode(code);
                        monthLevelGeneralBean.setStartTime(startTime);
                        monthLevelGeneralList.add(monthLevelGeneralBean);
                    }
                    key = "next_month_level_key";
                }
                monthLevelGeneralMap.put(key, monthLevelGeneralList);
            }

            // The rebuilt management bean replaces the one on detailBean, and the adapter gets the
            // updated bean.
            productManagementBean.setMonthLevelMap(monthLevelGeneralMap);// productmanagerment赋值完成
            detailBean.setProductManagement(productManagementBean);// 大产品数据重新赋值
            subBusinessAdapter.setDetailBean(detailBean);

            // 首页和详情界面显示（套餐可订购多次）
            if (TextUtils.equals(isProductAbleMoreOrder, "0") && sectionDetail != null && sectionDetail.size() > 1) {
                BusinessDetailBean.SectionBean.SectionDetailBean currDetail = sectionDetail.get(0);
                if (currDetail == null) {
                    return;
                }
                for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                    if (sonBean.judgeCode(currDetail.getName())) {
                        String currentPrice = sonBean.getPrice() + "等";
                        currentPackagesView.setText(currentPrice);
                        effectiveTimeView.setVisibility(View.GONE);
                        currentPackageNameView.setText("当前：");
                        break;
                    }
                }
            } else if (sonProductBeans != null && sonProductBeans.size() > 0) {
                // 第一个值表示当月订购的code和taskTime，第二个表示下月订购的code和taskTime
                if (sectionDetail == null || sectionDetail.size() <= 0) {
                    if (sectionTag != null && sectionTag.size() > 0) {
                        BusinessDetailBean.SectionBean.SectionItemBean tag = sectionTag.get(0);
                        for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                            if (sonBean.judgeCode(tag.getName())) {
                                String price = sonBean.getPrice();
                                String time = "生效时间：" + tag.getValue();
                                effectiveTimeView.setVisibility(View.VISIBLE);
                                effectiveTimeView.setText(time);
                                currentPackagesView.setText(price);
                                currentPackageNameView.setText("下月：");
                                break;
                            }
                        }
                    } else {
                        currentPackagesLayout.setVisibility(View.GONE);
                    }
                } else {
                    BusinessDetailBean.SectionBean.SectionDetailBean currDetail = sectionDetail.get(0);
                    if (sectionTag != null && sectionTag.size() > 0) {
                        BusinessDetailBean.SectionBean.SectionItemBean tag = sectionTag.get(0);
                        // Same code in both months: its price with this month's start time.
                        if (TextUtils.equals(currDetail.getName(), tag.getName())) {// 当月下月相同
                            for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                if (sonBean.judgeCode(currDetail.getName())) {
                                    String price = sonBean.getPrice();
                                    String time = "生效时间：" + currDetail.getValue();
                                    currentPackageNameView.setText("当前：");
                                    currentPackagesView.setText(price);
                                    effectiveTimeView.setVisibility(View.VISIBLE);
                                    effectiveTimeView.setText(time);
                                    break;
                                }
                            }
                        } else {// 套餐变更，当月下月不同
                            // 当前套餐和下月套餐的显示（套餐）
                            for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                                if (sonBean.judgeCode(currDetail.getName())) {
                                    String currentPrice = sonBean.getPrice();
                                    currentPackagesView.setText(currentPrice);
                                    currentPackageNameView.setText("当前：");
                                } else if (sonBean.judgeCode(tag.getName())) {
                                    // Different codes: e.g. "20元／月" gives "下月：20元／月" in the time
                                    // line, and the current price goes in the strip.
                                    if (sonBean.getPrice().contains("／")) {
                                        String[] priceArray = TextUtils.split(sonBean.getPrice(), "／");
                                        if (priceArray != null && priceArray.length == 2) {
                                            String time = "下" + priceArray[1] + "：" + sonBean.getPrice();
                                            effectiveTimeView.setVisibility(View.VISIBLE);
                                            effectiveTimeView.setText(time);
                                            currentPackageNameView.setText("当前：");
                                        }
                                    } else {
                                        String time = "下月：" + sonBean.getPrice();
                                        effectiveTimeView.setText(time);
                                        currentPackageNameView.setText("当前：");
                                    }
                                }
                            }
                        }
                    } else if (sectionDetail.size() > 1) {
                        for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                            if (sonBean.judgeCode(currDetail.getName())) {
                                String currentPrice = sonBean.getPrice() + "等";
                                effectiveTimeView.setVisibility(View.GONE);
                                currentPackagesView.setText(currentPrice);
                                currentPackageNameView.setText("当前：");
                                break;
                            }
                        }
                    } else {
                        for (ProductAreaOptimizationDetailBean.SonProductBean sonBean : sonProductBeans) {
                            if (sonBean.judgeCode(currDetail.getName())) {
                                String price = sonBean.getPrice();
                                effectiveTimeView.setVisibility(View.VISIBLE);
                                effectiveTimeView.setText("");
                                currentPackagesView.setText(price);
                                currentPackageNameView.setText("当前：");
                                break;
                            }
                        }
                    }
                }
            } else {// 非套餐
                // No sub-products: main price; a start time appears only when a next-month tag
                // exists.
                if (sectionDetail != null && sectionDetail.size() > 0) {
                    BusinessDetailBean.SectionBean.SectionDetailBean currDetail = sectionDetail.get(0);// 当前状态
                    if (sectionTag != null && sectionTag.size() > 0) { // 当前套餐订购和下月的订购
                        String price = detailBean.getPrice();
                        String time = "生效时间：" + currDetail.getValue();
                        currentPackageNameView.setText("当前：");
                        currentPackagesView.setText(price);
                        effectiveTimeView.setVisibility(View.VISIBLE);
                        effectiveTimeView.setText(time);
                    } else {// 当前套餐订购
                        String price = detailBean.getPrice();
                        currentPackageNameView.setText("当前：");
                        currentPackagesView.setText(price);
                        effectiveTimeView.setVisibility(View.VISIBLE);
                        // 生效时间在前台隐藏
                        effectiveTimeView.setText("");
                    }
                } else {
                    if (sectionTag != null && sectionTag.size() > 0) {
                        // 非套餐下月的订购
                        BusinessDetailBean.SectionBean.SectionItemBean tag = sectionTag.get(0);
                        String currentPrice = detailBean.getPrice();
                        String effectiveTime = "生效时间：" + tag.getValue();
                        effectiveTimeView.setVisibility(View.VISIBLE);
                        effectiveTimeView.setText(effectiveTime);
                        currentPackagesView.setText(currentPrice);
                        currentPackageNameView.setText("下月：");
                    }
                }
            }

            // 根据办理状态设置按钮：0 我要办理，1 我要更换，2 隐藏，3 返回
            switch (sectionHead.getRemark()) {
                case "0":
                    handleLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    handleButton.setText("我要办理");
                    break;
                case "1":
                    handleLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    handleButton.setText("我要更换");
                    break;
                case "2":
                    handleLayout.setVisibility(View.GONE);
                    dividerLine.setVisibility(View.GONE);
                    break;
                case "3":
                    handleLayout.setVisibility(View.VISIBLE);
                    dividerLine.setVisibility(View.VISIBLE);
                    handleButton.setText("返回");
                    break;
                default:
                    break;

            }
            // 可退订且有下月订购时显示退订
            List<BusinessDetailBean.SectionBean.SectionItemBean> nextMonthTags = sectionHead.getTags();
            // Subtitle "0" with at least one next-month tag shows the unsubscribe link.
            if (TextUtils.equals("0", sectionHead.getSubtitle()) && (nextMonthTags != null && nextMonthTags.size() > 0)) {
                unsubscribeView.setVisibility(View.VISIBLE);
            } else {
                unsubscribeView.setVisibility(View.GONE);
            }
        }
    }

    private void resetMenuLayout() {
        // Shows the strip and menu body in place, hides the popup parts and clears any slide
        // offset.
        currentPackagesLayout.setVisibility(View.VISIBLE);
        menuBodyLayout.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);

        touchLayout.setVisibility(View.GONE);
        popBgLayout.setVisibility(View.GONE);
        menuLayout.setVisibility(View.GONE);
        menuBodyLayout.setTranslationY(0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAOs are cleared after the base class's onDestroy has run.
        if (orderDao != null) {
            orderDao.clear();
        }
        if (buyDao != null) {
            buyDao.clear();
        }
        if (unsubscribeDao != null) {
            unsubscribeDao.clear();
        }
        if (productDetailDao != null) {
            productDetailDao.clear();
        }
        if (roamingDao != null) {
            roamingDao.clear();
        }
        // Both receivers were registered earlier, on resume and in setupUi.
        unregisterReceiver(loginReceiver);
        unregisterReceiver(roamingReceiver);
    }

    /**
     * 菜单滑动
     *
     * @param menuBody
     */
    @SuppressLint("NewApi")
    private void slideInMenu(LinearLayout menuBody) {
        menuBody.setVisibility(View.VISIBLE);
        menuView.setVisibility(View.VISIBLE);
        // Any running animation is cleared, and a slide-out in progress is stopped by resetting
        // the translation.
        menuBody.clearAnimation();
        if (menuTranslating) {
            menuTranslating = false;
            menuBody.setTranslationY(0);
        }
        float fromYDelta = 0;
        // showCurrentInfo picks what slides in: the current-package strip alone, or the full menu
        // with its backdrop and touch area.
        if (showCurrentInfo) {
            currentPackagesLayout.setVisibility(View.VISIBLE);
            touchLayout.setVisibility(View.GONE);
            popBgLayout.setVisibility(View.GONE);
            menuLayout.setVisibility(View.GONE);
            // Measuring with UNSPECIFIED gives the natural height before layout, which is the
            // distance the body starts below its final place.
            currentPackagesLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fromYDelta = currentPackagesLayout.getMeasuredHeight();
        } else {
            touchLayout.setVisibility(View.VISIBLE);
            popBgLayout.setVisibility(View.VISIBLE);
            menuLayout.setVisibility(View.VISIBLE);
            menuLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            fromYDelta = menuLayout.getMeasuredHeight();
        }
        // Slides from that offset to 0 over 500ms, and fillAfter keeps the end position;
        // AnimationEndListener is told when it ends.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, fromYDelta, 0);
        translateAnimation.setAnimationListener(new AnimationEndListener(this));
        translateAnimation.setDuration(500);
        translateAnimation.setFillAfter(true);
        menuBody.setAnimation(translateAnimation);
        translateAnimation.startNow();
    }

    /**
     * 菜单滑出
     *
     * @param menuBody
     */
    private void slideOutMenu(LinearLayout menuBody) {
        // Ensures menuShown is true before the slide-out starts.
        if (!menuShown) {
            menuShown = true;
        }
        // The slide distance is the menu's natural height.
        menuLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        float maxTranslation = menuLayout.getMeasuredHeight();
        // menuTranslating lets slideInMenu stop this slide if the menu is reopened before it
        // finishes.
        menuTranslating = true;
        menuTranslation = 0;
        Timer timer = new Timer();
        // A Timer task runs immediately and then every millisecond; it receives the maximum
        // distance, the body and the timer itself.
        timer.schedule(new SlideAnimationTask(this, maxTranslation, menuBody, timer), 0, 1);
    }

    private void handleSubscribeClick() {
        // Unless either code is "gmccappTF", the label is tracked and then handled by
        // handleOrderAction; transfer products open the transfer screen.
        if (!TextUtils.equals(subBean.getCode(), "gmccappTF") && !TextUtils.equals(detailBean.getCode(), "gmccappTF")) {
            String state = handleButton.getText().toString();
            if (TextUtils.equals(state, "我要办理")) {
                CalnenixDC.dcTrack("我要办理", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", headerTitleText});
            } else if (TextUtils.equals(state, "确认办理")) {
                // The confirm event carries the picked price, e.g. "确认办理_10元".
                if (selectedSonProduct != null) {
                    String price = selectedSonProduct.getPrice();
                    CalnenixDC.dcTrack("确认办理" + "_" + price, new String[]{
                            "WT.ev", "click", "WT.sys", "button",
                            "WT.pagetitle", headerTitleText});
                } else {
                    CalnenixDC.dcTrack("确认办理", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", headerTitleText});
                }
            }
            handleOrderAction();
        } else {
            Intent shiftIntent = new Intent();
            shiftIntent.setAction("com.welveren.gmcchh.ui.service.ProductAreaOptimizationFlowShift");
            shiftIntent.putExtra("back_title", "返回");
            IntentRouter.getInstance().startGuardedIntent(ProductAreaOptimizationDetailActivity.this, shiftIntent, true);
        }
    }

    /**
     * Description:处理是否显示分享界面
     *
     * @param shareBean
     */
    void handleShareResult(ShareBean shareBean) {
        // Nothing is shown unless the share bean is present and marked isNoShowDownload.
        if (shareBean != null && shareBean.isNoShowDownload) {
            // 分享信息完整时直接显示成功界面
            if (shareBean.description != null && shareBean.title != null && shareBean.url != null
                    && shareBean.picture != null) {
                showSuccessDialog(shareBean);
            } else {
                createTipDialog(shareBean).show();
            }
        }
    }

    @SuppressLint({"NewApi", "InflateParams"})
    public Dialog createTipDialog(ShareBean shareBean) {
        // 创建dialog
        Dialog dialog = new Dialog(this, R.style.dialog_no_bg);
        LayoutInflater inflater = LayoutInflater.from(this);
        dialog.setCanceledOnTouchOutside(false);
        View contentView = inflater.inflate(R.layout.common_dialog, null);
        LinearLayout linearContent = (LinearLayout) contentView.findViewById(R.id.linearContent);
        linearContent.setBackgroundDrawable(getResources().getDrawable(R.drawable.common_dialog_white_bg2));
        // 标题
        TextView tipsTv = (TextView) contentView.findViewById(R.id.tipsTv);
        tipsTv.setGravity(Gravity.CENTER);
        tipsTv.setTextSize(20f);
        tipsTv.setTextColor(Color.parseColor("#666666"));
        tipsTv.setText("提示");
        // 标题上面的横线
        View viewLinTitle = contentView.findViewById(R.id.viewLinTitle);
        viewLinTitle.setVisibility(View.GONE);
        // 内容2
        View contentTv2 = contentView.findViewById(R.id.contentTv2);
        contentTv2.setVisibility(View.GONE);
        // 标题下面的横线
        View viewLine5 = contentView.findViewById(R.id.viewLine5);
        viewLine5.setVisibility(View.GONE);
        // 内容3
        TextView contentTv3 = (TextView) contentView.findViewById(R.id.contentTv3);
        contentTv3.setVisibility(View.VISIBLE);
        // The message is the share bean's montage text.
        contentTv3.setText(shareBean.montageStr);
        contentTv3.setGravity(Gravity.CENTER);
        // 底部左按钮
        TextView cancelTv = (TextView) contentView.findViewById(R.id.cancelTv);
        cancelTv.setTextColor(Color.parseColor("#0085CE"));
        cancelTv.setText("再逛逛");
        cancelTv.setTextSize(19f);
        // 底部右按钮（跳转优惠券）
        TextView okTv = (TextView) contentView.findViewById(R.id.okTv);// 确认
        okTv.setText("去优惠券看看");
        okTv.setTextSize(19f);
        // 分隔线下面的布局
        View contentRl = contentView.findViewById(R.id.contentRl);
        contentRl.setVisibility(View.GONE);
        dialog.setContentView(contentView);
        dialog.show();

        // The right button's listener gets the dialog; the left one is "再逛逛".
        okTv.setOnClickListener(new CouponClickListener(this, dialog));

        cancelTv.setOnClickListener(new DialogDismissClickListener(this, dialog));

        // The dialog is returned already shown.
        return dialog;
    }

    /**
     * Description:显示办理成功的分享界面
     */
    private void showSuccessDialog(ShareBean shareBean) {
        // Share dialog retitled "办理成功" with the montage text as subtitle.
        ShareManager.getInstance().createShareDialog(this, shareBean, null).setSubTitle(shareBean.montageStr).setTitle("办理成功")
                .show();
    }

    private void registerRoamingReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Listens for the roaming screen's action string; registered once per screen and removed
        // in onDestroy.
        intentFilter.addAction("com.welveren.gmcchh.ui.service.RoamingSubscriptionDetailsActivity");
        registerReceiver(roamingReceiver, intentFilter);
    }

    final void openRoamingDetails() {
        Intent roamingIntent = new Intent();
        roamingIntent.setAction("com.welveren.gmcchh.RoamingSubscriptionDetailsActivity");
        // The roaming list travels as a Serializable in a bundle together with the header title.
        roamingIntent.putExtra(EXTRA_HEADER_TITLE, headerTitleText);
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_QUERY_ROAMING_BEANS, roamingBeans);
        roamingIntent.putExtras(bundle);
        IntentRouter.getInstance().startGuardedIntent(ProductAreaOptimizationDetailActivity.this, roamingIntent, true);
    }

    void showNoticeDialog(String message) {
        // A null message shows nothing; the single button's listener gets the dialog.
        if (message != null) {
            RoundedDialog noticeDialog = new RoundedDialog(this);
            noticeDialog.setTitleText("温馨提示");
            noticeDialog.setContent(message);
            noticeDialog.setSingleColor("#0085d0");
            noticeDialog.setSingleText("确定");
            noticeDialog.setOnSingleClickListener(new WidgetDismissListener(this, noticeDialog));
            noticeDialog.show();
        }
    }

    class SubBusinessItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position is used as the index into detailBean's sub-product list, so the
            // adapter's rows must follow that list's order.
            selectedPrice = detailBean.getSonProductList().get(position).getPrice();

            CalnenixDC.dcTrack(selectedPrice, new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", headerTitleText});
            // 设置GridView选中状态
            subBusinessAdapter.selectPosition(position);
        }
    }

    /**
     * Object that the page's script calls through the interface added in setupWebView.
     */
    class JsBridge {
        @JavascriptInterface
        public void shareBidding(int poolId, String callbackName) {
            // Returns early when the callback name matches one of these method names, ignoring
            // case.
            String[] blackList = {"getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"};
            for (String name : blackList) {
                if (callbackName.equalsIgnoreCase(name)) {
                    return;
                }
            }
        }

        /**
         * @param jsonResp json请求内容，包含servicename和reqData，如 "reqData":{"param":"11", "operation":"get","data":null}
         */
        @JavascriptInterface
        public void commonServer(String jsonResp) {
            // Requests whose whole text equals one of these method names, ignoring case, are
            // dropped before parsing.
            String[] blackList = {"getClass", "hashCode", "notify", "notifyAll", "equals", "toString", "wait"};

            boolean blocked = false;
            for (String name : blackList) {
                if (jsonResp.equalsIgnoreCase(name)) {
                    blocked = true;
                    break;
                }
            }
            if (!blocked) {
                JSONObject request = null;
                try {
                    request = new JSONObject(jsonResp);
                    // The service name is kept in the field and used again in the reply.
                    serviceName = request.optString("servicename");
                    JSONObject requestData = request.optJSONObject("reqData");
                    // A request without a reqData object is ignored.
                    if (requestData == null) {
                        return;
                    }
                    // 接口名称
                    if (TextUtils.equals("GMCCJS_000_000_000_001", serviceName)) {
                        // 跳转界面code
                        String code = requestData.optString("code");
                        Bundle config = new Bundle();
                        config.putString("js_jump_func_code_key", code);
                        // Only the jump code "GMCCAPP_001_009" is routed, with request code "057"
                        // and the product's name and code.
                        if (TextUtils.equals(code, "GMCCAPP_001_009")) {
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("requestCode", "057");
                            map.put("name", detailBean.getName());
                            map.put("code", detailBean.getCode());
                            IntentRouter.getInstance().handleJsJump(ProductAreaOptimizationDetailActivity.this, config,
                                    map);
                        }
                    } else {
                        // 查询
                        requestData.optString("param");
                        String operation = requestData.optString("operation");
                        requestData.optString("data");
                        // Other services answer only the "get" operation, and only once detailBean
                        // exists.
                        if (!TextUtils.isEmpty(operation) && !TextUtils.isEmpty(serviceName)) {
                            if (TextUtils.equals("get", operation)) {
                                // 返回数据
                                if (detailBean != null) {
                                    // Example: service "S" with response {"a":1} gives
                                    // {"servicename":"S","respData":{"data":{"a":1}}}; an empty
                                    // response becomes the JSON empty string "".
                                    String respJson = detailBean.getResponse();
                                    if (TextUtils.isEmpty(respJson)) {
                                        respJson = "\"\"";
                                    }
                                    String js = "{\"servicename\":\""
                                            + serviceName
                                            + "\",\"respData\":{\"data\":"
                                            + respJson
                                            + "}}";
                                    // The reply goes to jsHandler as message 0 instead of straight
                                    // to the WebView.
                                    Message message = new Message();
                                    message.what = 0;
                                    message.obj = js;
                                    jsHandler.sendMessage(message);
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON is printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 返回键：菜单弹出时收起菜单，否则关闭界面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back hides the menu while its backdrop is VISIBLE or INVISIBLE, and closes the
            // screen when it is GONE.
            switch (popBgLayout.getVisibility()) {
                case View.VISIBLE:
                case View.INVISIBLE:
                    hideMenu();
                    break;
                // 未出现弹框
                case View.GONE:
                    finish();
                    break;
                default:
                    break;

            }
        }
        // Returns true for every key, so other keys are consumed here as well.
        return true;
    }


    @Override
    public void onProductSelected(SonProductBean sonProductBean) {
        // The pick is always stored for ordering; the change row is shown only while the
        // current-package strip is up or a change is in progress.
        this.selectedSonProduct = sonProductBean;
        if (showCurrentInfo || changingPackage) {
            // 改变包月流量的信息
            if (changePackageLayout.getVisibility() == View.GONE) {
                changePackageLayout.setVisibility(View.VISIBLE);
            }
            // The target row shows the picked price and slides up from its measured height over
            // 500ms.
            targetPackageView.setText(sonProductBean.getPrice());
            changePackageLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            float fromYDelta = changePackageLayout.getMeasuredHeight();
            changePackageLayout.clearAnimation();
            TranslateAnimation pushAnimation = new TranslateAnimation(0, 0, fromYDelta, 0);
            pushAnimation.setDuration(500);
            pushAnimation.setFillAfter(true);
            changePackageLayout.setAnimation(pushAnimation);
            pushAnimation.startNow();
        }
    }

}
