/*
 * Builds and runs the home tab: a pull-to-refresh XListView whose headers, top to bottom, are a
 * user-info panel, an eight-item grid, an ad banner pager and a multi-item grid. Grid contents
 * come from a file cache keyed by grid type and app version, or from built-in defaults. They are
 * then sorted, and their city-channel entry is rewritten for the current city, before being handed
 * to a HomeGridAdapter. Ads are shown from cache when present and, unless the cached list is
 * empty, requested again with the stored update time; a handler rotates the banner every five
 * seconds while the fragment is resumed. Login changes arrive through a receiver registered in
 * onActivityCreated and unregistered in onDestroy; they switch the user panel and reload balance,
 * flow, ads and grids.
 */
package app.home.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.GridItem;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.AdvertisementDao;
import com.welveren.gmcchh.core.daos.CacheDataDao;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.ConsumptionSituationDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.WapUrlDao;
import com.welveren.gmcchh.newui.main.home.data.entity.CityChannelBean;
import com.welveren.gmcchh.thirdparty.XListView.XListView;
import com.welveren.gmcchh.ui.home.HomeActivity;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.CityChannelUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.gmcchh.widget.ArcProgressBarView;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.welveren.gmcchh.widget.InterceptLinearLayout;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import app.flowrate.BannerPagerAdapter;
import app.flowrate.HomeGridAdapter;
import base.BaseFragment;
import view.channel.CityChannelView;
import app.homeview.HomeDycView;
import calleren.dao.CalleRenDao;
import adapter.ConversionListAdapter;
import app.mailbox.MailBoxDao;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 首页Fragment
 */
@SuppressLint("InflateParams")
public class HomeFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener, View.OnClickListener, CityChannelView {
    public static final int REQUEST_BILL = 1;

    public static final String IS_FIRST_INTO = "is_first_into";

    /**
     * Preference key that setupHome reads with a default of true, so a missing value counts as a
     * first open; setupHome writes false the first time it finds it true, so the first-open branch
     * runs once until preferences are cleared.
     */
    public static final String IS_DYNAMIC_ICON_FIRST_OPEN = "is_dynamic_icon_is_first_open";

    public static final String IS_DYNAMIC_OPERATION_KEY = "is_dynamic_operation_key";

    public static final String HOME_DYNAMIC_DATAS_KEY = "home_dynamic_datas_key";

    /**
     * Registered as a broadcast action in onActivityCreated, so senders must use this exact string
     * value, not just the constant name.
     */
    public static final String HOME_EXTERNAL_ENTER_KEY = "home_exteneral_enter_key";

    public static final String HOME_EXTERNAL_ENTER_POSITION = "home_exteneral_enter_position";

    public static final String LAST_UPDATE_TIME = "last_update_time";

    public static final String REFRESH_CITY_DATA = "refresh_city_data";

    /**
     * Passed as the columns argument to loadGridItems; the default grid built by fillEightGrid has
     * exactly this many entries.
     */
    public static final int EIGHT_GRID_COUNT = 8;

    public static final int MULTI_GRID_COUNT = 11;

    // 第一个8宫格
    GridViewNoScroll sudokuGrid;

    private GridViewNoScroll fourGrid;

    private GridViewNoScroll secondFourGrid;

    // 多宫格
    private GridViewNoScroll multiGrid;

    // 8宫格的View
    private View sudokuLayout;

    // 多宫格的View
    private View multLayout;

    private View titleBarIcon;

    // 首页标题栏底部的分割线
    private View titleLine;

    // 用户信息界面的头
    private View userInfoLayout;

    private View lastGridLayout;

    private View guessLikeLayout;

    /**
     * Root of the fragment view and the value getView() returns; onActivityCreated calls
     * setIsIntercept(false) on it once all views are wired.
     */
    private InterceptLinearLayout rootLayout;

    /**
     * Login link on the first-open guide overlay; it is looked up in the activity layout, not the
     * fragment, and wired to GuideLoginListener.
     */
    private View guideLoginView;

    /**
     * Balance area of the user panel; onClick logs an embed event for it and then opens the
     * calls-inquiry action.
     */
    private View balanceLayout;

    /**
     * Flow area of the user panel; onClick logs an embed event for it and then opens the flow
     * manager action.
     */
    private View flowLayout;

    private View unLoginLayout;

    // 未登录时看到的界面
    RelativeLayout homeUnLoginLayout;

    // 登录之后看到的界面
    private RelativeLayout homeLoginLayout;

    /**
     * Title-bar text in the activity layout; setupHome hides it, and onHiddenChanged hides it
     * again each time the tab is shown.
     */
    private TextView refreshText;

    // 首页用户界面显示用户当前话费的TextView
    TextView currentCallsText;

    // 首页用户界面显示用户当前流量的TextView
    TextView currentFlowText;

    // 流量单位的TextView
    TextView trafficUnitText;

    TextView currentText;

    // 用户界面引导动画
    LinearLayout guideLayout;

    // 查看详情按钮
    private LinearLayout viewDetailsLayout;

    private ImageView userInfoImage;

    private ImageView guideShadowImage;

    private ImageView guideHeadImage;

    ImageView hollowRoundImage;

    FrameLayout userInfoHead;

    // 显示用户信息界面环形进度条的View
    ArcProgressBarView arcProgressBar;

    /**
     * List whose four header views, added in setupHome, make up the visible home content; the list
     * body itself comes from ConversionListAdapter.
     */
    XListView listView;

    /**
     * Set in onActivityCreated by casting getActivity(), so the host must be a HomeActivity or the
     * cast throws ClassCastException. It is null before that, and every method that uses it relies
     * on onActivityCreated having run.
     */
    HomeActivity homeActivity;

    /**
     * Created on the first loadGridItems call for the eight-item grid and reused afterwards.
     * showChannels and dismissDialog dereference it without a null check, so they rely on initData
     * having already loaded the grids.
     */
    HomeGridAdapter eightGridAdapter;

    /**
     * Same lifecycle as eightGridAdapter, but for the multi-item grid.
     */
    HomeGridAdapter multiGridAdapter;

    /**
     * Replaced with a new adapter on each showAdBanners call that has more than one ad, or exactly
     * one.
     */
    private BannerPagerAdapter bannerAdapter;

    /**
     * Created in setupHome. loadCommandAds reads its cacheKey after calling refreshCacheKey, and
     * sets isNetworkLoaded when the cached data is missing or cannot be parsed.
     */
    private AdvertisementDao advertisementDao;

    private CacheDataDao cacheDataDao;

    private WapUrlDao wapUrlDao;

    /**
     * Flow data source; loadFlow sets its force flag, cache key and cache table for the current
     * number before each load.
     */
    private CalleRenDao calleRenDao;

    private MailBoxDao mailBoxDao;

    /**
     * Balance data source; loadBalance returns early while this DAO reports a cache or network
     * load in progress.
     */
    private ConsumptionSituationDao consumptionSituationDao;

    /**
     * Snapshot taken from the application by updateLoginLayout; loadBalance reads the login state
     * and number from this snapshot rather than from the application.
     */
    UserInfoBean userInfo;

    /**
     * Assigned in setupHome; refreshUserInfo and updateLoginLayout dereference it, so they fail if
     * called before setupHome has run.
     */
    GmcchhApplication application;

    // 广告页的View
    private View adLayout;

    // 显示广告页的小点的父控件
    private LinearLayout adPointsLayout;

    // 显示广告页的ViewPager
    ViewPager adViewPager;

    /**
     * These five are final fields with constant initializers, which makes them constant
     * expressions; that is what lets dismissDialog use updateEightCardTexts and
     * updateMultiCardTexts as switch case labels.
     */
    private final int updateEightPictures = 0;

    private final int updateMultiPictures = 1;

    private final int updateLoginTexts = 2;

    private final int updateEightCardTexts = 3;

    private final int updateMultiCardTexts = 4;

    public final String cityHomeKey = "cityHome";

    /**
     * Created in the constructor, so it binds to the Looper of the thread that constructs the
     * fragment; it carries only the banner auto-scroll task.
     */
    private Handler handler;

    // 广告切换之前小圆点所在的位置
    private int lastPointIndex;

    // 广告小圆点的数量
    private int pointCount;

    /**
     * Package-private, like the other unprefixed fields here, so the listener and task classes
     * that receive this fragment can reach it.
     */
    boolean refreshing = false;

    /**
     * The same list instance is kept across reloads: loadGridItems clears and refills it, and the
     * adapter created on the first load keeps a reference to it.
     */
    private ArrayList<GridItem> eightGridItems = new ArrayList<>();

    /**
     * Same in-place reuse as eightGridItems, but for the multi-item grid.
     */
    private ArrayList<GridItem> multiGridItems = new ArrayList<>();

    // 需要按卡类型更新文本的宫格
    private List<Integer> updateGridTypes;

    // 余额提醒对话框
    Dialog balanceDialog;

    long lastRefreshTime = 0;

    /**
     * Current arc position; animateProgress sets the bar to this value before posting the task
     * that moves it toward the new target.
     */
    float progress = 0.0F;

    /**
     * While this is true, animateProgress returns without starting another animation.
     */
    boolean animating = false;

    /**
     * Created lazily by showVersionDialog and reused; its message and buttons are set again on
     * each show.
     */
    CustomAlertDialog versionDialog;

    /**
     * Built in initDynamicView with this fragment. initData, checkDynamicCacheVersion and
     * handleBroadcast drive it through onRefresh and onChannelFailed.
     */
    private HomeDycView homeDycView;

    /**
     * Banner rotation runnable; scheduleAdRotation removes any pending copy before posting, so at
     * most one copy is queued on handler.
     */
    private Runnable autoScrollTask;

    /**
     * Registered on the activity in onActivityCreated and unregistered in onDestroy, so it keeps
     * receiving while the fragment is paused or hidden.
     */
    BroadcastReceiver receiver;

    /**
     * Creates the handler and helper objects up front, so they exist before any lifecycle
     * callback. new Handler() requires the constructing thread to have a Looper, which normally
     * means the main thread.
     */
    public HomeFragment() {
        handler = new Handler();
        updateGridTypes = new ArrayList<>();
        autoScrollTask = new AutoScrollThread(this);
        receiver = new HomeBroadcastReceiver(this);

    }

    /**
     * Inflates the detached header layouts first, then the root. The root is inflated without a
     * parent and returned, becoming getView(), which findActivityViews later searches for the
     * list.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateLayouts(inflater);
        rootLayout = (InterceptLinearLayout) inflater.inflate(R.layout.fragment_home, null);
        return rootLayout;
    }

    private void inflateLayouts(LayoutInflater inflater) {
        // Headers are inflated with a null parent because addHeaderView attaches them later. With
        // no parent, the layout_ attributes on their root elements are not applied; this is the
        // lint warning that the class-level InflateParams suppression covers.
        userInfoLayout = inflater.inflate(R.layout.activity_home_userinfo430_layout, null);
        sudokuLayout = inflater.inflate(R.layout.grid_sudoku_layout, null);
        multLayout = inflater.inflate(R.layout.grid_mult_layout, null);
        adLayout = inflater.inflate(R.layout.viewpager_home, null);
        lastGridLayout = inflater.inflate(R.layout.activity_home_last_gridview_layout, null);
        guessLikeLayout = inflater.inflate(R.layout.grid_guess_like, null);
    }

    /**
     * Setup runs in a fixed order. homeDycView is built before initData, which may call it;
     * initViews runs before initData, because setupHome touches refreshText, titleLine and
     * listView; initListeners runs last, once listView, adViewPager and the guide views have been
     * found.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        homeActivity = (HomeActivity) getActivity();
        initDynamicView();
        initViews();
        initData();
        initListeners();
        rootLayout.setIsIntercept(false);

        // The receiver gets the four refresh actions, the two guide actions and the external-entry
        // action; all are plain strings that senders must match exactly.
        IntentFilter filter = new IntentFilter();

        filter.addAction("refresh_calls");

        filter.addAction("refresh_flow");

        filter.addAction("refresh_network_flow");

        filter.addAction("refresh_network_calls");

        filter.addAction("action_guideview_dismiss");// 步骤指引消除广播

        filter.addAction("action_guideview_login");// 步骤指引登陆广播

        filter.addAction(HomeFragment.HOME_EXTERNAL_ENTER_KEY);

        // Registered once, and kept while paused so refreshes sent by other screens still reach
        // the home tab. onDestroy unregisters it.
        homeActivity.registerReceiver(receiver, filter);
    }

    /**
     * Must run before initData, which calls homeDycView.onRefresh when the user is logged out and
     * passes a stale cache version to it.
     */
    private void initDynamicView() {
        homeDycView = new HomeDycView(this);
    }

    /**
     * 初始化UI界面
     */
    private void initViews() {
        findActivityViews();
        initUserInfoViews();
        initGridViews();
        initAdViews();
    }

    /**
     * Mixes activity-level views (guide overlay, title bar) with the list found through getView().
     * getView() is non-null here because onActivityCreated follows onCreateView, while
     * findViewById returns null for ids the activity layout lacks.
     */
    private void findActivityViews() {
        /***************** 初始化引导动画的控件 **********************************/
        guideLayout = (LinearLayout) homeActivity.findViewById(R.id.llGuide);
        guideLoginView = homeActivity.findViewById(R.id.vLoing);
        guideShadowImage = (ImageView) homeActivity.findViewById(R.id.ivYin2);
        guideHeadImage = (ImageView) homeActivity.findViewById(R.id.ivHeadToubu);
        titleLine = homeActivity.findViewById(R.id.vLine);
        titleBarIcon = homeActivity.findViewById(R.id.title_bar_icon);
        refreshText = (TextView) homeActivity.findViewById(R.id.text_refresh);
        listView = (XListView) getView().findViewById(R.id.pull_refresh_list);
        // The balance reminder dialog is created once here with the custom theme;
        // showBalanceRemind reuses it, and handleBroadcast recreates it only if it is null.
        balanceDialog = new Dialog(homeActivity, R.style.CustomDialogTheme);
    }

    /**
     * 初始化用户登录和未登录的UI
     */
    private void initUserInfoViews() {
        // Searches the detached user-info header rather than the activity, because the header is
        // not attached to any window until setupHome adds it to the list.
        homeUnLoginLayout = (RelativeLayout) userInfoLayout.findViewById(R.id.rlHomeUnLogin);
        unLoginLayout = homeUnLoginLayout.findViewById(R.id.llUnLogin);
        currentText = (TextView) userInfoLayout.findViewById(R.id.tvCurrentText);
        userInfoImage = (ImageView) userInfoLayout.findViewById(R.id.ivUserInfo);
        homeLoginLayout = (RelativeLayout) userInfoLayout.findViewById(R.id.rlHomeLongin);
        currentCallsText = (TextView) userInfoLayout.findViewById(R.id.tvCurrentCalls);
        currentFlowText = (TextView) userInfoLayout.findViewById(R.id.tvCurrentFlow);
        arcProgressBar = (ArcProgressBarView) userInfoLayout.findViewById(R.id.arc_bar);
        trafficUnitText = (TextView) userInfoLayout.findViewById(R.id.tvTrafficUnit);
        viewDetailsLayout = (LinearLayout) userInfoLayout.findViewById(R.id.llViewDetails);
        hollowRoundImage = (ImageView) userInfoLayout.findViewById(R.id.ivHollowRound);
        userInfoHead = (FrameLayout) userInfoLayout.findViewById(R.id.flUserInfoHead);

        balanceLayout = userInfoLayout.findViewById(R.id.balance_rly);
        // Both panels route their clicks through onClick, which tells them apart by view id.
        balanceLayout.setOnClickListener(this);

        flowLayout = userInfoLayout.findViewById(R.id.flow_rly);
        flowLayout.setOnClickListener(this);
    }

    /**
     * 初始化宫格的控件
     */
    private void initGridViews() {
        // Each grid lives inside its own header layout, not in the fragment root.
        sudokuGrid = (GridViewNoScroll) sudokuLayout.findViewById(R.id.gvSudoku);
        multiGrid = (GridViewNoScroll) multLayout.findViewById(R.id.mult_grid);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // setupHome must come first because it assigns application and the DAOs that
        // updateLoginLayout and loadCommandAds use. Both grids are then loaded from the
        // non-network cache entries, falling back to the defaults.
        setupHome();
        updateLoginLayout();
        loadCommandAds();
        checkDynamicCacheVersion();
        loadGridItems("EIGHT_GRID_FUNCAREA", EIGHT_GRID_COUNT, eightGridItems, false, false);
        loadGridItems("MULTI_GRID_FUNCAREA", MULTI_GRID_COUNT, multiGridItems, false, false);
        // 未登录时从网络获取宫格数据
        final GmcchhApplication application = GmcchhApplication.getInstance();
        boolean login = application.getUserInfo().isLogined();
        // When the user is logged out, dynamic data is fetched here; when logged in,
        // handleBroadcast makes this call after a login broadcast instead.
        if (!login) {
            homeDycView.onRefresh();
        }

    }

    private void checkDynamicCacheVersion() {
        // Compares the stored cache version, which defaults to "0", with the current version name.
        // When they differ, it hands the stored value to homeDycView.onChannelFailed; with nothing
        // stored, the call is made with "0" unless the version name is itself "0".
        String cacheVersion = SharedPrefsUtil.getString2(homeActivity, "homedyc_cache_version", "0");
        if (!TextUtils.equals(cacheVersion, DeviceInfo.getAppVersionName(homeActivity))) {
            homeDycView.onChannelFailed(cacheVersion);
        }
    }

    private void initAdViews() {
        adPointsLayout = (LinearLayout) adLayout.findViewById(R.id.layout_ad_points);
        adViewPager = (ViewPager) adLayout.findViewById(R.id.pager);
    }

    private void initListeners() {
        // The guide overlay views get their own listener classes, while the user-panel views share
        // this fragment's onClick.
        listView.setXListViewListener(new PullRefreshListener(this));
        homeUnLoginLayout.setOnClickListener(this);
        currentCallsText.setOnClickListener(this);
        currentFlowText.setOnClickListener(this);
        viewDetailsLayout.setOnClickListener(this);
        sudokuGrid.setOnItemClickListener(new FirstGridClickListener(this));
        multiGrid.setOnItemClickListener(new SecondGridClickListener(this));
        adViewPager.setOnPageChangeListener(this);
        guideHeadImage.setOnClickListener(new GuideDismissListener(this));
        guideShadowImage.setOnClickListener(new GuideCloseListener(this));
        guideLoginView.setOnClickListener(new GuideLoginListener(this));
    }

    public void hideGuide() {
        // The null check covers activity layouts that have no llGuide view.
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
            // 关闭步骤指引动画
            guideLayout.setVisibility(View.GONE);
        }
    }

    void trackClick(String name) {
        // Null or empty names are skipped; every event sent is tagged as a button click on the
        // home page.
        if (!TextUtils.isEmpty(name)) {
            CalnenixDC.dcTrack(name, new String[] { "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "首页" });
        }
    }

    /**
     * 刷新用户信息
     */
    void refreshUserInfo(boolean forceRefresh) {
        // 邮箱查询
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            // This check runs before updateLoginLayout below. Right after a login, the logged-out
            // panel is still visible, so the unread mail count is broadcast; once the panel has
            // switched, later refreshes skip this step.
            if (homeUnLoginLayout.getVisibility() == View.VISIBLE) {
                String mobile = GmcchhApplication.getInstance().getUserInfo().getNumber();

                // The count for the current number is sent under key all_unread_key on the
                // MY_EMAIL_UNREAD action.
                int allCount = mailBoxDao.countUnreadValid(mobile);
                Intent intent = new Intent("com.welveren.gmcchh.MY_EMAIL_UNREAD"); // 邮箱未读数广播
                intent.putExtra("all_unread_key", allCount);
                homeActivity.sendBroadcast(intent);

            }
        }

        // Ads reload on every refresh; balance and flow load only when logged in, and both honour
        // forceRefresh.
        loadCommandAds();
        updateLoginLayout();
        if (application.getUserInfo().isLogined()) {
            loadBalance(forceRefresh);

            loadFlow(forceRefresh);
        }

    }

    /**
     * 初始化数据访问对象、列表头部和引导界面
     */
    private void setupHome() {
        // Creates the DAOs that the load methods use and records the current version code in
        // preferences.
        application = GmcchhApplication.getInstance();
        advertisementDao = new AdvertisementDao(homeActivity);
        consumptionSituationDao = new ConsumptionSituationDao();
        calleRenDao = new CalleRenDao();
        cacheDataDao = CacheDataDao.getInstance();
        wapUrlDao = new WapUrlDao();
        mailBoxDao = new MailBoxDao();
        SharedPrefsUtil.saveInt(homeActivity, "version_code", DeviceInfo.getAppVersionCode(homeActivity));
        refreshText.setVisibility(View.GONE);
        titleLine.setVisibility(View.VISIBLE);
        // Puts the banner on the sliding menu's ignore list; onHiddenChanged takes it off while
        // the tab is hidden and puts it back when shown.
        homeActivity.slidingMenu.addIgnoredView(adLayout);
        homeActivity.setContainerColor("#F8F8F8");

        // Header order is display order: user panel, eight-item grid, banner, multi-item grid. All
        // headers are added before setAdapter, which ListView requires on older platform versions.
        listView.addHeaderView(userInfoLayout); // 登录和未登录界面
        listView.addHeaderView(sudokuLayout); // 8宫格
        listView.addHeaderView(adLayout); // 广告
        listView.addHeaderView(multLayout); // 多宫格
        listView.setAdapter(new ConversionListAdapter());
        // Pull-up loading is disabled, so only pull-down refresh reaches PullRefreshListener.
        listView.setPullLoadEnable(false);

        final GmcchhApplication app = GmcchhApplication.getInstance();
        // 是否第一次打开
        boolean isFirst = SharedPrefsUtil.getBoolean2(homeActivity, HomeFragment.IS_DYNAMIC_ICON_FIRST_OPEN, true);

        // 是否登录
        boolean isLogin = app.getUserInfo().isLogined();

        // Three cases. A first open while logged out posts GuideViewAdder and clears the flag. A
        // first open while logged in only clears the flag, leaving the guide views as laid out.
        // Any later open hides the hollow ring and the guide. Posting defers GuideViewAdder to a
        // later message on the main thread instead of running it during setup.
        if (isFirst && !isLogin) {
            homeUnLoginLayout.post(new GuideViewAdder(this));
            SharedPrefsUtil.saveBoolean(homeActivity, HomeFragment.IS_DYNAMIC_ICON_FIRST_OPEN, false);
        } else if (isFirst && isLogin) {
            SharedPrefsUtil.saveBoolean(homeActivity, HomeFragment.IS_DYNAMIC_ICON_FIRST_OPEN, false);
        } else {
            hollowRoundImage.setVisibility(View.INVISIBLE);
            guideLayout.setVisibility(View.GONE);
        }
        // These values must match the case labels in dismissDialog.
        updateGridTypes.add(updateEightCardTexts);
        updateGridTypes.add(updateMultiCardTexts);

    }

    /**
     * 根据登录状态切换用户信息界面
     */
    private void updateLoginLayout() {
        // Re-reads user info from the application on each call. A null user is treated as logged
        // out, and the logged-in branch also hides the view-details link.
        userInfo = application.getUserInfo();
        if (userInfo != null && userInfo.isLogined()) {
            homeUnLoginLayout.setVisibility(View.GONE);
            homeLoginLayout.setVisibility(View.VISIBLE);
            viewDetailsLayout.setVisibility(View.GONE);
        } else {
            homeUnLoginLayout.setVisibility(View.VISIBLE);
            homeLoginLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reloads both grids; isNetwork selects the cache entries whose keys carry the "_special"
     * suffix.
     */
    @Override
    public void setRefreshing(boolean isNetwork, boolean forcRefresh) {
        loadGridItems("EIGHT_GRID_FUNCAREA", EIGHT_GRID_COUNT, eightGridItems, isNetwork, forcRefresh);
        loadGridItems("MULTI_GRID_FUNCAREA", MULTI_GRID_COUNT, multiGridItems, isNetwork, forcRefresh);
    }

    /**
     * 根据传入的gridType加载并展现不同的Grid
     */
    @SuppressWarnings("unchecked")
    private synchronized void loadGridItems(String gridType, int columns, ArrayList<GridItem> items,
            boolean isNetworkReq, boolean isForcRefresh) {
        // Clears the caller's list in place; after the first load, this is the same list the
        // adapter already holds.
        items.clear();
        // The key is the grid's base key, plus "_special" for network requests, plus the version
        // name with no separator. Any other gridType leaves the base empty, adds no defaults and
        // updates neither adapter.
        String key = "";
        if (TextUtils.equals(gridType, "EIGHT_GRID_FUNCAREA")) {
            key = "home_dynamic_eight_grid_funcarea_key";
        } else if (TextUtils.equals(gridType, "MULTI_GRID_FUNCAREA")) {
            key = "home_dynamic_multi_grid_funcarea_key";
        }

        if (isNetworkReq) {
            key = key + "_special";
        }
        String versionName = DeviceInfo.getAppVersionName(homeActivity);

        // Cache entries are per app version, so after a version change the old entry is not found
        // and the defaults are used.
        List<GridItem> itemsFromSuccache = (List<GridItem>) CacheFileUtil.loadObject(homeActivity, (key + versionName));

        // An empty cached list is treated the same as a missing one.
        if (itemsFromSuccache != null && itemsFromSuccache.size() > 0) {
            items.clear();
            items.addAll(itemsFromSuccache);

        } else {
            // 无缓存时填充默认数据
            fillDefaultGrid(gridType, items);
        }

        sortGridItems(items);
        // Items that still carry the default city-channel code are overwritten with the current
        // city's data; applyCityChannel may replace funcCode with the city's own code.
        for (GridItem gridItem : items) {
            if (TextUtils.equals(gridItem.funcCode, "GMCCAPP_003_001")) {
                applyCityChannel(gridItem);
            }
        }

        if (TextUtils.equals(gridType, "EIGHT_GRID_FUNCAREA")) {
            // The adapter is created once, with the list passed on that first call; later calls
            // hand their list to setItems.
            if (eightGridAdapter == null) {
                eightGridAdapter = new HomeGridAdapter(items, homeActivity);
                this.sudokuGrid.setAdapter(eightGridAdapter);
            } else {
                eightGridAdapter.setItems(items);
            }
        } else if (TextUtils.equals(gridType, "MULTI_GRID_FUNCAREA")) {
            if (this.multiGridAdapter == null) {
                this.multiGridAdapter = new HomeGridAdapter(items, this.homeActivity);
                this.multiGrid.setAdapter(multiGridAdapter);
            } else {
                multiGridAdapter.setItems(items);
            }
        }
    }

    /**
     * 加载默认宫格
     */
    private void fillDefaultGrid(String gridType, ArrayList<GridItem> lstItems) {
        if (TextUtils.equals(gridType, "EIGHT_GRID_FUNCAREA")) {
            fillEightGrid(lstItems);
        } else if (TextUtils.equals(gridType, "MULTI_GRID_FUNCAREA")) {
            fillMultiGrid(lstItems);
        }
    }

    /**
     * 排序GridItem集合
     * 
     * @param items
     */
    private void sortGridItems(List<GridItem> items) {
        // Sorts in place with GridItemComparator, which is given this fragment.
        Collections.sort(items, new GridItemComparator(this));
    }

    /**
     * 合并GridItems
     * 
     * @param mergeItems
     *            最终需返回的GridItem集合
     * @param lstItems
     *            本地缓存中的GridItems
     * @param items
     *            服务器返回的GridItems
     */
    private void mergeGridItems(ArrayList<GridItem> mergeItems, List<GridItem> lstItems, List<GridItem> items) {
        // For each server item, every local item with the same serialNumber is replaced in place;
        // the item is appended to mergeItems only when no local serial matched. Example: local
        // serials [0,1,2]: server serial 1 replaces index 1 (mismatches 2, not 3, so nothing is
        // appended), while serial 5 gives 3 mismatches and is appended. With an empty local list,
        // every server item is appended; a null or empty server list changes nothing.
        if (items != null && items.size() > 0) {
            for (int i = 0; i < items.size(); i++) {
                GridItem tempItem = items.get(i);

                // 标记lstItems中与tempItem序号不同的项数,如果该标记与lstItems大小相等,则表示该tempItem在lstItems中不存在
                int markNotExist = 0;
                for (int j = 0; j < lstItems.size(); j++) {
                    GridItem lstItem = lstItems.get(j);
                    if (tempItem.serialNumber == lstItem.serialNumber) {
                        lstItems.set(j, tempItem);
                    } else {
                        markNotExist++;
                    }
                }

                if (markNotExist == lstItems.size()) {
                    mergeItems.add(tempItem);
                }
            }
        }
    }

    /**
     * Shows cached ads, then requests fresh ones with the city (the number's ascription when
     * logged in, else empty) and the last check time. refreshCacheKey runs first because the
     * preference and cache lookups below read cacheKey.
     */
    private void loadCommandAds() {// 获取广告信息
        String city = "";
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            city = GmcchhApplication.getInstance().getUserInfo().getNumberAscription();
        }
        advertisementDao.refreshCacheKey();

        // 取本地缓存的最后更新时间
        String lastUpdateTime = SharedPrefsUtil.getString2(homeActivity, advertisementDao.cacheKey, "0");

        String cacheData = CacheManager.getInstance().getValue(advertisementDao.cacheKey, "command_ad_list", true);

        // Three outcomes. A parsed non-empty list is shown and the request still goes out. A
        // parsed empty list returns at once, with no network request. Missing or unparseable data
        // sets isNetworkLoaded and sends lastCheckTime "0". Example: no cache and a logged-out
        // user sends city "" with lastCheckTime "0".
        if (!TextUtils.isEmpty(cacheData)) {

            List<ProductInfo> advertList = advertisementDao.parseAdvertisements(cacheData);

            if (advertList != null) {
                if (advertList == null || advertList.size() == 0) {
                    return;
                }
                showAdBanners(advertList);
            } else {
                advertisementDao.isNetworkLoaded = true;
                // 缓存数据无效，则最后更新时间为0
                lastUpdateTime = "0";
            }

        } else {
            advertisementDao.isNetworkLoaded = true;
            // 缓存数据无效，则最后更新时间为0
            lastUpdateTime = "0";
        }
        // Both parameters are sent as one JSON string.
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 拼接上请求参数
        params.put("city", city);
        params.put("lastCheckTime", lastUpdateTime);
        requestDynamicData(CommonUtils.toJsonString(params));
    }

    private void requestDynamicData(String params) {
        // Results come back through a ListLoadCallback bound to this fragment.
        advertisementDao.loadAdvertisements(true, false, params, new ListLoadCallback(this));

    }

    /**
     * 根据卡类型更新GridItem的内容
     * 
     * @param lstItems
     */
    private void updateGridTexts(List<GridItem> lstItems) {
        // Only two codes are rewritten. For GMCCAPP_001_005, a card type containing "动感" gives
        // 我的M值, otherwise 我的积分. For GMCCAPP_001_021, a non-empty card type equal to 全球通 or 神州行
        // gives 积分兑换, and any other gives M值兑换. In each case picture is cleared so only the local
        // drawable remains. Example: card type 动感地带 yields 我的M值 and M值兑换.
        for (int i = 0; i < lstItems.size(); i++) {
            GridItem gridItem = lstItems.get(i);
            String funcCode = gridItem.funcCode;
            if (TextUtils.equals(funcCode, "GMCCAPP_001_005")) {
                if (GmcchhApplication.getInstance().getUserInfo().getCardtype().contains("动感")) {
                    gridItem.title = "我的M值";
                    gridItem.drawable = R.drawable.grid_home_m_value;
                    gridItem.picture = "";
                } else {
                    gridItem.title = "我的积分";
                    gridItem.drawable = R.drawable.grid_home_my_points;
                    gridItem.picture = "";
                }
            } else if (TextUtils.equals(funcCode, "GMCCAPP_001_021")) {
                String cardType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
                if (!TextUtils.isEmpty(cardType)) {
                    if (TextUtils.equals("全球通", cardType) || TextUtils.equals("神州行", cardType)) {

                        gridItem.drawable = R.drawable.grid_home_credits_exchange;
                        gridItem.title = "积分兑换";
                        gridItem.picture = "";

                    } else {

                        gridItem.drawable = R.drawable.grid_home_mvalue_exchange;
                        gridItem.title = "M值兑换";
                        gridItem.picture = "";
                    }
                }
            }
        }
    }

    /**
     * 加载余额信息
     * 
     * @param forcRefresh
     *            是否需从服务器拉取最新数据
     */
    void loadBalance(boolean forcRefresh) {
        // Returns while the balance DAO reports a cache or network load in progress, so repeated
        // refreshes do not start overlapping balance loads.
        CommonDao.CommonDaoState countStatus = consumptionSituationDao.getState();
        if (countStatus == CommonDao.CommonDaoState.CACHE_LOADING
                || countStatus == CommonDao.CommonDaoState.NETWORK_LOADING) {
            return;
        }

        CalnenixDC.dcTrack("首页", new String[] { "WT.si_n", "当前可用余额", "WT.si_x", "1", "WT.ev", "event" });

        consumptionSituationDao.cacheKey = "";
        // The cache key is built per account: url plus "_" and the number when logged in with a
        // number, else url alone. For number N, the key is url + "_N". When offline, forceRefresh
        // is dropped so the DAO serves its cache.
        String account = "";
        if (userInfo != null) {
            boolean loginStatus = userInfo.isLogined();
            String number = userInfo.getNumber();
            if (loginStatus && !TextUtils.isEmpty(number)) {
                account = "_" + number;
            }

        }
        if (!DeviceInfo.isNetworkAvailable(getActivity())) {
            forcRefresh = false;
        }
        consumptionSituationDao.forceRefresh = forcRefresh;
        consumptionSituationDao.cacheKeyAlt = consumptionSituationDao.url + account;
        consumptionSituationDao.loadData(new BalanceCallback(this));

    }

    /**
     * 用户手机号码数据拼接
     * 
     * @return
     */
    private String buildMobileParams() {
        // This JSON also serves as the flow DAO's cache key in loadFlow, so cached flow data is
        // kept separate for each number.
        HashMap<String, Object> params = new HashMap<String, Object>();
        // 拼接上该用户账户手机号
        params.put("mobile", GmcchhApplication.getInstance().getUserInfo().getNumber());

        return CommonUtils.toJsonString(params);
    }

    /**
     * 显示余额提醒对话框
     * 
     * @param balance
     */
    protected void showBalanceRemind(int balance) {

        // Inflates a fresh layout on each call into the shared balanceDialog. The dialog is shown
        // before setContentView, and touching outside it does not cancel it.
        View view = LayoutInflater.from(homeActivity).inflate(R.layout.dialog_balance_remind, null);

        ImageView imgCloseBalanceRemindDialog = (ImageView) view.findViewById(R.id.img_close);
        TextView tvBanlance = (TextView) view.findViewById(R.id.text_banlance);
        TextView tvCharge = (TextView) view.findViewById(R.id.text_charge);

        // The balance is shown as a plain integer string.
        tvBanlance.setText(balance + "");

        balanceDialog.setCanceledOnTouchOutside(false);
        balanceDialog.show();
        balanceDialog.setContentView(view);

        balanceDialog.setOnDismissListener(new DialogDismissListener(this));

        tvCharge.setOnClickListener(new RechargeClickListener(this));
        imgCloseBalanceRemindDialog.setOnClickListener(new DialogCloseListener(this));
    }

    /**
     * 加载流量信息
     * 
     * @param forcRefresh
     *            是否需从服务器拉取最新数据
     */
    void loadFlow(boolean forcRefresh) {
        // Sets the force flag, cache key and cache table before loadData; the table name is the
        // flow grid's funcCode followed by the number. Unlike loadBalance, this method makes no
        // in-progress check.
        CalnenixDC.dcTrack("首页", new String[] { "WT.si_n", "当前常用流量", "WT.si_x", "1", "WT.ev", "event" });
        calleRenDao.forceRefresh = forcRefresh;
        calleRenDao.cacheKey = buildMobileParams();
        calleRenDao.cacheTable = "GMCCAPP_001_003" + GmcchhApplication.getInstance().getUserInfo().getNumber();
        calleRenDao.loadData(new FlowCallback(this));

    }

    /**
     * Formats with exactly two decimals, rounding toward negative infinity rather than half-up:
     * 1.239 gives "1.23", 2 gives "2.00" and -1.231 gives "-1.24". With grouping size 0, no digit
     * separators appear in large values.
     */
    String formatDecimal(double currentUseFlow) {
        DecimalFormat newDecimal = new DecimalFormat("0.00");
        newDecimal.setMaximumFractionDigits(2);
        newDecimal.setGroupingSize(0);
        newDecimal.setRoundingMode(RoundingMode.FLOOR);
        return newDecimal.format(currentUseFlow);
    }

    /**
     * 显示流量进度
     * 
     * @param useflow
     *            使用流量
     */
    void animateProgress(Float useflow) {

        // Returns while another animation is running. Otherwise the bar jumps to the stored
        // progress, and a ProgressAnimatorTask receives the target value and a fresh handler on
        // the current thread's Looper.
        if (animating) {
            return;
        }
        arcProgressBar.setProgess(progress);
        Handler handler = new Handler();
        handler.post(new ProgressAnimatorTask(this, useflow, handler));
    }

    /**
     * Default eight-item grid with serial numbers 0 to 7. The city-channel item, built from cached
     * or default city data, takes serial 3, between 套餐余量 and 流量管家.
     */
    private void fillEightGrid(List<GridItem> lstItems) {

        GridItem gridItem1 = new GridItem();
        GridItem gridItem2 = new GridItem();
        GridItem gridItem3 = new GridItem();
        GridItem gridItem4 = new GridItem();
        GridItem gridItem5 = new GridItem();
        GridItem gridItem6 = new GridItem();
        GridItem gridItem7 = new GridItem();
        GridItem gridItem8 = new GridItem();

        // 账单查询
        gridItem1.drawable = R.drawable.grid_home_bill_query;
        gridItem1.title = "账单查询";
        gridItem1.type = 0;
        gridItem1.funcCode = "GMCCAPP_001_001";
        gridItem1.serialNumber = 0;
        gridItem1.action = "com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY";
        lstItems.add(gridItem1);
        // 充值9.5折
        gridItem2.drawable = R.drawable.grid_home_preferential_recharge;
        gridItem2.action = "com.welveren.gmcchh.MobileRechargeActivity";
        gridItem2.title = "充值9.5折";
        gridItem2.funcCode = "GMCCAPP_001_015";
        gridItem2.type = 1;
        gridItem2.serialNumber = 1;
        lstItems.add(gridItem2);

        // 套餐余量
        gridItem3.drawable = R.drawable.grid_home_meal_remain;
        gridItem3.action = "com.welveren.gmcchh.PACKAGES_USE";
        gridItem3.title = "套餐余量";
        gridItem3.type = 0;
        gridItem3.serialNumber = 2;
        gridItem3.funcCode = "GMCCAPP_001_002";
        lstItems.add(gridItem3);

        // 城市频道
        GridItem cityitem = applyCityChannel(new GridItem());
        cityitem.serialNumber = 3;
        lstItems.add(cityitem);

        // 流量管家
        gridItem4.drawable = R.drawable.grid_home_flow_steward;
        gridItem4.action = "com.welveren.gmcchh.CalleRen";
        gridItem4.title = "流量管家";
        gridItem4.type = 0;
        gridItem4.serialNumber = 4;
        gridItem4.funcCode = "GMCCAPP_001_003";
        lstItems.add(gridItem4);

        // 流量特惠
        gridItem5.drawable = R.drawable.grid_home_preference_flow;
        gridItem5.action = "";
        gridItem5.title = "流量特惠";
        gridItem5.funcCode = "GMCCAPP_001_016";
        gridItem5.funcId = "上网";
        gridItem5.type = 2;
        gridItem5.serialNumber = 5;
        lstItems.add(gridItem5);

        // 万能副卡
        gridItem6.drawable = R.drawable.grid_home_universal_vice_card;
        gridItem6.action = "com.welveren.gmcchh.BrowserActivity";
        gridItem6.title = "万能副卡";
        gridItem6.funcCode = "GMCCAPP_001_047";
        gridItem6.cornerPicId = R.drawable.hot_conner_pic;

        gridItem6.type = 1;
        gridItem6.serialNumber = 6;
        lstItems.add(gridItem6);

        // 智慧家庭
        gridItem7.drawable = R.drawable.grid_home_family_broadband;
        gridItem7.action = "com.welveren.gmcchh.BrowserActivity";
        gridItem7.title = "智慧家庭";
        gridItem7.funcCode = "GMCCAPP_001_024";
        gridItem7.type = 0;
        gridItem7.serialNumber = 7;
        lstItems.add(gridItem7);

    }

    /**
     * Default multi-item grid with ten entries, serial numbers 0 to 9. The 积分兑换 entry uses code
     * GMCCAPP_001_021, which updateGridTexts retitles by card type.
     */
    private void fillMultiGrid(List<GridItem> lstItems) {

        GridItem item1 = new GridItem();
        GridItem item2 = new GridItem();
        GridItem item3 = new GridItem();
        GridItem item4 = new GridItem();
        GridItem item5 = new GridItem();
        GridItem item6 = new GridItem();
        GridItem item7 = new GridItem();
        GridItem item8 = new GridItem();

        // 咪咕精选
        item1.drawable = R.drawable.grid_home_mi_gu;
        item1.action = "com.welveren.gmcchh.BrowserActivity";
        item1.title = "咪咕精选";
        item1.funcCode = "GMCCAPP_003_012";
        item1.type = 0;
        item1.serialNumber = 0;
        lstItems.add(item1);

        // 优惠券
        item2.drawable = R.drawable.grid_home_coupon;
        item2.action = "com.welveren.gmcchh.Coupon";
        item2.title = "优惠券";
        item2.type = 0;
        item2.serialNumber = 1;
        item2.funcCode = "GMCCAPP_001_028";
        lstItems.add(item2);

        // 已办业务
        item3.drawable = R.drawable.grid_home_handled_service;
        item3.action = "com.welveren.gmcchh.NEW_BUSINESS_ACTIVITY";
        item3.title = "已办业务";
        item3.type = 0;
        item3.serialNumber = 2;
        item3.funcCode = "GMCCAPP_001_004";
        lstItems.add(item3);

        // 我的短号
        item4.drawable = R.drawable.grid_home_my_short_num;
        item4.action = "com.welveren.gmcchh.ACTION_MY_SHORT_ACTIVITY";
        item4.title = "我的短号";
        item4.funcCode = "GMCCAPP_001_010";
        item4.type = 2;
        item4.serialNumber = 3;
        lstItems.add(item4);

        // 国际漫游
        item5.drawable = R.drawable.grid_home_international_roaming;
        item5.action = "com.welveren.gmcchh.InternationalRoamingSectionActivity";
        item5.title = "国际漫游";
        item5.funcCode = "GMCCAPP_001_043";
        item5.type = 1;
        item5.serialNumber = 4;
        lstItems.add(item5);

        // 实名登记
        item6.drawable = R.drawable.grid_home_real_name_regist;
        item6.action = "com.welveren.gmcchh.BrowserActivity";
        item6.title = "实名登记";
        item6.funcCode = "GMCCAPP_003_007";
        item6.type = 2;
        item6.serialNumber = 5;
        lstItems.add(item6);

        // 积分兑换
        item7.drawable = R.drawable.grid_home_credits_exchange;
        item7.action = "com.welveren.gmcchh.INTEGRATION_CONVERSION";
        item7.title = "积分兑换";
        item7.funcCode = "GMCCAPP_001_021";
        item7.type = 0;
        item7.serialNumber = 6;
        lstItems.add(item7);

        // 下载专区
        item8.drawable = R.drawable.grid_home_download_area;
        item8.action = "com.welveren.gmcchh.BrowserActivity";
        item8.title = "下载专区";
        item8.funcCode = "GMCCAPP_003_005";
        item8.type = 2;
        item8.serialNumber = 7;
        lstItems.add(item8);

        // 预约挂号
        GridItem item9 = new GridItem();
        item9.drawable = R.drawable.grid_home_appointment_register;
        item9.action = "com.welveren.gmcchh.BrowserActivity";
        item9.title = "预约挂号";
        item9.funcCode = "GMCCAPP_003_018";
        item9.type = 2;
        item9.serialNumber = 8;
        lstItems.add(item9);

        // 日行一善
        GridItem item10 = new GridItem();
        item10.drawable = R.drawable.grid_home_public_benefit;
        item10.action = "com.welveren.gmcchh.BrowserActivity";
        item10.title = "日行一善";
        item10.funcCode = "GMCCAPP_003_017";
        item10.type = 2;
        item10.serialNumber = 9;
        lstItems.add(item10);
    }

    /**
     * Mutates and returns the item it is given. It looks up the current city in a version-keyed
     * cached map, falling back to CityChannelUtil's default channel; an empty funcCode becomes
     * GMCCAPP_003_001, and action and type are always set to the browser entry.
     */
    private GridItem applyCityChannel(GridItem cityChannelGridItem) {

        String appVersionName = DeviceInfo.getAppVersionName(homeActivity);

        String currentCityName = CityChannelUtil.getCurrentCity(homeActivity);
        String cityChanelKey = "home_dynamic_city_data_funcarea_key" + appVersionName;
        @SuppressWarnings("unchecked")
        HashMap<String, CityChannelBean> map = (HashMap<String, CityChannelBean>) CacheFileUtil.loadObject(homeActivity,
                cityChanelKey);


        CityChannelBean chanel = null;

        if (map != null) {
            chanel = map.get(currentCityName);

        }
        if (chanel == null) {
            // 无缓存时使用默认的城市频道数据
            chanel = CityChannelUtil.getCityChannel(getActivity());
        }
        cityChannelGridItem.title = chanel.getFuncName();

        cityChannelGridItem.funcCode = TextUtils.isEmpty(chanel.getFuncCode()) ? "GMCCAPP_003_001"
                : chanel.getFuncCode();
        cityChannelGridItem.action = "com.welveren.gmcchh.BrowserActivity";
        cityChannelGridItem.type = 2;
        cityChannelGridItem.drawable = chanel.getPicId();
        // 有网络图片时替换本地图标
        if (!TextUtils.isEmpty(chanel.getPicture())) {
            cityChannelGridItem.picture = chanel.getPicture();
            cityChannelGridItem.picArray = chanel.getMainPicArray();
            cityChannelGridItem.drawable = -1;
        }
        cityChannelGridItem.funcId = chanel.getFuncId();
        cityChannelGridItem.cornerPic = chanel.getCornerPic();
        cityChannelGridItem.cornerPicArray = chanel.getConPicArray();

        return cityChannelGridItem;
    }

    public void onLoginStateChanged() {
        updateLoginLayout();
    }

    public void onRefresh() {
        // The null check covers calls made before setupHome has created the DAO; the DAO is
        // cleared before the ads are reloaded.
        if (advertisementDao != null) {
            advertisementDao.clear();
        }

        loadCommandAds();
    }

    /**
     * Expects a non-empty list; loadCommandAds returns before calling it with an empty one. It
     * builds one dot per ad, sized and spaced from dimension resources; a disabled dot marks the
     * current page, and onPageSelected keeps that marker up to date.
     */
    protected void showAdBanners(List<ProductInfo> mAdvertisements) {
        lastPointIndex = 0;

        if (adPointsLayout != null) {
            adPointsLayout.removeAllViews();
        }
        pointCount = mAdvertisements.size();
        int size = (int) homeActivity.getResources().getDimension(R.dimen.point_size);
        int margin = (int) homeActivity.getResources().getDimension(R.dimen.point_margin);
        for (int i = 0; i < mAdvertisements.size(); i++) {
            View view = new View(homeActivity);
            view.setBackgroundResource(R.drawable.point_background);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(layoutParams);
            view.setEnabled(true);
            adPointsLayout.addView(view);
        }

        final List<ProductInfo> items = new ArrayList<>(mAdvertisements);
        final boolean isOldLessThanFour = items.size() < 4;

        // A single ad gets a non-looping adapter and its only dot disabled, and no rotation is
        // scheduled.
        if (mAdvertisements.size() == 1 && homeActivity != null) {
            // only 1 items
            bannerAdapter = new BannerPagerAdapter(homeActivity, mAdvertisements, false);
            adViewPager.setAdapter(this.bannerAdapter);
            adPointsLayout.getChildAt(0).setEnabled(false);
        } else {
            // > 1 items
            int centralValue = 500000;
            if (isOldLessThanFour) {
                items.addAll(mAdvertisements);
                centralValue -= (centralValue % items.size());
            } else {
                centralValue -= (centralValue % items.size());
            }
            if (homeActivity != null) {
                bannerAdapter = new BannerPagerAdapter(homeActivity, items, isOldLessThanFour);
                adViewPager.setAdapter(bannerAdapter);
            }
            adViewPager.setCurrentItem(centralValue);
            scheduleAdRotation();
        }

    }

    /**
     * Removing before posting keeps only one pending task, even when showAdBanners and onResume
     * both call this.
     */
    final void scheduleAdRotation() {
        // time controller to update advertisement
        handler.removeCallbacks(autoScrollTask);
        handler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Maps the pager's large position back to a dot with position % pointCount. Because the item
     * list holds either the ads or two copies of them, the mapping stays aligned. Example: 3 ads
     * at position 499999 re-enable the previous dot and disable dot 1. A zero pointCount skips the
     * modulo.
     */
    @Override
    public void onPageSelected(int position) {
        if (adPointsLayout != null) {

            if (adPointsLayout.getChildAt(lastPointIndex) != null)
                adPointsLayout.getChildAt(lastPointIndex).setEnabled(true);

            if (pointCount != 0 && adPointsLayout.getChildAt(position % pointCount) != null) {
                adPointsLayout.getChildAt(position % pointCount).setEnabled(false);
            }
            if (pointCount != 0) {
                lastPointIndex = position % pointCount;
            }
        }

    }

    /**
     * Stops banner rotation; the broadcast receiver stays registered until onDestroy.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(autoScrollTask);
    }

    @Override
    public void onResume() {
        super.onResume();
        scheduleAdRotation();
    }

    /**
     * Unregisters the receiver registered in onActivityCreated, stops rotation and clears each
     * DAO.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        homeActivity.unregisterReceiver(receiver);
        handler.removeCallbacks(autoScrollTask);
        advertisementDao.clear();
        if (calleRenDao != null) {
            calleRenDao.clear();
        }
        if (cacheDataDao != null) {
            cacheDataDao.clear();
        }
        if (advertisementDao != null) {
            advertisementDao.clear();
        }
        if (wapUrlDao != null) {
            wapUrlDao.clear();
        }
        if (mailBoxDao != null) {
            mailBoxDao.clear();
        }
        if (consumptionSituationDao != null) {
            consumptionSituationDao.clear();
        }
    }

    /**
     * When shown, hides the refresh text, puts the banner back on the sliding menu's ignore list,
     * shows the search icon with the home search code and shows the title line. When hidden, it
     * removes the banner from the ignore list and sets a white container colour.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {// 如果当前页面可见
            refreshText.setVisibility(View.GONE);
            homeActivity.slidingMenu.addIgnoredView(adLayout);
            homeActivity.searchIcon.setVisibility(View.VISIBLE);
            homeActivity.searchFunctionCode = "GMCCAPP_002_016";
            titleLine.setVisibility(View.VISIBLE);
        } else {

            homeActivity.slidingMenu.removeIgnoredView(adLayout);
            homeActivity.setContainerColor("#FFFFFF");
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // Both login entries send the same intent, with special_login set and the clicked view id
        // as a string in broadcast_sender. The balance and flow panels log an embed event before
        // their actions are set.
        Intent intent = new Intent();
        EmbedBean embedBean = null;
        switch (view.getId()) {
        case R.id.rlHomeUnLogin:
            intent.putExtra("special_login", true);
            intent.setAction("com.welveren.gmcchh.LOGIN");
            intent.putExtra("broadcast_sender", view.getId() + "");
            break;
        case R.id.llViewDetails:
            intent.putExtra("special_login", true);
            intent.setAction("com.welveren.gmcchh.LOGIN");
            intent.putExtra("broadcast_sender", view.getId() + "");
            break;
        case R.id.balance_rly:// 账户余额

            embedBean = new EmbedBean();
            embedBean.setLogTag("CalnenixDCTag");
            embedBean.setTitle("账户余额");
            embedBean.setWtPagTitle("首页");
            CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
            intent.setAction("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY");

            break;
        case R.id.tvCurrentCalls:
            openCallsInquiry();
            // Returns instead of breaking, because openCallsInquiry starts its own intent with a
            // back title.
            return;
        case R.id.flow_rly:// 可用流量

            embedBean = new EmbedBean();
            embedBean.setLogTag("CalnenixDCTag");
            embedBean.setTitle("可用流量");
            embedBean.setWtPagTitle("首页");
            CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
            intent.setAction("com.welveren.gmcchh.CalleRen");

            break;
        case R.id.tvCurrentFlow:
            intent.setAction("com.welveren.gmcchh.CalleRen"); // 进入流量管家
            break;
        default:
            break;
        }

        // Every case except tvCurrentCalls starts the built intent through the router's fragment
        // variant, which is given this fragment.
        IntentRouter.getInstance().startGuardedFragmentIntent(this, intent, true);
    }

    /**
     * Uses the activity-based router method with homeActivity, rather than the fragment variant
     * that onClick uses.
     */
    private void openCallsInquiry() {
        Intent intent = new Intent("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY");
        intent.putExtra("back_title", "首页");
        IntentRouter.getInstance().startGuardedIntent(homeActivity, intent, true);
    }

    /**
     * Any non-null intent counts as a login-state change: the user panel is switched, ads are
     * reloaded and balanceDialog is created if needed, before the login flag is read.
     */
    public void handleBroadcast(Intent intent) {
        if (intent != null) {
            this.onLoginStateChanged();
            onRefresh();
            if (balanceDialog == null) {
                balanceDialog = new Dialog(homeActivity, R.style.CustomDialogTheme);
            }

            // A missing extra reads as false, so such an intent takes the logged-out branch:
            // values reset to "--", the arc to 0, and both grids reload from the non-network
            // cache. When logged in, user info is force-refreshed and dynamic data is requested.
            boolean loggedIn = intent.getBooleanExtra("login_or_logout", false);
            intent.getStringExtra("broadcast_sender");

            if (!loggedIn) {
                currentCallsText.setText("--");
                currentFlowText.setText("--");
                arcProgressBar.setProgess(0);
                this.loadGridItems("EIGHT_GRID_FUNCAREA", EIGHT_GRID_COUNT, eightGridItems, false, false);
                this.loadGridItems("MULTI_GRID_FUNCAREA", MULTI_GRID_COUNT, multiGridItems, false, false);
            } else {
                refreshUserInfo(true);
                homeDycView.onRefresh();
            }
        }
    }

    /**
     * Reloads the version-keyed city map and applies the entry for the given city. If the map is
     * absent nothing happens; if the city is absent, null is passed, which showChannels ignores.
     */
    @Override
    public void showMessage(String city) {
        String appVersionName = DeviceInfo.getAppVersionName(homeActivity);
        @SuppressWarnings("unchecked")
        HashMap<String, CityChannelBean> mCityChannelBeans = (HashMap<String, CityChannelBean>) CacheFileUtil.loadObject(
                homeActivity, "home_dynamic_city_data_funcarea_key" + appVersionName);
        if (mCityChannelBeans != null) {
            showChannels(mCityChannelBeans.get(city));
        }

    }

    /**
     * Applies one channel to both grids. It needs both adapters, so it relies on initData having
     * loaded the grids.
     */
    @Override
    public void showChannels(CityChannelBean bean) {
        if (bean != null) {

            List<GridItem> lstItemsEight = eightGridAdapter.getItems();
            List<GridItem> lstItemsMulti = multiGridAdapter.getItems();

            updateCityChannel(bean, lstItemsEight, eightGridAdapter);
            updateCityChannel(bean, lstItemsMulti, multiGridAdapter);
        }
    }

    /**
     * Copies the channel's fields onto each item whose funcCode equals the channel's code, then
     * resets the adapter's items even when nothing matched.
     */
    private void updateCityChannel(CityChannelBean bean, List<GridItem> lstItems, HomeGridAdapter adp) {

        for (GridItem gridItem : lstItems) {
            if (TextUtils.equals(gridItem.funcCode, bean.getFuncCode())) {
                gridItem.picture = bean.getPicture();
                gridItem.drawable = bean.getPicId();
                gridItem.cornerPic = bean.getCornerPic();

                gridItem.cornerPicId = bean.getCornId();
                gridItem.title = bean.getFuncName();
                gridItem.funcId = bean.getFuncId();
                gridItem.picArray = bean.getMainPicArray();
                gridItem.cornerPicArray = bean.getConPicArray();
            }
        }
        adp.setItems(lstItems);

    }

    /**
     * Re-applies card-type titles and icons to each grid listed in updateGridTypes (both grids, as
     * set in setupHome), passing each edited list back to its adapter; any other code is ignored.
     */
    @Override
    public void dismissDialog() {
        for (int i = 0; i < updateGridTypes.size(); i++) {
            switch (updateGridTypes.get(i)) {
            case updateEightCardTexts: {// 按卡类型更新八宫格的文本
                List<GridItem> lstItemsEight = eightGridAdapter.getItems();
                updateGridTexts(lstItemsEight);
                eightGridAdapter.setItems(lstItemsEight);
                break;
            }
            case updateMultiCardTexts: {// 按卡类型更新多宫格的文本
                List<GridItem> lstItemsMulti = multiGridAdapter.getItems();
                updateGridTexts(lstItemsMulti);
                multiGridAdapter.setItems(lstItemsMulti);
                break;
            }
            default:
                break;
            }

        }
    }

    /**
     * Creates the dialog once, then sets the centred message and both buttons again on every call
     * before showing it.
     */
    final void showVersionDialog() {
        if (versionDialog == null) {
            versionDialog = new CustomAlertDialog(getActivity());
        }
        versionDialog.centerMessage();
        versionDialog.setSpannableMessage(new SpannableString(
                "尊敬的客户，您所使用的功能不包含在当前使用的版本，点击“确定”下载最新版10086客户端，点击“取消”返回"));
        versionDialog.setRightButton("确定", new UpdateConfirmListener(this));

        versionDialog.setLeftButton("取消", new UpdateCancelListener(this));
        versionDialog.show();
    }

    /**
     * Returns the host activity field rather than the fragment's own attached context, so it is
     * null until onActivityCreated.
     */
    @Override
    public Context getContext() {
        return homeActivity;
    }

}
