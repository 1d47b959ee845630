/*
 * Drives the data-usage page. A cached DAO fetches the subscriber's flow summary, and the page
 * then shows either an empty "no package" layout with banners or a Gallery. The Gallery's first
 * entry is a locally built total and the others come from per-package details. Selecting an entry
 * recolours the wave gauge, rewrites the remain, used and total texts and swaps the banner pager,
 * which auto-scrolls from a shared Handler. onCreate must run initData before initViews, because
 * initViews ends by issuing the first request. Share and give results return through
 * onActivityResult to toggle their summary rows, and onDestroy releases the receiver, DAO cache,
 * wave and scroll task.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import base.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementTypeBean;
import com.welveren.gmcchh.core.beans.FlowInfoBean;
import com.welveren.gmcchh.core.beans.FlowInfoBean.BannerBean;
import com.welveren.gmcchh.core.beans.FlowInfoBean.FlowDetailBean;
import com.welveren.gmcchh.core.daos.FlowDetailByFlowDao;
import com.welveren.gmcchh.core.daos.FlowRateByPackagesDao;
import com.welveren.gmcchh.thirdparty.slidinglayer.SlidingLayer;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.ProgressDialogHelper;
import com.welveren.gmcchh.widget.WaveView;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

import calleren.dao.FlowInfoDao;

/**
 * 主页面 - 流量管家
 *
 */
public class MyNetworkFlowActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    /**
     * Holds the same value as Activity.RESULT_OK. onActivityResult compares resultCode against
     * this constant, so changing it would stop share and give results from being applied.
     */
    public static final int RESULT_OK = -1;

    /*** 订单状态 - 成功 */
    public static final int ORDER_STATE_SUCCESS = 1;
    /*** 订单状态 - 无 */
    public static final int ORDER_STATE_NONE = 0;
    /** 用户请求的流量值 */
    public static final String EXTRA_REQUEST_FLOW = "request_flow";
    /**
     * Read by onActivityResult with default 0. A value of 1 shows the completed row, -1 restores
     * the "nothing done" row, and any other value, including a missing extra, leaves both rows as
     * they were.
     */
    public static final String EXTRA_ORDER_STATE = "order_state";

    /**
     * Taken from the "back_title" extra in initData and replaced by "返回" when the extra is absent.
     * It is also the page name sent with the hardware back-key tracking event in onKeyDown.
     */
    private String backTitle;
    private TextView titleView;
    private TextView backView;
    private TextView secondLeftView;
    private View backButton;

    /**
     * Horizontal selector over FlowItem entries. This activity is its selection listener, so every
     * selection change runs onItemSelected, which redraws the gauge, labels and banners.
     */
    private Gallery gallery;
    SlidingLayer slidingLayer;
    View contentMoreView;

    View waveContainer;
    View blurBackground;
    /**
     * Both fades span alpha 0 to 0.6 and use fillAfter, so the blur overlay stays at 60% opacity
     * after opening instead of snapping back to its layout alpha.
     */
    private AlphaAnimation fadeInAnimation;
    AlphaAnimation fadeOutAnimation;
    ViewGroup rootView;

    private View shareItem;
    TextView shareText;
    private View givenItem;
    TextView givenText;

    private View gridItem1;
    private View gridItem2;
    private View gridItem3;
    private View gridItem4;

    WaveView waveView;
    View loadingContainer;
    private View loadingSpinner;
    View reloadText;
    TextView reloadMessage;
    private TextView flowUsedText;
    private TextView flowAllText;
    ImageView flowImage;
    /** 查询出的流量数据 */
    private FlowInfoBean flowInfo;

    private View showPackageView;
    /**
     * Built once in initData and shared by every banner page. It resets the target view before
     * loading, caches in memory and on disk, scales exactly and honours EXIF orientation.
     */
    private DisplayImageOptions imageOptions;

    ViewPager bannerPager;
    private View dragToSeeView;

    /**
     * Replaced with a new adapter each time showBanners receives a non-empty list. The new adapter
     * also resets the pager's page count.
     */
    private BannerPagerAdapter bannerAdapter;

    TextView packageNameText;
    private View bottomLine1;
    /**
     * Login state read once in initData. When this is false, the share and give clicks re-read the
     * application's live login state before sending the user to the login screen.
     */
    private boolean loggedIn;

    /**
     * Rebuilt on every showFlowInfo call for a user with a package. Position 0 of its list is
     * always the synthetic total entry.
     */
    private FlowAdapter flowAdapter;
    TextView flowText1;
    TextView flowText2;
    TextView flowText3;
    TextView flowText4;
    ImageView flowIcon5;
    ImageView circleShadow;
    private ImageView circleShadowCopy;
    ImageView networkCircle;
    private View blackBg;
    View bottomView;
    private Button transactButton;
    private View bottomLine;
    private View bottomTwoLine;
    private TextView remindDay;
    TextView remindWeek;
    private ToggleButton remindSwitch;
    /**
     * Points to whichever reminder tab updateRemindState selected last, either remindDay or
     * remindWeek.
     */
    TextView selectedRemind;
    private ImageView bottomCenterLine;

    /**
     * flow dao
     */
    FlowInfoDao flowDao;

    /**
     * flow dao
     */
    private FlowDetailByFlowDao packageDao;

    /**
     * bonus dao.
     */
    private FlowRateByPackagesDao bonusDao;

    /**
     * share item
     */
    View transactShareView;
    /**
     * Summary row for a completed give, paired with noGivenText as its "nothing given"
     * placeholder. All four share and give views start GONE in initViews, and only
     * onActivityResult makes one view of each pair visible.
     */
    View transactGivenView;
    View noShareText;
    View noGivenText;

    /**
     * 未办理流量套餐标题
     */
    private final String unorderedLabel = "未办理流量套餐";
    /**
     * 推荐办理提示语
     */
    private final String promoText = "亲,办一个呗!最低只要XX元!";
    /**
     * Request codes that onActivityResult uses to tell a share result from a give result.
     */
    private final static int REQUEST_CODE_SHARE = 10;
    private final static int REQUEST_CODE_GIVE = 11;

    /**
     * Shown as the header title and used as the page name in the header-back tracking event.
     */
    private CharSequence pageTitle = "流量管家";

    /**
     * Main-thread handler that carries the banner auto-scroll task. showBanners and onDestroy
     * remove pending posts of autoScroll from it.
     */
    private Handler handler = new Handler();
    /**
     * Created with this activity so the task can reach the banner pager. scheduleBannerScroll
     * posts it each time a list of more than one banner is shown.
     */
    private Runnable autoScroll = new BannerAutoScrollTask(this);
    /** 最近一次点击的条目 id, -1 表示无 */
    int lastClickedId = -1;
    /**
     * Registered in onResume for the "com.welveren.gmcchh.LOGIN_SUCCESS" action and unregistered
     * in onDestroy.
     */
    BroadcastReceiver loginReceiver = new LoginSuccessReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_network_flow);

        // initData has to run first. initViews ends with requestFlowInfo, which needs the flowDao,
        // pageCode and loggedIn values that initData sets.
        initData();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(loginReceiver, filter);

        // The tracking array alternates parameter names and values: name, value, name, value.
        CalnenixDC.dcTrack("流量管家", new String[] { "WT.rh_cgn", "服务", "WT.ev", "view", "WT.pagetitle",
                "流量管家" });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        imageOptions = new DisplayImageOptions.Builder().resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(true)
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
        // 流量信息查询(520_009_001_002)，应答按FlowInfoBean读取
        flowDao = new FlowInfoDao() {
            @Override
            protected Object parseResponse(String result) {
                return com.alibaba.fastjson.JSON.parseObject(result, FlowInfoBean.class);
            }
        };
        packageDao = new FlowDetailByFlowDao();
        bonusDao = new FlowRateByPackagesDao();
        backTitle = getIntent().getStringExtra("back_title");
        backTitle = backTitle == null ? "返回" : backTitle;
        loggedIn = GmcchhApplication.getInstance().getUserInfo().isLogined();
        // pageCode comes from BaseActivity. It also forms the prefix of the flow cache table in
        // loadFlowInfo, so it must be set before the first request.
        pageCode = "GMCCAPP_001_003";
    }

    @SuppressLint("NewApi")
    private void initViews() {
        titleView = (TextView) findViewById(R.id.text_header_title);
        backView = (TextView) findViewById(R.id.text_header_back);
        secondLeftView = (TextView) findViewById(R.id.txtview_header_left_second);
        // This second left header text works as the manual refresh control. Its click closes the
        // sliding layer and runs queryFlowRemain with a forced reload.
        secondLeftView.setVisibility(View.VISIBLE);
        secondLeftView.setOnClickListener(this);
        backButton = findViewById(R.id.btn_header_back);

        titleView.setText(pageTitle);

        backView.setText(backTitle);

        loadingContainer = findViewById(R.id.loading_container);
        loadingSpinner = findViewById(R.id.loading_spinner);
        reloadText = findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        dragToSeeView = findViewById(R.id.drag_to_see);
        loadingContainer.setOnClickListener(this);

        bannerPager = (ViewPager) findViewById(R.id.pager);
        packageNameText = (TextView) findViewById(R.id.pack_name);

        transactShareView = findViewById(R.id.transact_view_1);
        transactGivenView = findViewById(R.id.transact_view_2);
        noShareText = findViewById(R.id.text_no_transact1);
        noGivenText = findViewById(R.id.text_no_transact2);

        // With noShareText and noGivenText hidden at start, the first share or give click takes
        // the branch that opens the share or give screen rather than the web page.
        transactShareView.setVisibility(View.GONE);
        transactGivenView.setVisibility(View.GONE);
        noShareText.setVisibility(View.GONE);
        noGivenText.setVisibility(View.GONE);

        fadeInAnimation = new AlphaAnimation(0.0f, 0.6f);
        fadeInAnimation.setDuration(getResources().getInteger(R.integer.activity_anim_duration));
        fadeInAnimation.setFillAfter(true);

        fadeOutAnimation = new AlphaAnimation(0.6f, 0.0f);
        fadeOutAnimation.setDuration(getResources().getInteger(R.integer.activity_anim_duration));
        fadeOutAnimation.setFillAfter(true);

        blackBg = findViewById(R.id.black_bg);
        bottomView = findViewById(R.id.bottom_view);
        bottomLine = findViewById(R.id.line_bottom);
        bottomLine1 = findViewById(R.id.line_bottom1);
        transactButton = (Button) findViewById(R.id.btn_transact);
        flowUsedText = (TextView) findViewById(R.id.flow_used);
        flowAllText = (TextView) findViewById(R.id.flow_all);

        slidingLayer = (SlidingLayer) findViewById(R.id.slidinglayer);
        contentMoreView = findViewById(R.id.content_more);
        rootView = (ViewGroup) findViewById(R.id.root_view);
        circleShadow = (ImageView) findViewById(R.id.circle_shadow);
        circleShadowCopy = (ImageView) findViewById(R.id.circle_shadow_copy);
        bottomCenterLine = (ImageView) findViewById(R.id.bottom_center_line);

        showPackageView = findViewById(R.id.show_package_view);
         flowText1 = (TextView) findViewById(R.id.text_flow_1);
        flowText2 = (TextView) findViewById(R.id.text_flow_2);
        flowText3 = (TextView) findViewById(R.id.text_flow_3);
        flowText4 = (TextView) findViewById(R.id.text_flow_4);
        flowIcon5 = (ImageView) findViewById(R.id.text_flow_5);
        flowImage = (ImageView) findViewById(R.id.img_flow_1);

        waveView = (WaveView) findViewById(R.id.waveView);

        // Software layer only on devices where DeviceInfo allows it.
        if (DeviceInfo.isSdkAtLeast11()) {
            waveView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        waveContainer = findViewById(R.id.wave_container);

        remindDay = (TextView) findViewById(R.id.remind_day);
        remindWeek = (TextView) findViewById(R.id.remind_week);
        remindSwitch = (ToggleButton) findViewById(R.id.switch1);

        networkCircle = (ImageView) findViewById(R.id.network_circle);
        shareItem = findViewById(R.id.item_share);
        givenItem = findViewById(R.id.item_given);
        shareText = (TextView) findViewById(R.id.network_share);
        givenText = (TextView) findViewById(R.id.network_given);

        gridItem1 = findViewById(R.id.grid_item_1);
        gridItem2 = findViewById(R.id.grid_item_2);
        gridItem3 = findViewById(R.id.grid_item_3);
        gridItem4 = findViewById(R.id.grid_item_4);

        bottomTwoLine = findViewById(R.id.botton_two_line);

        gallery = (Gallery) findViewById(R.id.gallery);
        // Entries that are not selected draw at half opacity so the selected package stands out.
        gallery.setUnselectedAlpha(0.5f);

        // Listeners are bound before updateRemindState runs. The switch listener is therefore
        // already attached when that call sets the toggle, and setChecked notifies it whenever the
        // state changes.
        bindListeners();
        // false makes the weekly tab the selected one when the page opens.
        updateRemindState(false);

        // The first load is not forced, so the DAO may answer from its cache for the current
        // number.
        requestFlowInfo();
    }

    /**
     * Hides the reload link, then starts three loads without a loading dialog. The flow summary
     * returns through FlowInfoCallback with a null dialog, and the package list and bonus data
     * load alongside it. This runs at startup and again when the reload link is tapped.
     */
    final void requestFlowInfo() {
        reloadText.setVisibility(View.GONE);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", loggedIn ? GmcchhApplication.getInstance().getUserInfo().getNumber() : GmcchhApplication.getInstance()
                .getUserInfo().getNumber());
        // The JSON text of the params map becomes the DAO cache key, which ties the cached entry
        // to the mobile number.
        String phone = CommonUtils.toJsonString(params);
        loadFlowInfo(false, phone, new FlowInfoCallback(this, null));
        loadPackages(false);
        loadBonus(false);
    }

    /**
     * Sets the shared flowDao before each load. forceRefresh decides whether the cache may answer,
     * cacheKey is the request JSON, and cacheTable is pageCode followed by the current number.
     */
    private void loadFlowInfo(boolean forceRefresh, String phone, FlowInfoCallback callback) {
        flowDao.forceRefresh = forceRefresh;
        flowDao.cacheKey = phone;
        flowDao.cacheTable = pageCode + GmcchhApplication.getInstance().getUserInfo().getNumber();
        flowDao.loadData(callback);
    }

    /**
     * 请求流量及积分
     */
    private void loadBonus(final boolean showLoadingDialog) {
        // showLoadingDialog passes straight into FlowPrefetchCallback. requestFlowInfo passes
        // false and queryFlowRemain passes true.
        bonusDao.queryFlowRateByPackages(true, true, "", new FlowPrefetchCallback<com.welveren.gmcchh.core.beans.FlowRateByPackagesBean>(showLoadingDialog));
    }

    /**
     * 请求套餐列表
     */
    private void loadPackages(final boolean showLoadingDialog) {
        // Same pattern as loadBonus: the dialog flag reaches the callback unchanged, and the other
        // arguments are fixed.
        packageDao.loadFlowDetail(true, true, "", new FlowPrefetchCallback<com.welveren.gmcchh.core.beans.FlowDetailByFlowBean>(showLoadingDialog));
    }

    /**
     * 显示查询出的流量数据
     */
    final void showFlowInfo(FlowInfoBean flowInfo) {
        // The whole method sits in one try block. A null field or a string that Double.parseDouble
        // rejects stops the update at that point and only prints the stack trace, so views changed
        // before the failure keep their new state.
        try {
            this.flowInfo = flowInfo;

            // Without a package, the empty layout is shown and the response's top-level banners
            // fill the pager. No new Gallery adapter is set for this response.
            if (!this.flowInfo.hasFlowPackage) {
                updateFlowState(false);
                showBanners(this.flowInfo.banners);
            } else {
                updateFlowState(true);

                // 更新流量数据值
                if (!loggedIn) {
                    // The remaining amount is written back, formatted to two decimals, only when
                    // the login snapshot is false. The unit is written in both cases, and
                    // "refresh_flow" is broadcast afterwards.
                    GmcchhApplication.getInstance().getUserInfo().setRemainFlow(CommonUtils.formatTwoDecimals(Double.parseDouble(flowInfo.remainValue)));
                }
                GmcchhApplication.getInstance().getUserInfo().setRemainFlowUnit(flowInfo.remainUnit);
                sendBroadcast(new Intent("refresh_flow"));

                // 更新流量详情数据
                ArrayList<FlowItem> idList = new ArrayList<MyNetworkFlowActivity.FlowItem>();
                // One FlowItem is built per detail, in response order. These entries start at
                // Gallery position 1 because the total entry is inserted at position 0 further
                // down.
                for (FlowDetailBean flow : flowInfo.details) {
                    FlowItem item = new FlowItem();
                    item.name = flow.name;
                    item.remainValue = flow.remainValue;
                    item.remainUnit = flow.remainUnit;
                    item.totalValue = flow.totalValue;
                    item.totalUnit = flow.totalUnit;
                    item.usedValue = flow.usedValue;
                    item.usedUnit = flow.usedUnit;

                    item.banners = flow.banners;

                    // The icon is chosen from the package name by CommonUtils. The total entry
                    // instead uses a fixed drawable.
                    item.iconRes = CommonUtils.flowIconResId(item.name);

                    // A zero or negative total skips the division and gives percent 0.
                    if (Double.parseDouble(flow.totalValue) > 0) {
                        // 计算百分比信息
                        double remain = Double.parseDouble(flow.remainValue);
                        // Both values are converted to one unit: G and GB multiply by 1024, K and
                        // KB divide by 1024, B divides by 2048, and any other unit, such as M, is
                        // left as it is. Example: remain 512 M with total 1 GB gives 512 / 1024 *
                        // 100 = 50.
                        boolean isRemainG = flow.remainUnit.compareToIgnoreCase("G") == 0;
                        boolean isRemainGB = flow.remainUnit.compareToIgnoreCase("GB") == 0;
                        if (isRemainG || isRemainGB) {
                            remain *= 1024;
                        }
                        boolean isRemainK = flow.remainUnit.compareToIgnoreCase("K") == 0;
                        boolean isRemainKB = flow.remainUnit.compareToIgnoreCase("KB") == 0;
                        if (isRemainK || isRemainKB) {
                            remain /= 1024;
                        }
                        boolean isRemainB = flow.remainUnit.compareToIgnoreCase("B") == 0;
                        if (isRemainB) {
                            remain /= 2048;
                        }

                        double total = Double.parseDouble(flow.totalValue);
                        boolean isG = flow.totalUnit.compareToIgnoreCase("G") == 0;
                        boolean isGB = flow.totalUnit.compareToIgnoreCase("GB") == 0;
                        if (isG || isGB) {
                            total *= 1024;
                        }
                        boolean isK = flow.totalUnit.compareToIgnoreCase("K") == 0;
                        boolean isKB = flow.totalUnit.compareToIgnoreCase("KB") == 0;
                        if (isK || isKB) {
                            total /= 1024;
                        }
                        boolean isB = flow.totalUnit.compareToIgnoreCase("B") == 0;
                        if (isB) {
                            total /= 2048;
                        }

                        // BigDecimal rounds half up to a whole number, so 12.5 becomes 13. Only
                        // the total entry is clamped at 0 further down; detail entries keep
                        // whatever sign the division gives.
                        item.percent = new BigDecimal(remain / total * 100).setScale(0, BigDecimal.ROUND_HALF_UP)
                                .intValue();
                    } else {
                        item.percent = 0;
                    }

                    idList.add(item);
                }

                // 本地加上"总流量"数据
                FlowItem item = new FlowItem();
                // The total entry uses the top-level summary values and top-level banners, with
                // its own fixed icon.
                item.name = "总流量";
                item.remainValue = flowInfo.remainValue;
                item.remainUnit = flowInfo.remainUnit;
                item.iconRes = R.drawable.flow_item_0;
                item.banners = this.flowInfo.banners;

                item.totalValue = flowInfo.totalValue;
                item.totalUnit = flowInfo.totalUnit;
                item.usedValue = flowInfo.usedValue;
                item.usedUnit = flowInfo.usedUnit;
                // When usage goes past the package, the displayed remain becomes the exceeded
                // amount with a minus sign. onItemSelected then parses it as negative and picks
                // the over-limit branch. The percentage below still uses the unmodified top-level
                // remainValue.
                if (Double.parseDouble(flowInfo.exceededValue) > 0) {
                    item.remainValue = "-" + flowInfo.exceededValue;
                }
                // Same unit conversion as the detail loop, with total converted before remain.
                // Example: total 2 G becomes 2048 and remain 300 K becomes about 0.29. The
                // percentage rounds to 0, which leads to the "exhausted" look in onItemSelected.
                boolean totalHasDenominator = Double.parseDouble(flowInfo.totalValue) > 0;
                if (totalHasDenominator) {
                    // 计算百分比信息
                    double total = Double.parseDouble(flowInfo.totalValue);
                    boolean isG = flowInfo.totalUnit.compareToIgnoreCase("G") == 0;
                    boolean isGB = flowInfo.totalUnit.compareToIgnoreCase("GB") == 0;
                    if (isG || isGB) {
                        total *= 1024;
                    }
                    boolean isK = flowInfo.totalUnit.compareToIgnoreCase("K") == 0;
                    boolean isKB = flowInfo.totalUnit.compareToIgnoreCase("KB") == 0;
                    if (isK || isKB) {
                        total /= 1024;
                    }
                    boolean isB = flowInfo.totalUnit.compareToIgnoreCase("B") == 0;
                    if (isB) {
                        total /= 2048;
                    }

                    double remain = Double.parseDouble(flowInfo.remainValue);
                    boolean isRemainG = flowInfo.remainUnit.compareToIgnoreCase("G") == 0;
                    boolean isRemainGB = flowInfo.remainUnit.compareToIgnoreCase("GB") == 0;
                    if (isRemainG || isRemainGB) {
                        remain *= 1024;
                    }
                    boolean isRemainK = flowInfo.remainUnit.compareToIgnoreCase("K") == 0;
                    boolean isRemainKB = flowInfo.remainUnit.compareToIgnoreCase("KB") == 0;
                    if (isRemainK || isRemainKB) {
                        remain /= 1024;
                    }
                    boolean isRemainB = flowInfo.remainUnit.compareToIgnoreCase("B") == 0;
                    if (isRemainB) {
                        remain /= 2048;
                    }

                    item.percent = new BigDecimal(remain / total
                            * 100).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                } else {
                    item.percent = 0;
                }

                // The clamp keeps the total entry from handing the wave a negative level.
                item.percent = item.percent < 0 ? 0 : item.percent;
                // Index 0 is treated as the total by onItemSelected, which shows the drag hint and
                // the status label only for that position.
                idList.add(0, item);
                // These texts are written here and again by onItemSelected each time a Gallery
                // entry is selected.
                flowAllText.setText(flowInfo.totalValue + flowInfo.totalUnit);
                flowUsedText.setText(flowInfo.usedValue + flowInfo.usedUnit);

                // 设置适配器
                flowAdapter = new FlowAdapter(this, idList);
                // From here on, the Gallery's selection callback, onItemSelected, drives the wave
                // and the labels.
                gallery.setAdapter(flowAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通知区域
     */
    private void showBanners(ArrayList<BannerBean> banners) {
        // A null or empty list hides the pager but keeps its space, since INVISIBLE still takes
        // part in layout.
        if (banners == null || banners.size() == 0) {
            bannerPager.setVisibility(View.INVISIBLE);
        } else {
            bannerPager.setVisibility(View.VISIBLE);
            // The pending task is removed before a new list is shown, so replacing banners does
            // not queue a second post from this path.
            handler.removeCallbacks(autoScroll);
            ArrayList<BannerBean> data = new ArrayList<BannerBean>(banners);
            // A single banner gets an adapter whose count is 1, and no auto-scroll is scheduled.
            if (data.size() == 1) {
                bannerAdapter = new BannerPagerAdapter(banners);
                bannerPager.setAdapter(bannerAdapter);
            } else {
                // Lists of two or three banners are doubled in this local copy. The copy's size
                // only feeds the start position below; the adapter still receives the original
                // list.
                if (data.size() < 4) {
                    data.addAll(banners);
                }

                // The pager starts near the middle of the virtual range at a multiple of the
                // copy's size, so the user can swipe both ways and the first page shows banner 0.
                // Example: 3 banners make a copy of size 6, 500000 % 6 = 2, the start is 499998,
                // and 499998 % 3 = 0 in instantiateItem.
                final int startItem = 500000 - 500000 % data.size();
                bannerAdapter = new BannerPagerAdapter(banners);
                bannerPager.setAdapter(bannerAdapter);
                bannerPager.setCurrentItem(startItem);

                scheduleBannerScroll();
            }
        }
    }

    /**
     * 设置定时滑动，模拟自动轮播效果.
     */
    final void scheduleBannerScroll() {
        // The first scroll happens 5000 ms after the banners appear. Any later scrolls are up to
        // autoScroll itself.
        handler.postDelayed(autoScroll, 5000);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        gallery.setOnItemSelectedListener(this);
        backButton.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        givenItem.setOnClickListener(this);
        gridItem1.setOnClickListener(this);
        gridItem2.setOnClickListener(this);
        gridItem3.setOnClickListener(this);
        gridItem4.setOnClickListener(this);
        bottomTwoLine.setOnClickListener(this);
        remindDay.setOnClickListener(this);
        remindWeek.setOnClickListener(this);
        showPackageView.setOnClickListener(this);
        reloadText.setOnClickListener(this);
        transactButton.setOnClickListener(this);

        // The blur overlay is inflated once here without a parent. toggleSlidingLayer adds it to
        // rootView on the first open, and its touch listener receives touches on the dimmed area.
        blurBackground = LayoutInflater.from(this).inflate(R.layout.window_blur_background, null);
        blurBackground.setOnTouchListener(new BlurBackgroundTouchListener(this));

        // Global-layout listeners let their handlers read real sizes once views are measured. Such
        // a listener fires on every layout pass unless it is removed.
        contentMoreView.getViewTreeObserver().addOnGlobalLayoutListener(new ContentMoreLayoutListener(this));

        waveContainer.getViewTreeObserver().addOnGlobalLayoutListener(new WaveContainerLayoutListener(this));

        slidingLayer.setOnInteractListener(new SlidingLayerInteractListener(this));
        // The switch listener receives the change that updateRemindState makes through setChecked,
        // as well as user toggles.
        remindSwitch.setOnCheckedChangeListener(new RemindSwitchListener(this));
    }

    /**
     * 对波浪背景所在容器按照高度和宽度受控缩放
     */
    protected void layoutCircle(int containerWidth, int containerHeight) {
        // Scales the shadow to the container width while keeping circleShadowCopy's aspect ratio,
        // then places it with margins. Example: a 300x150 copy in a 600x500 container gives height
        // 300, bottom margin (int)(500 - 300 + 600/34) = 217 and left margin 10.
        int sourceWidth = circleShadowCopy.getWidth();
        int newHeight = (int) (circleShadowCopy.getHeight() * 1.0f * containerWidth / sourceWidth);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) circleShadow.getLayoutParams();
        params.width = containerWidth;
        params.height = newHeight;
        params.bottomMargin = (int) (containerHeight - newHeight + (containerWidth * 1.0f) / 34.0f);
        params.leftMargin = (int) (containerWidth * 1.0f / 60.0f);

        circleShadow.setLayoutParams(params);

        // A rotation of 30 degrees about the top centre, with zero duration and fillAfter, tilts
        // the shadow at once instead of animating it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 30, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0);
        rotateAnimation.setDuration(0);
        rotateAnimation.setFillAfter(true);
        circleShadow.startAnimation(rotateAnimation);
        rotateAnimation.setAnimationListener(new CircleShadowAnimationListener(this));
    }

    /**
     * 切换侧边栏状态
     */
    private void toggleSlidingLayer() {
        // When slidingLayer.isOpened() returns true, closeLayer(true) is called; otherwise
        // openLayer(true) is called and the overlay is shown.
        if (slidingLayer.isOpened()) {
            slidingLayer.closeLayer(true);
        } else {
            slidingLayer.openLayer(true);
            // The overlay is added only when it is not already a child, because adding a view that
            // already has a parent throws. It fades in on every open.
            if (rootView.indexOfChild(blurBackground) < 0) {
                rootView.addView(blurBackground);
            }
            blurBackground.startAnimation(fadeInAnimation);
        }
    }

    /**
     * 切换已办理/未办理流量套餐时的页面显示
     */
    final void updateFlowState(boolean panelleftGreen) {
        // Both totals are reset to "0.00M" on every call. showFlowInfo overwrites them afterwards
        // only when a package exists.
        flowAllText.setText("0.00M");
        flowUsedText.setText("0.00M");
        // true builds the package layout: wave, Gallery, package name on blue and the drag hint.
        // false builds the empty layout: transact button, black background and the unordered
        // label.
        if (panelleftGreen) {
            flowText1.setVisibility(View.VISIBLE);
            flowText2.setVisibility(View.VISIBLE);
            flowText3.setVisibility(View.VISIBLE);
            flowText4.setVisibility(View.VISIBLE);
            flowIcon5.setVisibility(View.VISIBLE);
            transactButton.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
            bottomLine1.setVisibility(View.VISIBLE);
            packageNameText.setVisibility(View.VISIBLE);
            packageNameText.setBackgroundColor(Color.parseColor("#0d61b6"));
            bottomView.setBackgroundColor(Color.parseColor("#004A95"));
            waveView.setVisibility(View.VISIBLE);
            gallery.setVisibility(View.VISIBLE);
            blackBg.setVisibility(View.GONE);
            flowText3.setText("--M");
            bottomCenterLine.setVisibility(View.VISIBLE);
            flowImage.setVisibility(View.GONE);
            dragToSeeView.setVisibility(View.VISIBLE);
        } else {
            // 显示'空'页面
            flowText3.setText("--M");
            flowImage.setVisibility(View.GONE);
            flowText1.setVisibility(View.GONE);
            flowText2.setVisibility(View.GONE);
            flowText3.setVisibility(View.VISIBLE);
            flowText4.setVisibility(View.GONE);
            flowIcon5.setVisibility(View.GONE);
            transactButton.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
            bottomLine1.setVisibility(View.GONE);
            packageNameText.setVisibility(View.INVISIBLE);
            packageNameText.setBackgroundColor(Color.parseColor("#00000000"));
            bottomView.setBackgroundColor(Color.parseColor("#00000000"));
            waveView.setVisibility(View.GONE);
            gallery.setVisibility(View.GONE);
            blackBg.setVisibility(View.VISIBLE);
            flowText3.setText(unorderedLabel);
            bottomCenterLine.setVisibility(View.GONE);
            dragToSeeView.setVisibility(View.GONE);

        }
    }

    /**
     * 切换提醒区左侧提醒设置
     */
    final void updateRemindState(boolean panelLeftRed) {
        // The stored preference flags decide which background each tab gets. Both default to false
        // when never saved.
        boolean remindDayEnabled = SharedPrefsUtil.getBoolean2(this, "net_remind_day", false);
        boolean remindWeekEnabled = SharedPrefsUtil.getBoolean2(this, "net_remind_week", false);

        // true selects the daily tab. The selected tab is disabled, so clicking it again fires
        // nothing. It shows state1 when its reminder is on and state2 when off, and the other tab
        // gets state3. The switch then mirrors the selected tab's stored flag.
        if (panelLeftRed) {
            selectedRemind = remindDay;
            remindDay.setEnabled(false);
            remindWeek.setEnabled(true);
            remindDay.setBackgroundResource(remindDayEnabled ? R.drawable.my_network_remind_state1
                    : R.drawable.my_network_remind_state2);
            remindWeek.setBackgroundResource(R.drawable.my_network_remind_state3);

            remindSwitch.setChecked(remindDayEnabled);
        } else {
            selectedRemind = remindWeek;
            remindDay.setEnabled(true);
            remindWeek.setEnabled(false);
            remindWeek.setBackgroundResource(remindWeekEnabled ? R.drawable.my_network_remind_state1
                    : R.drawable.my_network_remind_state2);
            remindDay.setBackgroundResource(R.drawable.my_network_remind_state3);

            remindSwitch.setChecked(remindWeekEnabled);
        }
    }

    /**
     * 带加载框重新查询流量数据
     */
    private void queryFlowRemain() {
        // The dialog goes into FlowInfoCallback together with the request. QueryCancelListener
        // handles the user cancelling it.
        final ProgressDialogHelper loadingDialog = new ProgressDialogHelper(this);
        loadingDialog.setMessage("查询中...");
        loadingDialog.show();
        loadingDialog.setOnCancelListener(new QueryCancelListener(this));
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", loggedIn ? GmcchhApplication.getInstance().getUserInfo().getNumber() : GmcchhApplication.getInstance()
                .getUserInfo().getNumber());
        String phone = CommonUtils.toJsonString(params);
        // forceRefresh is true here, unlike requestFlowInfo, and the package and bonus loads ask
        // their callbacks for a loading dialog.
        loadFlowInfo(true, phone, new FlowInfoCallback(this, loadingDialog));

        loadPackages(true);
        loadBonus(true);
    }

    @Override
    public void onClick(View v) {
        // Routes each bound view by id. Share, give, package and grid clicks schedule
        // ClickResetTask after starting their target, except on the early login exits.
        switch (v.getId()) {
            case R.id.txt_reload:
                requestFlowInfo();
                break;
            /* 组件被点击 */
            case R.id.show_package_view:
                // When the snapshot says logged out, the package screen is replaced by the login
                // action.
                if (!loggedIn) {
                    Intent intent = new Intent();
                    intent.setAction("com.welveren.gmcchh.LOGIN");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent("com.welveren.gmcchh.MyMealActivity");
                    intent.putExtra("back_title", "流量管家");
                    intent.putExtra("traffic_housekeeper", true);
                    IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                    postDelayedReset();
                }
                break;
            case R.id.btn_transact:
                // Opens the business subtype list preset to the "上网" product type, with fixed back
                // and header titles.
                BusinessManagementTypeBean packgdetails = new BusinessManagementTypeBean();
                packgdetails.setProdType("上网");
                Intent intent = new Intent(
                        "com.welveren.gmcchh.BUSINESS_SUBTYPE");
                intent.putExtra("business_datas_flag", packgdetails);
                intent.putExtra("back_title", "返回");
                intent.putExtra("header_title", "上网");
                startActivity(intent);
                break;
            case R.id.item_share:
                lastClickedId = R.id.item_share;
                // noShareText becomes visible only after a share result with state -1. In that
                // case a logged-out user goes to login and the case exits early without the
                // delayed reset, while a logged-in user gets the product web page.
                if (noShareText.getVisibility() == View.VISIBLE) {
                    if (!loggedIn) {
                        Intent loginIntent = new Intent();
                        loginIntent.setAction("com.welveren.gmcchh.LOGIN");
                        startActivity(loginIntent);
                        break;
                    } else {
                        Intent wapIntent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
                        wapIntent.putExtra("wap_url",
                                "http://wap.mobile-portal.example/nwap/products/productDetail/"
                                        + "query.jsps?commCode=DoRichManTogether&channel=sjkhd&isShowHeader=0&showdl=0");
                        wapIntent.putExtra("wap_channel_id", "wap");
                        wapIntent.putExtra("wap_power", "2");
                        wapIntent.putExtra("func_code", "GMCCAPP_002_011");
                        startActivity(wapIntent);
                    }
                } else {
                    Intent shareIntent = new Intent();
                    // Otherwise the share screen opens for a result. If the snapshot says logged
                    // out, the live login state is checked again, so a login made after creation
                    // still reaches the share screen.
                    if (loggedIn) {
                        shareIntent.setAction("com.welveren.gmcchh.NETWORK_FLOW_SHARE");
                        startActivityForResult(shareIntent, REQUEST_CODE_SHARE);
                    } else {
                        if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                            shareIntent.setAction("com.welveren.gmcchh.LOGIN");
                            startActivity(shareIntent);
                        } else {
                            shareIntent.setAction("com.welveren.gmcchh.NETWORK_FLOW_SHARE");
                            startActivityForResult(shareIntent, REQUEST_CODE_SHARE);
                        }
                    }

                }
                // lastClickedId was set at the top of this case; the reset task is posted 200 ms
                // later.
                postDelayedReset();
                break;
            case R.id.item_given:
                lastClickedId = R.id.item_given;
                // Same decision tree as share, using the give placeholder, the FLOW_GIVEN action
                // and REQUEST_CODE_GIVE.
                if (noGivenText.getVisibility() == View.VISIBLE) {
                    if (!loggedIn) {
                        Intent loginIntent = new Intent();
                        loginIntent.setAction("com.welveren.gmcchh.LOGIN");
                        startActivity(loginIntent);
                        break;
                    } else {
                        Intent wapIntent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
                        wapIntent.putExtra("wap_url",
                                "http://wap.mobile-portal.example/nwap/products/productDetail/"
                                        + "query.jsps?commCode=IAmRichMan&channel=sjkhd&isShowHeader=0&showdl=0");
                        wapIntent.putExtra("wap_channel_id", "wap");
                        wapIntent.putExtra("wap_power", "2");
                        wapIntent.putExtra("func_code", "GMCCAPP_002_011");
                        startActivity(wapIntent);
                    }
                } else {
                    Intent giveIntent = new Intent();
                    if (loggedIn) {
                        giveIntent.setAction("com.welveren.gmcchh.FLOW_GIVEN");
                        startActivityForResult(giveIntent, REQUEST_CODE_GIVE);
                    } else {
                        if (!GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                            giveIntent.setAction("com.welveren.gmcchh.LOGIN");
                            startActivity(giveIntent);
                        } else {
                            giveIntent.setAction("com.welveren.gmcchh.FLOW_GIVEN");

                            startActivityForResult(giveIntent, REQUEST_CODE_GIVE);
                        }
                    }
                }

                postDelayedReset();
                break;
            case R.id.grid_item_1:
            case R.id.grid_item_2:
            case R.id.grid_item_3:
                // The inner switch picks the destination. Each branch starts its screen through
                // IntentRouter's guarded path and schedules the click reset.
                switch (v.getId()) {
                    case R.id.grid_item_1:
                        Intent speedTestIntent = new Intent("com.welveren.gmcchh.SpeedTestActivity");
                        speedTestIntent.putExtra("back_title", "返回");
                        IntentRouter.getInstance().startGuardedIntent(this, speedTestIntent, true);
                        postDelayedReset();
                        break;
                    case R.id.grid_item_2:
                        Intent discountIntent = new Intent("com.welveren.EIGHT_DISCOUNTS_WEB");
                        discountIntent.putExtra("back_title", "返回");
                        discountIntent.putExtra("header_title", "8折叠加包");
                        discountIntent.putExtra("embed_code_flow", true);
                        IntentRouter.getInstance().startGuardedIntent(this, discountIntent, true);
                        postDelayedReset();
                        break;
                    case R.id.grid_item_3:
                        Intent detailsIntent = new Intent("com.welveren.gmcchh.BUSINESS_DETAILS");
                        detailsIntent.putExtra("back_title", "流量管家");
                        detailsIntent.putExtra("business_details_code", "SJLL_NEW");
                        IntentRouter.getInstance().startGuardedIntent(this, detailsIntent, true);
                        postDelayedReset();
                        break;
                }
                break;
            case R.id.remind_day:
                // The daily tab passes true and the weekly tab passes false, which swaps the
                // selected tab and the switch state.
                updateRemindState(true);
                break;
            case R.id.remind_week:
                updateRemindState(false);
                break;
            case R.id.botton_two_line:
                slidingLayer.closeLayer(true);
                break;
            case R.id.btn_header_back:
                CalnenixDC.dcTrack(pageTitle.toString(), new String[] { "WT.pagetitle", "我的流量", "WT.ev", "click",
                        "WT.sys", "button" });
                // Back in the header first closes the sliding layer when slidingLayer.isOpened() returns
                // true. The page only finishes when it returns false.
                if (slidingLayer.isOpened()) {
                    slidingLayer.closeLayer(true);
                } else {
                    finish();
                }
                break;
            case R.id.txtview_header_left_second:
                // The layer is closed first, then a forced reload starts with a loading dialog.
                slidingLayer.closeLayer(true);
                queryFlowRemain();
                break;
            case R.id.imgbtn_header_right2:
                toggleSlidingLayer();
                break;
        }
    }

    private void postDelayedReset() {
        // A new Handler is created on each call instead of the field, so the removeCallbacks in
        // onDestroy does not cancel this task.
        new Handler().postDelayed(new ClickResetTask(this), 200);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with a non-null data intent is handled. A cancelled return leaves both
        // rows as they were.
        if (requestCode == REQUEST_CODE_SHARE && resultCode == RESULT_OK && data != null) {

            double requestFlow = data.getDoubleExtra(EXTRA_REQUEST_FLOW, 0);
            int orderState = data.getIntExtra(EXTRA_ORDER_STATE, 0);

            // 1 equals ORDER_STATE_SUCCESS: the completed row shows the requested amount and hides
            // the placeholder.
            if (orderState == 1) {
                // 共享流量成功
                transactShareView.setVisibility(View.VISIBLE);
                noShareText.setVisibility(View.GONE);
                // The amount is formatted by CommonUtils and always shown with an M suffix.
                shareText.setText(CommonUtils.formatTwoDecimals(requestFlow) + "M");
            } else if (orderState == -1) {
                // 返回上次状态
                transactShareView.setVisibility(View.GONE);
                noShareText.setVisibility(View.VISIBLE);
            }

        } else if (requestCode == REQUEST_CODE_GIVE && resultCode == RESULT_OK && data != null) {

            // Give results follow the same rules as share: state 1 shows the amount, -1 brings
            // back the placeholder, anything else changes nothing.
            double requestFlow = data.getDoubleExtra(EXTRA_REQUEST_FLOW, 0);
            int orderState = data.getIntExtra(EXTRA_ORDER_STATE, 0);
            if (orderState == 1) {
                // 赠送流量成功
                transactGivenView.setVisibility(View.VISIBLE);
                noGivenText.setVisibility(View.GONE);
                givenText.setText(CommonUtils.formatTwoDecimals(requestFlow) + "M");
            } else if (orderState == -1) {
                // 返回上次状态
                transactGivenView.setVisibility(View.GONE);
                noGivenText.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the total entry built in showFlowInfo and the only one that shows the drag
        // hint.
        if (position == 0) {
            dragToSeeView.setVisibility(View.VISIBLE);
        } else {
            dragToSeeView.setVisibility(View.GONE);
        }
        // On every selection, the entry's own banners replace the pager contents and restart the
        // auto-scroll when there is more than one.
        FlowItem item = (FlowItem) parent.getAdapter().getItem(position);
        // 通知显示
        showBanners(item.banners);

        // 波浪控制
        int waveColor = getResources().getColor(R.color.my_network_wave_blue);
        int flowText1Color = getResources().getColor(R.color.global_style_white);
        int flowText2Color = getResources().getColor(R.color.global_style_white);
        int flowText3Color = getResources().getColor(R.color.global_style_white);
        // The defaults are a blue wave, white texts, back-wave alpha 40, an empty status label and
        // the "剩余" prefix.
        int waveAlpha = 40;
        CharSequence nameLabel = "";
        CharSequence remainLabel = "剩余";
        // Order matters. A low positive percentage (1 to 9) is checked first, then a negative
        // remaining value (over limit), then exactly 0 (exhausted). Every other case keeps the
        // default blue wave, white text and back-wave alpha 40.
        if (item.percent < 10 && item.percent > 0) {
            waveColor = getResources().getColor(R.color.my_network_wave_red);
            flowText1Color = getResources().getColor(R.color.my_network_wave_red);
            nameLabel = "流量紧张!";
            waveAlpha = 20;
        } else if (Double.parseDouble(item.remainValue) < 0) {
            waveColor = getResources().getColor(R.color.my_network_wave_red);
            flowText2Color = getResources().getColor(R.color.my_network_wave_red);
            flowText3Color = getResources().getColor(R.color.my_network_wave_red);
            nameLabel = "流量超标!";
            remainLabel = "超出";
            waveAlpha = 20;
        } else if (item.percent == 0) {
            nameLabel = "流量枯竭!";
            waveColor = getResources().getColor(R.color.my_network_wave_red);
            flowText2Color = getResources().getColor(R.color.my_network_text_gray);
            flowText3Color = getResources().getColor(R.color.my_network_text_gray);
            waveAlpha = 20;
        }

        flowText1.setTextColor(flowText1Color);
        flowText2.setTextColor(flowText2Color);
        flowText3.setTextColor(flowText3Color);
        flowImage.setBackgroundResource(item.iconRes);
        // Entries other than the total show their package icon in place of the status label, so
        // the label text is cleared.
        if (position != 0) {
            flowText1.setText("");
            flowImage.setVisibility(View.VISIBLE);
            flowText1.setVisibility(View.GONE);
        } else {
            flowText1.setText(nameLabel);
            flowImage.setVisibility(View.GONE);
            flowText1.setVisibility(View.VISIBLE);
        }

        flowUsedText.setText(item.usedValue + item.usedUnit);
        flowAllText.setText(item.totalValue + item.totalUnit);
        packageNameText.setText(item.name);

        flowText2.setText(remainLabel);
        // The remain text can be the minus-prefixed exceeded amount, shown after the "超出" prefix.
        flowText3.setText(item.remainValue + item.remainUnit);
        // The wave is given the clamped percentage, the colour chosen above, and back-wave alpha 20
        // when flow is short, over or exhausted, otherwise 40.
        waveView.setLevelAndColor(item.percent, waveColor, waveAlpha);
        // start runs after the new level is set, so the animation uses the selected entry's
        // values.
        waveView.start();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes the sliding layer when slidingLayer.isOpened() returns true, and only then
        // leaves the page.
        if (slidingLayer.isOpened()) {
            slidingLayer.closeLayer(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DAO's cache is cleared when the page goes away.
        if (flowDao != null) {
            flowDao.clear();
        }
        // The wave animation is stopped and the banner task removed, so neither keeps running
        // against views of a finished activity.
        waveView.stop();
        handler.removeCallbacks(autoScroll);
        unregisterReceiver(loginReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is tracked and then handled by onBackPressed. Other keys are passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            CalnenixDC.dcTrack(backTitle, new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle",
                    "我的流量" });
            onBackPressed();
            // Returning true consumes the key, so the framework's default back handling does not
            // act on it a second time.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Gallery adapter over the FlowItem list built by showFlowInfo. An item's id is simply its
     * position.
     */
    class FlowAdapter extends BaseAdapter {

        private Context context;
        private ArrayList<FlowItem> items;

        public FlowAdapter(Context context, ArrayList<FlowItem> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FlowItem item = items.get(position);
            // Rows are reused when the Gallery passes a convertView, and only the icon background
            // is rebound.
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.gallery_my_network_item, null);
            }

            TextView nameText = (TextView) convertView.findViewById(R.id.name);
            ImageView icon = (ImageView) convertView.findViewById(R.id.img);
            icon.setBackgroundResource(item.iconRes);
            return convertView;
        }
    }

    /**
     * Pager adapter that reports a large virtual count when there is more than one banner. It maps
     * each virtual position onto the real list with modulo, which gives endless swiping.
     */
    class BannerPagerAdapter extends PagerAdapter {

        public static final int VIRTUAL_COUNT = 1000000;
        private int count = VIRTUAL_COUNT;
        private ArrayList<BannerBean> banners;
        private LayoutInflater inflater;

        public BannerPagerAdapter(ArrayList<BannerBean> banners) {
            this.inflater = LayoutInflater.from(MyNetworkFlowActivity.this);
            this.banners = banners;
            // Exactly one banner keeps the count at 1, so that page cannot be swiped past.
            if (this.banners.size() == 1) {
                count = 1;
            }
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // matches a page to its key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added once the pager no longer needs it.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.pager_my_network_item, null);
            if (banners.size() != 0) {
                // Example: with 4 banners, position 499998 gives 499998 % 4 = 2, the third banner.
                BannerBean item = banners.get(position % banners.size());
                ImageView img = (ImageView) view.findViewById(R.id.img_tips);
                TextView text = (TextView) view.findViewById(R.id.flow_tips);
                text.setText(item.tips);
                ImageLoader.getInstance().displayImage(item.imageUrl, img, imageOptions);
                container.addView(view);
                // Each page gets its own click listener bound to the banner it displays.
                view.setOnClickListener(new BannerClickListener(item));
            }
            return view;
        }
    }

    /**
     * One Gallery entry. The texts are shown as received, and percent is the rounded remaining
     * share of the total used as the wave level. banners starts empty but is replaced by whatever
     * the response holds, possibly null, which showBanners treats as empty.
     */
    class FlowItem {
        // 0-name; 1-remain-value; 2-remain-unit; 3-total-value;
        // 4-total-unit; 5-used-value; 6-used-unit;
        public int iconRes;

        /**
         * Level handed to the wave. For the total entry it is clamped at 0, and it is 0 whenever
         * the total was not positive.
         */
        public int percent;
        public String name;
        public String remainValue;
        public String remainUnit;
        public String totalValue;
        public String totalUnit;
        public String usedValue;
        public String usedUnit;
        public ArrayList<BannerBean> banners = new ArrayList<BannerBean>();
    }
}
