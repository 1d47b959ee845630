/*
 * Shows one product's detail screen: a header, an icon, brand, city and price lines, two web-view
 * tabs, and an action button whose current label decides whether a tap orders, cancels or
 * confirms. The bean comes from the launching intent or, when absent, is fetched by code through
 * loadDetailDao. showDetail then fills the views and, for introduction type "1" without a sub
 * list, queries the ordering-relations DAO for that product. When a sub list exists, the order
 * button opens a bottom panel sized from the item count, and grid taps re-query ordering for the
 * chosen item. Ordering and cancelling go through separate DAOs whose callback objects reach the
 * private methods through the static access bridges, while a receiver registered in onResume
 * listens for login success and timeout broadcasts.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.ViewPagerAdapter;
import adapter.SubBusinessAdapter;
import base.BaseActivity2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.daos.BusinessManagementDetailDao;
import com.welveren.gmcchh.core.daos.BusinessOrderingRelationsDao;
import com.welveren.gmcchh.core.daos.BusinessUnsubscribeDao;
import com.welveren.gmcchh.core.daos.BusinessUnsubscribeDao2;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 产品详情页
 */
public class BusinessManagementDetailsActivity extends BaseActivity2 implements
        View.OnClickListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_EXPANDED = 1;
    /**
     * 产品详情代码
     */
    public static final String EXTRA_BUSINESS_DETAILS_CODE = "business_details_code";
    /**
     * 产品详情
     */
    public static final String EXTRA_BUSINESS_DETAILS_BEAN = "business_details_bean";
    /**
     * 头部返回按钮
     */
    private TextView headerBackText;
    /**
     * 头部返回按钮背景
     */
    private LinearLayout headerBackButton;
    /**
     * 头部标题
     */
    private TextView headerTitleText;
    /**
     * 返回按钮文字
     */
    private String backTitle;
    /**
     * 头部标题
     */
    private String headerTitle;
    /**
     * 资费标准
     */
    private TextView priceText;


    /**
     * Tapping this header image builds and shows the drop-down menu with the my-business and
     * search entries.
     */
    private ImageView headerRightImage;

    /**
     * 头部布局
     */
    private View inHeadView;
    /**
     * 加载及错误布局
     */
    RelativeLayout loadingLayout;
    /**
     * Shown with failureMessageText when showDetail gets a null bean; tapping it either re-shows
     * the intent's bean or fetches again by code.
     */
    LinearLayout reloadView;
    TextView failureMessageText;
    /**
     * 正文布局
     */
    LinearLayout contentLayout;
    private ImageView productIconImage;
    private TextView brandText;
    private TextView cityText;
    /**
     * 详情切换布局
     */
    private MyNotChangeViewPager detailsPager;
    /**
     * Made visible just before the sub-business panel is shown.
     */
    LinearLayout popBgLayout;
    private LinearLayout introductionTagLayout;
    private TextView introTabText;
    private TextView introIndicator;
    private LinearLayout reminderTagLayout;
    private TextView reminderTabText;
    private TextView reminderIndicator;
    WebView detailWebView;
    WebView detailWebViewSecond;
    private ViewPagerAdapter pagerAdapter;
    private View detailViewFirst;
    private View detailViewSecond;
    private List<View> pageViews;
    RelativeLayout handleLayout;
    /**
     * The trimmed label of this button selects the branch in handleButtonClick, so any text other
     * than the four matched labels makes a logged-in tap do nothing.
     */
    Button handleButton;
    private Intent intent;
    private DisplayImageOptions displayOptions;
    /**
     * Set from the intent extra in initContentAndLoad; showDetail takes its own parameter of the
     * same name and does not assign this field.
     */
    BusinessManagementDetailBean detailBean;
    String subCode;
    private String detailCode;
    /**
     * Set to the first sub item when ordering starts, or to the tapped grid item; the two confirm
     * branches read its price for their dialog text.
     */
    BusinessManagementDetailBean.BusinessManagementDetailSubBean selectedSubBean;
    /**
     * Whether this is null decides the prodType sent by requestSubBusiness and whether
     * showSubBusinessPopup builds anything at all.
     */
    List<BusinessManagementDetailBean.BusinessManagementDetailSubBean> subBeanList;
    /**
     * The four DAOs are created together in initIntentAndDaos and each is cleared in onDestroy;
     * subscribe uses the "2" class and cancel uses the other unsubscribe class.
     */
    private BusinessOrderingRelationsDao detailDao;
    private BusinessUnsubscribeDao2 subscribeDao;
    private BusinessUnsubscribeDao cancelDao;
    private BusinessManagementDetailDao loadDetailDao;
    /**
     * 面板完整高度
     */
    int windowHeight;
    /**
     * 面板高度微调基准单位
     */
    int unitHeight;
    /**
     * 多级菜单面板
     */
    private PopupWindow subPopupWindow;
    /**
     * Non-null while the sub-business panel is treated as open, which makes the next
     * showSubBusinessPopup call close it instead of opening another.
     */
    private PopupWindow currentPopup;
    /**
     * 多级菜单面板层布局
     */
    private RelativeLayout menuLayout;
    /**
     * 多级菜单面板触摸层布局
     */
    private LinearLayout touchLayout;
    /**
     * 关闭多级菜单图标
     */
    private ImageView closeSubMenuImage;
    /**
     * 业务列表视图
     */
    private GridView subBusinessGrid;
    /**
     * 业务列表适配器
     */
    private SubBusinessAdapter subBusinessAdapter;

    final String headerStyle = "<style type='text/css'>img { max-width: 100%%; width: auto; height: auto; }</style>";

    /**
     * 供回调类调用
     */
    static void accessRequestSubBusiness(BusinessManagementDetailsActivity activity, String code,
                                         boolean isBefore, OrderCallback callback) {
        // These package-private static methods let callback classes in the same package reach
        // private methods of a given activity instance.
        activity.requestSubBusiness(code, isBefore, callback);
    }

    static void accessShowDetail(BusinessManagementDetailsActivity activity, BusinessManagementDetailBean bean) {
        activity.showDetail(bean);
    }

    static void accessSubscribe(BusinessManagementDetailsActivity activity, String code) {
        activity.subscribe(code);
    }

    static void accessCancel(BusinessManagementDetailsActivity activity, String code) {
        activity.cancel(code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound before state is set because initState writes header texts and may call
        // showDetail, which touches those views; listeners are attached last.
        setContentView(R.layout.activity_business_details_layout);

        initViews();
        initState();
        initListeners();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        initHeaderViews();
        initContentViews();
        initHandleViews();
    }

    /**
     * 初始化头部控件
     */
    private void initHeaderViews() {
        inHeadView = this.findViewById(R.id.inHead);
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleText = (TextView) findViewById(R.id.text_header_title);

        headerRightImage = (ImageView) findViewById(R.id.imgbtn_header_right2);
    }

    /**
     * 初始化内容控件
     */
    private void initContentViews() {
        loadingLayout = (RelativeLayout) findViewById(R.id.rlLoading);
        reloadView = (LinearLayout) findViewById(R.id.txt_reload);
        failureMessageText = (TextView) findViewById(R.id.error_message);
        contentLayout = (LinearLayout) findViewById(R.id.llBody);
        productIconImage = (ImageView) findViewById(R.id.ivProductIcon);
        brandText = (TextView) findViewById(R.id.tvBrand);
        cityText = (TextView) findViewById(R.id.tvCity);
        priceText = (TextView) findViewById(R.id.tvDesc);
        detailsPager = (MyNotChangeViewPager) findViewById(R.id.vpProductDetails);
        introductionTagLayout = (LinearLayout) findViewById(R.id.llProductIntroductionTag);
        introTabText = (TextView) findViewById(R.id.tvProductIntroduction);
        introIndicator = (TextView) findViewById(R.id.vProductIntroduction);
        reminderTagLayout = (LinearLayout) findViewById(R.id.llReminderTag);
        reminderTabText = (TextView) findViewById(R.id.tvReminder);
        reminderIndicator = (TextView) findViewById(R.id.vReminder);
        popBgLayout = (LinearLayout) findViewById(R.id.llPopBg);

        LayoutInflater inflater = LayoutInflater.from(this);
        detailViewFirst = inflater.inflate(
                R.layout.activity_product_details_sub_layout, null);
        detailWebView = (WebView) detailViewFirst
                .findViewById(R.id.wvProductDetails);
        detailViewSecond = inflater
                .inflate(R.layout.activity_product_details_sub_layout, null);
        detailWebViewSecond = (WebView) detailViewSecond
                .findViewById(R.id.wvProductDetails);
    }

    /**
     * 初始化操作控件
     */
    private void initHandleViews() {
        handleLayout = (RelativeLayout) findViewById(R.id.rlHandle);
        handleButton = (Button) findViewById(R.id.btnHandle);
        // The pre-draw listener is attached to the handle layout's view tree, so it fires before
        // that layout is drawn.
        handleLayout.getViewTreeObserver().addOnPreDrawListener(
                new HeaderPreDrawListener(this));
    }

    /**
     * 初始化其他状态
     */
    private void initState() {
        // The intent and DAOs must exist first, since the header texts read intent extras and the
        // content step may immediately start a fetch or an ordering request.
        initIntentAndDaos();
        initHeaderTexts();
        initContentAndLoad();
    }

    /**
     * 初始化intent和daos
     */
    private void initIntentAndDaos() {
        intent = getIntent();
        // Icons are cached in memory and on disk and scaled exactly, and the same placeholder
        // drawable is used while loading, for an empty URI and on failure.
        displayOptions = new DisplayImageOptions.Builder()
                .resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .considerExifParams(true)
                .showImageForEmptyUri(R.drawable.prestrain_loading)
                .showImageOnFail(R.drawable.prestrain_loading)
                .showImageOnLoading(R.drawable.prestrain_loading)
                .build();
        detailDao = new BusinessOrderingRelationsDao();
        subscribeDao = new BusinessUnsubscribeDao2();
        cancelDao = new BusinessUnsubscribeDao();
        loadDetailDao = new BusinessManagementDetailDao();
    }

    /**
     * 初始化头部文字
     */
    private void initHeaderTexts() {
        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            // An empty or missing back_title extra falls back to this default label.
            backTitle = "返回";
        }
        headerBackText.setText(backTitle);
        headerTitle = intent.getStringExtra("header_title");
        headerTitleText.setText(headerTitle);
        // The right header image is set and made visible here; its click opens the menu popup.
        headerRightImage.setImageResource(R.drawable.product_type_pop_4);
        headerRightImage.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化内容及预加载
     */
    private void initContentAndLoad() {
        initDetailWebView();
        initSubWebView();

        // Page order matters: index 0 is the introduction page and index 1 the reminder page,
        // matching the setCurrentItem calls in the two tab methods.
        pageViews = new ArrayList<>();
        pageViews.add(detailViewFirst);
        pageViews.add(detailViewSecond);
        pagerAdapter = new ViewPagerAdapter(pageViews);
        detailsPager.setAdapter(pagerAdapter);

        contentLayout.getViewTreeObserver().addOnPreDrawListener(
                new ContentPreDrawListener(this));
        detailCode = intent.getStringExtra(EXTRA_BUSINESS_DETAILS_CODE);
        detailBean = (BusinessManagementDetailBean) intent.getSerializableExtra(EXTRA_BUSINESS_DETAILS_BEAN);
        // A bean passed in the intent is shown directly with no network call; otherwise the detail
        // is loaded by the code extra.
        if (detailBean != null) {
            showDetail(detailBean);
        } else {
            fetchDetail(detailCode);
        }
    }

    /**
     * 显示产品详情
     */
    private void showDetail(BusinessManagementDetailBean detailBean) {
        // A null bean hides the loading layout and shows the reload view with a failure message,
        // so the user can retry by tapping it.
        if (detailBean == null) {
            loadingLayout.setVisibility(View.GONE);
            reloadView.setVisibility(View.VISIBLE);
            failureMessageText.setText("加载失败,请稍候再试!");
        } else {
            loadingLayout.setVisibility(View.GONE);
            reloadView.setVisibility(View.GONE);
            headerTitleText.setText(detailBean.getName());
            ImageLoader.getInstance().displayImage(detailBean.getImage(), productIconImage,
                    displayOptions);
            brandText.setText("适用品牌：" + detailBean.getBrand());
            cityText.setText("适用地市：" + detailBean.getCity());
            priceText.setText("资费标准：" + detailBean.getPrice());
            // Posting through a new Handler runs the content task on this thread's looper after
            // showDetail returns, not inline.
            new Handler().post(new DetailContentTask(this, detailBean));

            String isIntroductionType = detailBean.getIsIntroductionType();
            // subBeanList is assigned before the type check, so when it is null the following
            // request sends prodType "0".
            subBeanList = detailBean.getSubBeanList();
            // Type "0" disables the action button, type "1" enables it, and any other value leaves
            // the button's enabled state unchanged.
            if (TextUtils.equals(isIntroductionType, "0")) {
                handleButton.setEnabled(false);
            } else if (TextUtils.equals(isIntroductionType, "1")) {
                handleButton.setEnabled(true);
                if (subBeanList == null) {
                    requestSubBusiness(
                            detailBean.getCode(),
                            true,
                            new ProductOrderStateCallback(this, detailBean));
                }
            }
        }
    }

    /**
     * 初始化网页
     */
    @SuppressLint("NewApi")
    private void initDetailWebView() {
        // Both web views get identical settings: JavaScript on, no cache, zoom allowed without the
        // built-in controls, and overview mode so wide pages are fitted.
        WebSettings settings = detailWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(false); // 设置内置的缩放控件
        settings.setLoadWithOverviewMode(true);

        detailWebView.requestFocusFromTouch();
        // Below API 17 the named JavaScript interface is removed from this web view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            detailWebView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        detailWebView.setDownloadListener(new ProductDownloadListener(this));
    }

    /**
     * 初始化网页
     */
    @SuppressLint("NewApi")
    private void initSubWebView() {
        WebSettings settings = detailWebViewSecond.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSupportZoom(true); // 支持缩放
        settings.setBuiltInZoomControls(false); // 设置内置的缩放控件
        settings.setLoadWithOverviewMode(true);

        detailWebViewSecond.requestFocusFromTouch();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            detailWebViewSecond.removeJavascriptInterface("searchBoxJavaBridge_");
        }
        detailWebViewSecond
                .setDownloadListener(new ProductDownloadListener(this));
    }

    /**
     * 初始化监听器
     */
    private void initListeners() {
        setHeaderListeners();
        setBodyListeners();
        setButtonListener();
    }

    /**
     * 设置头部监听器
     */
    private void setHeaderListeners() {
        headerBackButton.setOnClickListener(this);
        headerRightImage.setOnClickListener(this);
    }

    /**
     * 设置正文监听器
     */
    private void setBodyListeners() {
        introductionTagLayout.setOnClickListener(this);
        reminderTagLayout.setOnClickListener(this);
        reloadView.setOnClickListener(this);
    }

    /**
     * 设置按钮监听器
     */
    private void setButtonListener() {
        handleButton.setOnClickListener(this);
    }

    /**
     * Registered in onResume for the login success and timeout actions and unregistered in
     * onDestroy.
     */
    BroadcastReceiver loginReceiver = new LoginReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        intentFilter.addAction("com.welveren.gmcchh_LOGIN_TIMEOUT");
        registerReceiver(loginReceiver, intentFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The sub-business panel is dismissed on pause only when the router's last recorded action
        // is the login action, the same action handleButtonClick routes to for users who are not
        // logged in.
        if (TextUtils
                .equals(IntentRouter.lastAction, "com.welveren.gmcchh.LOGIN")) {
            dismissSubPopup();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks only matter if onCreate stopped before initIntentAndDaos ran.
        if (detailDao != null) {
            detailDao.clear();
        }
        if (subscribeDao != null) {
            subscribeDao.clear();
        }
        if (cancelDao != null) {
            cancelDao.clear();
        }
        if (loadDetailDao != null) {
            loadDetailDao.clear();
        }
        unregisterReceiver(loginReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llProductIntroductionTag:
                showIntroTab();
                break;
            case R.id.llReminderTag:
                showReminderTab();
                break;
            case R.id.btnHandle:
                handleButtonClick();
                break;
            case R.id.txt_reload:
                // With no code extra the only source is the intent bean, so showDetail is called
                // again, which shows the failure view once more if that bean is null.
                if (TextUtils.isEmpty(detailCode)) {
                    showDetail(detailBean);
                } else {
                    fetchDetail(detailCode);
                }
                break;
            case R.id.btn_header_back:
                CalnenixDC.dcTrack(
                        "返回",
                        new String[]{"WT.ev", "click", "WT.sys", "button",
                                "WT.pagetitle", headerTitle});
                try {
                    dismissSubPopup();
                    // The panel is dismissed, then the calling thread pauses 300 ms before
                    // finishing; an interrupt skips the rest of the pause but still finishes.
                    Thread.sleep(300);
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    finish();
                }
                break;
            // These two IDs belong to views inside the menu popup, which registers this activity
            // as their click listener.
            case R.id.linearLayoutMyBusiness:
                openMyBusiness();
                break;
            case R.id.linearLayoutSearch:
                openSearch();
                break;
            // Both the touch layer above the panel and the close icon route here, so tapping
            // either closes the panel and resets the action button.
            case R.id.llTouch:
            case R.id.ivCloseSubMenu:
                dismissSubPopup();
                break;
            case R.id.imgbtn_header_right2:
                showMenuPopup();
                break;

            default:
                break;
        }
    }

    private PopupWindow menuPopup;
    private FrameLayout myBusinessLayout;
    private FrameLayout searchLayout;

    private void showMenuPopup() {

        // A new window and content view are built on every call, and the menu popup field is
        // overwritten each time.
        menuPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LayoutInflater inflater = LayoutInflater.from(this);
        RelativeLayout view = (RelativeLayout) inflater.inflate(
                R.layout.activity_product_type_popwindows, null);
        myBusinessLayout = (FrameLayout) view
                .findViewById(R.id.linearLayoutMyBusiness);
        searchLayout = (FrameLayout) view
                .findViewById(R.id.linearLayoutSearch);
        myBusinessLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        menuPopup.setContentView(view);
        menuPopup.setFocusable(true);
        menuPopup.setOutsideTouchable(true);
        // A background drawable is set so the focusable, outside-touchable window can be dismissed
        // by tapping outside it.
        menuPopup.setBackgroundDrawable(new BitmapDrawable());
        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            // The menu drops below the right header image, shifted 46 dp left and 1 pixel down.
            menuPopup.showAsDropDown(headerRightImage,
                    -DensityUtils.dip2px(this, 46), 1);
        }
    }

    private void openMyBusiness() {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY");
        intent.putExtra("back_title", "业务办理");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        // The menu popup is non-null here because this method is only reached through a click on a
        // view inside that popup.
        menuPopup.dismiss();
    }

    private void openSearch() {
        Intent intent = new Intent();
        intent.setAction("com.welveren.gmcchh.BUSINESS_SEARCH");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        menuPopup.dismiss();
    }

    /**
     * 显示产品介绍
     */
    private void showIntroTab() {
        // The two tab methods mirror each other, giving the active tab the highlight color and a
        // visible indicator and greying the other tab with its indicator hidden.
        introTabText.setTextColor(Color.parseColor("#e40077"));
        introIndicator.setVisibility(View.VISIBLE);
        reminderTabText.setTextColor(Color.parseColor("#666666"));
        reminderIndicator.setVisibility(View.INVISIBLE);
        detailsPager.setCurrentItem(0);
        // The view event is tracked only once a bean has been shown, because the product name
        // forms part of the event label.
        if (detailBean != null) {
            CalnenixDC.dcTrack(detailBean.getName() + "-产品介绍",
                    new String[]{"WT.rh_cgn", "商场", "WT.rh_cgs", "产品区",
                            "WT.ev", "view"});
        }
    }

    /**
     * 显示温馨提示
     */
    private void showReminderTab() {
        introTabText.setTextColor(Color.parseColor("#666666"));
        introIndicator.setVisibility(View.INVISIBLE);
        reminderTabText.setTextColor(Color.parseColor("#e40077"));
        reminderIndicator.setVisibility(View.VISIBLE);
        detailsPager.setCurrentItem(1);
        if (detailBean != null) {
            CalnenixDC.dcTrack(detailBean.getName() + "-温馨提示",
                    new String[]{"WT.rh_cgn", "商场", "WT.rh_cgs", "产品区",
                            "WT.ev", "view"});
        }
    }

    /**
     * 处理按钮点击事件
     */
    private void handleButtonClick() {
        // Users who are not logged in skip every branch below and are sent to the login screen
        // instead.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            String code;
            final String btnText = handleButton.getText().toString().trim();
            final CustomAlertDialog alertDialog;
            // Until a bean has been shown there is nothing to act on, so the tap does nothing.
            if (detailBean == null) {
                return;
            }
            code = detailBean.getCode();
            // "我要退" asks for confirmation before cancelling the product's own code, and the
            // confirm listener receives that code and the dialog.
            if (TextUtils.equals("我要退", btnText)) {
                alertDialog = new CustomAlertDialog(this);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("是否退订" + detailBean.getName() + "？");
                alertDialog.setLeftButton("取消",
                        new OrderDismissListener(this, alertDialog));
                alertDialog.setRightButton("确定",
                        new CancelOrderConfirmListener(this, code, alertDialog));
                alertDialog.show();
            } else if (TextUtils.equals("我要办", btnText)) {
                if (detailBean != null) {
                    CalnenixDC.dcTrack("订购", new String[]{"WT.si_n",
                            detailBean.getName(), "WT.si_x", "1", "WT.ev",
                            "click"});
                }

                // Without sub items the product's own code is offered for ordering in a dialog;
                // with sub items the first one is preselected and its code is queried with a
                // loading dialog instead of asking right away.
                if (subBeanList == null || subBeanList.isEmpty()) {
                    alertDialog = new CustomAlertDialog(this);
                    alertDialog.setTitle("提示");
                    alertDialog.setMessage("是否办理" + detailBean.getName() + "？");
                    alertDialog.setLeftButton("取消",
                            new OrderDismissListener(this, alertDialog));
                    alertDialog.setRightButton("确定", new OrderConfirmListener(this,
                            alertDialog, code));
                    alertDialog.show();
                } else {
                    // Index 0 here matches the selected position that showSubBusinessPopup gives
                    // the adapter, so the highlighted grid item and selectedSubBean agree.
                    selectedSubBean = subBeanList.get(0);
                    code = selectedSubBean.getCode();
                    requestSubBusiness(
                            code,
                            true,
                            new SubOrderCallback(this, code));
                }
            } else if (TextUtils.equals("确认办理", btnText)) {
                // The confirm branches rely on selectedSubBean having been set by an earlier
                // ordering step, since its price is part of the message.
                alertDialog = new CustomAlertDialog(this);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("是否办理" + detailBean.getName() + "（"
                        + selectedSubBean.getPrice() + "）？");
                alertDialog.setLeftButton("取消",
                        new OrderDismissListener(this, alertDialog));
                alertDialog.setRightButton("确定",
                        new ConfirmOrderConfirmListener(this, alertDialog));
                alertDialog.show();
            } else if (TextUtils.equals("确认退订", btnText)) {
                alertDialog = new CustomAlertDialog(this);
                alertDialog.setTitle("提示");
                alertDialog.setMessage("是否退订" + detailBean.getName() + "（"
                        + selectedSubBean.getPrice() + "）？");
                alertDialog.setLeftButton("取消",
                        new OrderDismissListener(this, alertDialog));
                alertDialog.setRightButton("确定",
                        new CancelSubscriptionConfirmListener(this, alertDialog));
                alertDialog.show();
            }
        } else {
            Intent intent = new Intent();
            intent.setAction("com.welveren.gmcchh.LOGIN");
            // The simple class name sent as broadcast_sender is
            // "BusinessManagementDetailsActivity".
            intent.putExtra("broadcast_sender", BusinessManagementDetailsActivity.class.getSimpleName());
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    /**
     * 订购
     *
     * @param code
     */
    private void subscribe(String code) {
        if (detailBean != null) {
            CalnenixDC.dcTrack(detailBean.getName(), new String[]{
                    "WT.si_n", code, "WT.si_s", "1"});
        }
        // The loading dialog is tied to the DAO that runs the request; subscribing sends a JSON
        // object holding only the code.
        showLoadingDialog(subscribeDao);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        subscribeDao.unsubscribe(true, CommonUtils.toJsonString(paramsMap), new SubscribeCallback(this));
    }

    /**
     * 取消订购
     *
     * @param code
     */
    private void cancel(String code) {
        // Tracking marks a cancel with "-1" where subscribe uses "1", under the same product name
        // and code keys.
        if (detailBean != null) {
            CalnenixDC.dcTrack(detailBean.getName(), new String[]{
                    "WT.si_n", code, "WT.si_s", "-1"});
        }
        showLoadingDialog(cancelDao);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        cancelDao.unsubscribe(true, CommonUtils.toJsonString(paramsMap), new CancelCallback(this));
    }

    /**
     * 生成多级菜单面板
     */
    final void showSubBusinessPopup() {
        if (subBeanList != null) {
            // A second call while the panel is open closes it and returns, so repeated calls
            // toggle the panel.
            if (currentPopup != null) {
                currentPopup.dismiss();
                currentPopup = null;
                return;
            }
            // Heights are measured in units where 44 equals unitHeight; for example, unitHeight 88
            // gives a ratio of 2.0.
            float ratio = (float) unitHeight / 44;
            int itemCount;
            int rowCount;
            int gapCount;

            itemCount = subBeanList.size();
            // Two items fit per row, so the row count is the item count divided by two, rounded
            // up: 5 items give 3 rows and 2 gaps.
            if (itemCount % 2 == 0) {
                rowCount = itemCount / 2;
            } else {
                rowCount = itemCount / 2 + 1;
            }
            gapCount = rowCount - 1;
            int gridItemHeight = 34;
            int gridItemRowInterval = 16;
            // With 5 items the weight is 106 + 34 × 3 + 16 × 2 = 240, which at ratio 2.0 rounds to
            // a menu height of 480. An empty list gives 0 rows, −1 gaps and a weight of 90.
            int exactWeight = 106
                    + gridItemHeight * rowCount
                    + gridItemRowInterval * gapCount;
            int menuHeight = Math.round(ratio * exactWeight);
            // The menu height is capped at the full window height; with windowHeight 1000 and a
            // menu of 480 the touch layer gets 520, while windowHeight 400 caps the menu at 400
            // and leaves 0.
            if (menuHeight >= windowHeight) {
                menuHeight = windowHeight;
            }
            int touchHeight = windowHeight - menuHeight;
            // After the cap, touchHeight can only be zero, which happens when the menu fills the
            // window; the touch layer is then hidden below.
            if (touchHeight <= 0) {
                menuHeight = windowHeight;
            }
            // The window always spans the whole windowHeight; the menu sits at its bottom and the
            // touch layer fills the space above it.
            subPopupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
            currentPopup = subPopupWindow;
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.activity_sub_business_pop_layout,
                    null);
            touchLayout = (LinearLayout) view.findViewById(R.id.llTouch);
            closeSubMenuImage = (ImageView) view
                    .findViewById(R.id.ivCloseSubMenu);
            subBusinessGrid = (GridView) view.findViewById(R.id.gvSubBusiness);
            menuLayout = (RelativeLayout) view.findViewById(R.id.rlMenu);

            subBusinessAdapter = new SubBusinessAdapter(BusinessManagementDetailsActivity.this, subBeanList);
            subBusinessGrid.setAdapter(subBusinessAdapter);
            closeSubMenuImage.setOnClickListener(this);
            touchLayout.setOnClickListener(this);
            subBusinessGrid.setOnItemClickListener(new SubItemClickListener());
            subPopupWindow.setContentView(view);
            // Outside touches are not taken, so the panel closes through the close icon, the touch
            // layer, back handling or its dismiss listener path.
            subPopupWindow.setOutsideTouchable(false);
            subPopupWindow.setFocusable(true);
            subPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            subPopupWindow.setAnimationStyle(R.style.popwin_anim_style);

            RelativeLayout.LayoutParams menuLayoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, menuHeight);
            // This pins the menu to the bottom of the popup so that the touch layer sits above it.
            menuLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            menuLayout.setLayoutParams(menuLayoutParams);
            if (touchHeight <= 0) {
                touchLayout.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams touchLayoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, touchHeight);
                touchLayout.setLayoutParams(touchLayoutParams);
            }
            popBgLayout.setVisibility(View.VISIBLE);
            // The panel drops down directly below the header view while the background layer is
            // shown behind the content.
            subPopupWindow.showAsDropDown(inHeadView, 0, 0);

            subPopupWindow.setOnDismissListener(new SubPopupDismissListener(this));
            // The first item is selected in the adapter every time the panel opens.
            subBusinessAdapter.setSelectedPosition(0);
        }
    }

    /**
     * 隐藏多级菜单面板
     */
    final void dismissSubPopup() {
        // The button is reset to the plain order state even if the panel was already closed, as
        // long as it was built once; clearing currentPopup lets the next show call build a new
        // panel.
        if (subPopupWindow != null) {
            subPopupWindow.dismiss();
            handleButton.setText("我要办");
            handleButton.setEnabled(true);
            handleButton.setBackgroundResource(R.drawable.btn_green_bg);
            currentPopup = null;
        }
    }

    /**
     * 请求业务数据
     *
     * @param code     业务代码
     * @param isBefore 是否显示加载提示
     * @param callback 回调
     */
    private void requestSubBusiness(String code, boolean isBefore,
                                    OrderCallback callback) {
        // The same flag controls the loading dialog here and is also handed to the wrapping
        // callback together with the caller's callback.
        if (isBefore) {
            showLoadingDialog(detailDao);
        }
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        // prodType is "1" when a sub list is known and "0" otherwise; a first query from
        // showDetail therefore sends "0" and a grid tap sends "1".
        String prodType = "0";
        if (subBeanList != null) {
            prodType = "1";
        }
        paramsMap.put("prodType", prodType);
        detailDao.requestOrdering(true, CommonUtils.toJsonString(paramsMap), new SubItemOrderCallback(this, isBefore, callback));
    }

    /**
     * 二级列表被点击
     */
    class SubItemClickListener implements
            GridView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The tapped position is highlighted and its bean becomes selectedSubBean before its
            // code is queried with a loading dialog.
            subBusinessAdapter.setSelectedPosition(position);

            selectedSubBean = (BusinessManagementDetailBean.BusinessManagementDetailSubBean) subBusinessAdapter.getItem(position);
            requestSubBusiness(
                    selectedSubBean.getCode(),
                    true, new SubItemSelectCallback(BusinessManagementDetailsActivity.this));
        }
    }

    /**
     * Callers of requestSubBusiness supply an implementation of this contract, which the request
     * wraps in its own callback object.
     */
    public interface OrderCallback {
        public void onSuccess(String message);

        public void onError(ErrorBean bean);
    }

    /**
     * 加载产品详情
     */
    private void fetchDetail(String code) {
        // The loading layout is shown before the request; the sent JSON holds only the code, which
        // may be null when the intent had no code extra.
        loadingLayout.setVisibility(View.VISIBLE);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("code", code);
        loadDetailDao.loadDetail(true, CommonUtils.toJsonString(paramsMap), new DetailLoadCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so the default back handling never runs; the panel is dismissed
        // and the activity finishes after the same 300 ms pause as the header back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                dismissSubPopup();
                Thread.sleep(300);
                finish();
            } catch (InterruptedException e) {
                e.printStackTrace();
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
