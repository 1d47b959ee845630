/*
 * Shows a mobile-data usage dashboard. Creation registers two in-app broadcast receivers and
 * builds three usage panels, the tabs, a quick-entry grid and a purchase list. It then shows
 * cached icons and starts a flow query and an icon query. handleFlowTypes splits the flow response
 * by type "1", "2" and "3", chooses which tabs appear, binds the common panel at once and leaves
 * the other two for their first tab selection. It also starts a tips carousel that a scheduled
 * executor drives through a main-thread handler. Icon data arrives as a broadcast that
 * HousekeeperIconReceiver turns into downloads, saving the result once all areas finish.
 */
package com.welveren.gmcchh.ui.home;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import adapter.ConversionListAdapter;
import app.calleren.widget.FuncUnitAdapter;
import calleren.dao.CalleRenDao;
import calleren.dao.HousekeeperIconDao;
import calleren.view.FuncUnitCallback;
import base.BaseActivity;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;
import com.welveren.gmcchh.core.beans.Flows;
import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.gmcchh.core.daos.QuestionnaireResultsDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncArea;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FuncUnit;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;
import com.welveren.gmcchh.newui.query.calleren.view.FlowProgressFragment;
import com.welveren.gmcchh.ui.home.adapter.TipsAdapter;
import com.welveren.mobile.util.CacheFileUtil;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;
import com.welveren.gmcchh.widget.FlowUseProgressView;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.welveren.gmcchh.widget.ItemListView;
import com.welveren.gmcchh.widget.MyTextView;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.welveren.gmcchh.widget.ThreeTabView;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 新版流量管家
 */
@SuppressLint({"InflateParams", "HandlerLeak"})
public class CalleRenNewActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    // Log tag passed to every LogUtils.debug call in this class.
    static final String TAG = LogUtils.getTagFor(CalleRenNewActivity.class);
    // The tab titles are shown as labels and also compared in showPendingTab to decide which panel
    // data to bind.
    private static final String TAB_TITLE_COMMON = "常用流量";
    private static final String TAB_TITLE_DIRECTED = "定向流量";
    private static final String TAB_TITLE_OTHER = "其它流量";
    // Threshold on available / (available + used). With 0.9 available and 9.1 used the ratio is
    // 0.09, which is at or below 0.1, so bindFlowView draws the panel in the pink highlight
    // colour.
    private static final double LOW_FLOW_RATIO = 0.1;
    String phoneNumber;
    ThreeTabView tabView;
    ViewPager tipViewPager;
    PullToRefreshListView refreshListView;
    // Latest data per flow type, kept by handleFlowTypes so that showPendingTab can bind the
    // directed and other panels later.
    Flows commonFlows;
    Flows directedFlows;
    Flows otherFlows;
    // Index 0 always holds common usage. Indexes 1 and 2 receive directed or other data depending
    // on which types the response contains.
    FlowProgressFragment[] flowViews;
    // totalCount and finishedCount track icon areas. finishIconUpdate adds one per finished area
    // and saves once they are equal. updateTime is stored as the icon last-update time.
    int totalCount;
    int finishedCount;
    String updateTime;
    // Tips pager index, written both by user swipes (PageChangeListener) and by AutoScrollTask.
    int currentPage;
    private FuncUnitAdapter quickEntryAdapter;
    private OnlineServiceFootView onlineServiceView;
    private ScheduledExecutorService autoScrollExecutor;
    private HousekeeperIconDao housekeeperDao;
    private CalleRenDao flowDao;
    private QuestionnaireResultsDao surveyDao;
    private SatisfactionSurveyPopupBean surveyPopup;
    // True while the user drags the tips pager, which pauses AutoScrollTask.
    private boolean userScrolling;
    private boolean hasDirected, hasOther;
    // One-shot flags. showPendingTab clears each one after scheduling a bind, so the directed and
    // other panels are bound only on their first showing with data.
    private boolean directedPending = true;
    private boolean otherPending = true;
    private HousekeeperIconReceiver housekeeperIconReceiver;
    private LoginOutReceiver loginOutReceiver;
    // Gate for jumpToFuncUnit; while false, taps on the advert or on list items do nothing.
    boolean jumpEnabled;
    private View headerView, backButton, bodyView;
    private TextView backTextView, titleTextView;
    private ImageView adImageView;
    private GridViewNoScroll quickEntryGrid;
    private FlowPanelClickListener progressListener;
    // initData assigns this same instance to progressListener. Tip-area clicks use
    // progressListener and round-corner clicks use progressCallback.
    private FlowPanelClickListener progressCallback = new FlowPanelClickListener(this);
    private ItemListView buyFlowList;
    // Receives the empty messages AutoScrollTask sends from its executor thread. It is created on
    // the thread that constructs the activity.
    private Handler handler = new TipsPagerHandler(this);
    private int highlightColor = Color.parseColor("#F641A0");//粉色
    private int normalColor = Color.parseColor("#88e73c");//绿色
    private int whiteColor = Color.parseColor("#ffffff");//白色
    // Built lazily by HousekeeperIconReceiver on the first broadcast: disk caching with RGB_565
    // bitmaps.
    private DisplayImageOptions imageOptions;
    private FuncUnitCallback itemClickListener;
    // First unit of the cached advert area; it stays null until loadLocalIcons finds one, and
    // onClick reads it when the advert is tapped.
    private FuncUnit adUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_housekeeper_new_layout);
        // The order matters: initData creates the DAOs, adapter and fragments, and initContent
        // needs the views from initViews. loadLocalIcons must run after initContent so cached
        // icons replace the built-in defaults, and only then do the network requests start.
        initData();
        initViews();
        initContent();
        loadLocalIcons();//显示上次保存的图标
        requestFlowData(false);//请求流量管家数据
        requestIconData();//请求流量管家图标数据
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a page-view event to the analytics tracker each time the screen comes to the
        // foreground.
        CalnenixDC.dcTrack("流量管家",
                new String[]{"WT.rh_cgn", "流量管家", "WT.rh_cgs", "流量管家", "WT.ev",
                        "view", "WT.sys", "screen"});
    }

    @Override
    protected void onDestroy() {
        // Both receivers were registered in initData and must be unregistered before the activity
        // goes away.
        unregisterReceiver(housekeeperIconReceiver);
        unregisterReceiver(loginOutReceiver);
        if (housekeeperDao != null) {
            housekeeperDao.clear();
        }
        if (flowDao != null) {
            flowDao.clear();
        }
        if (surveyDao != null) {
            surveyDao.clear();
        }
        // Stops further auto-scroll ticks so AutoScrollTask no longer posts to handler after
        // destruction.
        if (autoScrollExecutor != null) {
            autoScrollExecutor.shutdown();
        }
        super.onDestroy();
        handler.removeCallbacks(null);
    }

    private void initData() {
        // The same code prefixes the flow cache table in requestFlowData.
        pageCode = "GMCCAPP_001_003";
        progressListener = progressCallback;
        registerReceivers();
        housekeeperDao = new HousekeeperIconDao();
        // 流量管家查询(520_009_001_001)，应答按流量类型列表读取
        flowDao = new CalleRenDao() {
            @Override
            protected Object parseResponse(String result) {
                return com.alibaba.fastjson.JSON.parseObject(result, FlowNewTypeBean.class);
            }
        };
        surveyDao = new QuestionnaireResultsDao();
        flowViews = new FlowProgressFragment[]{new FlowProgressFragment(), new FlowProgressFragment(), new FlowProgressFragment()};
        quickEntryAdapter = new FuncUnitAdapter(getApplicationContext());
        // The survey data is read only for a logged-in user; otherwise surveyPopup stays null and
        // the back paths finish at once.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            surveyPopup = (SatisfactionSurveyPopupBean) SharedPrefsUtil.getObject(this, "satisfaction_survey_popup_data_key");
        }
        // 添加所有流量面板
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // All three panels share one container and start hidden. Only the common panel is then
        // shown, and tab switches swap panels through hideAllFlowViews.
        for (FlowProgressFragment flowView : flowViews) {
            transaction.add(R.id.flow_use_exhibition, flowView);
            transaction.hide(flowView);
        }
        transaction.show(flowViews[0]);
        transaction.commit();
    }

    private void initViews() {
        // The header lives in a ViewStub and is inflated once here.
        headerView = ((ViewStub) findViewById(R.id.viewStub)).inflate();
        backButton = headerView.findViewById(R.id.btn_header_back);
        backTextView = (TextView) headerView.findViewById(R.id.text_header_back);
        titleTextView = (TextView) headerView.findViewById(R.id.text_header_title);
        onlineServiceView = (OnlineServiceFootView) findViewById(R.id.online_service_area);
        refreshListView = (PullToRefreshListView) findViewById(R.id.housekeeper_pulltorefresh);
        // Inflated without a parent because initContent adds it as the pull-to-refresh list's
        // header view, where all the page content lives.
        bodyView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.pulltorefresh_flow_housekeeper_new_body_layout, null);
        //-----------------三个页签-----------
        tabView = (ThreeTabView) bodyView.findViewById(R.id.three_tab);
        //-----------------流量提示轮播-------
        tipViewPager = (ViewPager) bodyView.findViewById(R.id.link_tips);
        adImageView = (ImageView) bodyView.findViewById(R.id.advertisement_area);
        buyFlowList = (ItemListView) bodyView.findViewById(R.id.flow_trade);
        quickEntryGrid = (GridViewNoScroll) bodyView.findViewById(R.id.easy_entry);
    }

    private void registerReceivers() {
        // Only this app's own broadcasts are taken: from API 33 by the NOT_EXPORTED flag, before it
        // by the app's signature permission, which other apps don't hold.
        housekeeperIconReceiver = new HousekeeperIconReceiver();
        IntentFilter housekeeperIconFilter = new IntentFilter();
        // The action string must match what the icon sender broadcasts; onReceive checks it again.
        housekeeperIconFilter.addAction("housekeeper_icon_start_download_key");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(housekeeperIconReceiver, housekeeperIconFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(housekeeperIconReceiver, housekeeperIconFilter, "com.welveren.gmcchh.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        loginOutReceiver = new LoginOutReceiver();
        IntentFilter loginOutFilter = new IntentFilter();
        loginOutFilter.addAction("loginout_action");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(loginOutReceiver, loginOutFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginOutReceiver, loginOutFilter, "com.welveren.gmcchh.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    // Helper for tab switching: it only queues hide operations on the caller's transaction, and
    // the caller shows the chosen panel and commits.
    final void hideAllFlowViews(FragmentTransaction transaction) {
        for (FlowProgressFragment flowView : flowViews) {
            transaction.hide(flowView);
        }
    }

    // Binds directed or other data into the given panel one second after its tab is first
    // selected. If the data has not arrived yet the flag stays set, so a later selection retries;
    // once a bind is scheduled the flag is cleared and later selections do not rebind.
    final void showPendingTab(FlowProgressFragment pvsTips, String currentTab) {
        if (directedPending) {
            if (TAB_TITLE_DIRECTED.equals(currentTab) && directedFlows != null) {
                new Handler().postDelayed(new FlowPanelBindTask(this, pvsTips, directedFlows, true), 1000L);
                directedPending = false;
            }
        }
        if (otherPending) {
            if (TAB_TITLE_OTHER.equals(currentTab) && otherFlows != null) {
                new Handler().postDelayed(new FlowPanelBindTask(this, pvsTips, otherFlows, true), 1000L);
                otherPending = false;
            }
        }
    }

    private void initContent() {
        // One listener instance is shared by the quick-entry grid and the purchase list.
        if (itemClickListener == null) {
            itemClickListener = new QuickEntryClickListener(this);
        }
        backButton.setOnClickListener(this);
        // The caller may pass a back label; a missing or empty extra falls back to "返回".
        String backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTextView.setText("返回");
        } else {
            backTextView.setText(backTitle);
        }
        titleTextView.setText("流量管家");
        refreshListView.setOnRefreshListener(this);
        refreshListView.addHeaderView(bodyView);
        refreshListView.setAdapter(new ConversionListAdapter());
        // Starts with all three titles, and handleFlowTypes replaces them once it knows which flow
        // types exist.
        tabView.setTabClickable(false);
        tabView.setTabs(TAB_TITLE_COMMON, TAB_TITLE_DIRECTED, TAB_TITLE_OTHER);
        tabView.setOnTabSelectListener(new FlowTabSelectListener(this));
        tipViewPager.addOnPageChangeListener(new PageChangeListener());
        // Built-in quick entries with local drawables. loadLocalIcons replaces them when a cached
        // quick-entry area exists.
        List<FuncUnit> funcUnits = new ArrayList<>();
        funcUnits.add(new FuncUnit("GMCCAPP_001_029", "", "流量明细", "", 1, R.drawable.icon_pan));
        funcUnits.add(new FuncUnit("GMCCAPP_001_027", "", "流量提醒", "", 2, R.drawable.icon_bell));
        funcUnits.add(new FuncUnit("GMCCAPP_001_016", "", "流量特惠", "", 3, R.drawable.icon_phone_flow));
        funcUnits.add(new FuncUnit("GMCCAPP_001_030", "", "流量贴士", "", 4, R.drawable.icon_tips));
        quickEntryAdapter.setFuncUnits(funcUnits);
        quickEntryAdapter.setListener(itemClickListener);
        quickEntryGrid.setAdapter(quickEntryAdapter);// 快捷入口
        adImageView.setOnClickListener(this);// 广告图片，在其他地方更新
        // Built-in purchase entries all share one func code and differ by funcId, which
        // jumpToFuncUnit passes to the router.
        funcUnits = new ArrayList<>();
        funcUnits.add(new FuncUnit("GMCCAPP_002_011", "LHB", "流量特惠包", "", 1, R.drawable.list_housekeeper_flow_discount));
        funcUnits.add(new FuncUnit("GMCCAPP_002_011", "DJBZ8", "流量叠加包8折专属优惠", "", 2, R.drawable.list_housekeeper_append_package));
        funcUnits.add(new FuncUnit("GMCCAPP_002_011", "LLKC", "流量快餐", "", 3, R.drawable.list_housekeeper_fast_food));
        funcUnits.add(new FuncUnit("GMCCAPP_002_011", "YJLL10", "国内4G夜间（闲时）流量套餐", "", 4, R.drawable.list_housekeeper_4_g));
        funcUnits.add(new FuncUnit("GMCCAPP_002_011", "XSJLL", "手机流量套餐(2016)", "", 5, R.drawable.list_housekeeper_flow_package));
        buyFlowList.setTitle("购买流量");
        buyFlowList.setData(funcUnits);
        buyFlowList.setOnFuncUnitClickListener(itemClickListener);
        onlineServiceView.setCallBack(new HousekeeperServiceListener());
    }

    /**
     * 加载本地保存的图标
     */
    private void loadLocalIcons() {
        // Reads the bean that finishIconUpdate saves under the same key. On the first run it is
        // null and the defaults stay.
        HousekeeperIconDataBean iconDataBean = (HousekeeperIconDataBean) CacheFileUtil.loadObject(getApplicationContext(),
                "housekeeper_icon_datas_save_key");
        LogUtils.debug(TAG, "流量管家保存在本地的HousekeeperIconDataBean为空-" + (iconDataBean == null));
        if (iconDataBean != null && iconDataBean.funcArea != null) {
            // Each area is applied by id and unknown ids are skipped. Null areas are skipped as
            // well; finishIconUpdate can add these.
            for (FuncArea funcArea : iconDataBean.funcArea) {
                if (funcArea != null) {
                    switch (funcArea.areaId) {
                        case "QUICK_ENTRY_FUNCAREA":
                            quickEntryAdapter.setFuncUnits(funcArea.funcUnits);
                            break;
                        case "BUY_FLOW_FUNCAREA":
                            buyFlowList.setData(funcArea.funcUnits);
                            break;
                        case "ADVERTISE_FUNCAREA":
                            // An advert area with no units hides the image, so only the first unit
                            // is ever shown.
                            if (funcArea.funcUnits != null && funcArea.funcUnits.size() > 0) {
                                adUnit = funcArea.funcUnits.get(0);
                                adImageView.setVisibility(View.VISIBLE);
                                ImageLoader.getInstance().displayImage((adUnit.picture + ""), adImageView);
                            } else {
                                adImageView.setVisibility(View.GONE);
                            }
                            break;
                    }
                }
            }
        }
    }

    final void openFlowPackageDetail() {
        // Starts the package-detail screen by action through the router's guarded start.
        Intent detailIntent = new Intent("com.welveren.gmcchh.FLOW_PACKAGE_DETAIL");
        IntentRouter.getInstance().startGuardedIntent(this, detailIntent, true);
    }

    private void requestIconData() {
        HashMap<String, Object> paramsMap = new HashMap<>();
        // "0" is the default on the first run; later runs send the updateTime that
        // finishIconUpdate saved.
        String iconLastUpdateTime = SharedPrefsUtil.getString2(getApplicationContext(),
                "housekeeper_icon_datas_last_update_time", "0");
        paramsMap.put("lastUpdatedTime", iconLastUpdateTime);
        LogUtils.debug(TAG, "上次更新图标时间：" + iconLastUpdateTime);
        String params = CommonUtils.toJsonString(paramsMap);
        // The JSON parameters double as the DAO cache key, so a new last-update time yields a new
        // cache entry.
        housekeeperDao.cacheKey = (params);
        housekeeperDao.loadData(new HousekeeperIconCallback(this));
    }

    // Returns {"mobile": number} as JSON, used by requestFlowData as the flow DAO's cache key.
    private String buildLoginParams() {
        String number;
        boolean loginStatus = GmcchhApplication.getInstance().getUserInfo().isLogined();
        HashMap<String, Object> paramsMap = new HashMap<>();
        if (loginStatus) {
            number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        } else {
            number = GmcchhApplication.getInstance().getUserInfo().getNumber();
        }
        paramsMap.put("mobile", number);
        return CommonUtils.toJsonString(paramsMap);
    }

    /**
     * 解析流量数据
     *
     * @param flowBean
     */
    final void handleFlowTypes(FlowNewTypeBean flowBean) {
        // A null bean changes nothing: panels, tabs and tips keep their current state.
        if (flowBean != null) {
            // 加载流量
            if (flowBean.flowTypes != null && flowBean.flowTypes.size() > 0) {
                // Reset on every response so that a refresh lacking a type drops that tab.
                hasDirected = false;
                hasOther = false;
                // 解析类型
                for (int i = 0; i < flowBean.flowTypes.size(); i++) {
                    // Codes other than "1", "2" and "3" are ignored.
                    switch (flowBean.flowTypes.get(i).type) {
                        case "1":// 常用流量
                            // Only common usage is bound here, after 400 ms. Directed and other
                            // data wait for their tab through showPendingTab.
                            Handler handler = new Handler();
                            handler.postDelayed(new FlowPanelBindTask(this, flowViews[0], flowBean.flowTypes.get(i), true), 400L);
                            commonFlows = flowBean.flowTypes.get(i);
                            break;
                        case "2":// 定向流量
                            directedFlows = flowBean.flowTypes.get(i);
                            hasDirected = true;
                            break;
                        case "3":// 其它流量
                            otherFlows = flowBean.flowTypes.get(i);
                            hasOther = true;
                            break;
                    }
                }
                tabView.setVisibility(View.VISIBLE);
                // The tab set follows the types present. For example, a response with types "1"
                // and "3" gives the tabs common and other, and the other data goes to panel index
                // 1.
                if (hasDirected && hasOther) {
                    tabView.setTabs(TAB_TITLE_COMMON, TAB_TITLE_DIRECTED, TAB_TITLE_OTHER);
                    bindProgressListener(flowViews[0], commonFlows);
                    bindProgressListener(flowViews[1], directedFlows);
                    bindProgressListener(flowViews[2], otherFlows);
                } else if (hasDirected && !hasOther) {
                    tabView.setTabs(TAB_TITLE_COMMON, TAB_TITLE_DIRECTED);
                    bindProgressListener(flowViews[0], commonFlows);
                    bindProgressListener(flowViews[1], directedFlows);
                } else if (!hasDirected && hasOther) {
                    tabView.setTabs(TAB_TITLE_COMMON, TAB_TITLE_OTHER);
                    bindProgressListener(flowViews[0], commonFlows);
                    bindProgressListener(flowViews[1], otherFlows);
                } else if (!hasDirected && !hasOther) {
                    tabView.setTabs(TAB_TITLE_COMMON);
                    bindProgressListener(flowViews[0], commonFlows);
                    // With only common usage there is nothing to switch between, so the tab bar is
                    // hidden.
                    tabView.setVisibility(View.GONE);
                }
            } else {
                // An empty or missing type list draws the not-subscribed state on the common
                // panel.
                new Handler().post(new FlowPanelBindTask(this, flowViews[0], null, false));
            }
            /**流量提示语轮播*/
            if (flowBean.markedWordList != null && flowBean.markedWordList.size() > 0) {
                LogUtils.debug(TAG, "流量管家提示语数据..." + "有" + flowBean.markedWordList.size() + "条");
                tipViewPager.setVisibility(View.VISIBLE);
                tipViewPager.setAdapter(new TipsAdapter(getApplicationContext(), flowBean.markedWordList));
                // Auto-scroll runs only with more than one tip. Any earlier executor is shut down
                // first so refreshes do not stack timers; the first tick fires at once, then every
                // 5 seconds.
                if (flowBean.markedWordList.size() > 1) {
                    if (autoScrollExecutor != null) {
                        autoScrollExecutor.shutdown();
                    }
                    autoScrollExecutor = Executors.newSingleThreadScheduledExecutor();
                    autoScrollExecutor.scheduleAtFixedRate(new AutoScrollTask(), 0, 5, TimeUnit.SECONDS);
                }
            } else {
                tipViewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 不同流量页签绑定不同的监听器
     */
    private void bindProgressListener(FlowProgressFragment pvs, Flows flows) {
        // The panel is clickable when status is "0", or when status is "1" with extra usage other
        // than "0.00". For example, status "1" with extraFlow "12.50" gets the callback, while
        // status "1" with "0.00" gets none.
        if ((flows != null && "0".equals(flows.status)) || (flows != null && "1".equals(flows.status) && !TextUtils.equals("0.00", flows.extraFlow + ""))) {
            pvs.setOnRoundCornerAreaClickListener(progressCallback);
        } else {
            pvs.setOnRoundCornerAreaClickListener(null);
        }
    }

    /**
     * 根据流量业务办理情况绑定流量面板数据
     *
     * @param item    流量面板
     * @param objects 流量数据
     */
    final void bindFlowView(FlowProgressFragment item, Flows objects, boolean handled) {
        // With handled false there is no data: the panel shows only the subscribe prompt, and the
        // usage-detail quick entry is disabled.
        if (!handled) {// 未办理任意一种流量
            LogUtils.debug(TAG, "未办理任意一种流量");
            item.showTip(false, FlowUseProgressView.Tip.TIP_TOP, "", null);
            item.showTip(false, FlowUseProgressView.Tip.TIP_CENTER, "", null);
            item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "", null);
            item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "马上办理 >", whiteColor);
            item.setOnTipsUnderProgressViewClickListener(progressListener);
            quickEntryAdapter.disableFuncCode("GMCCAPP_001_029");
        } else {
            if (objects != null) {
                // The amounts arrive as strings and are parsed here. With available 0.5 and used
                // 4.5 the ratio is 0.5 / 5.0 = 0.1, which falls in the highlight branch.
                double totalFlow = Double.parseDouble(objects.totalFlow);
                double availableFlow = Double.parseDouble(objects.availableFlow);
                double usedFlow = Double.parseDouble(objects.usedFlow);
                double ratio = availableFlow / (availableFlow + usedFlow);
                if ("0".equals(objects.status)) {// 已办理
                    // The text is compared exactly with "0.00", so the server's two-decimal format
                    // decides the branch.
                    if ("0.00".equals(objects.extraFlow)) {// 套餐内
                        if (!"0.00".equals(objects.availableFlow)) {// 套餐内、未超出、可用流量大于0
                            LogUtils.debug(TAG, "已办理、流量未超出、可用流量不为零...");
                            item.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "可用流量", whiteColor);
                            if (ratio <= LOW_FLOW_RATIO) {
                                item.setProgressPercent(highlightColor);// 高亮粉色
                                item.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "可用流量", highlightColor);
                                item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, objects.availableFlow
                                        + objects.availableUnit, highlightColor);
                                item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "已用流量" + objects.usedFlow
                                        + objects.usedUnit, whiteColor);
                            } else {
                                item.setProgressPercent(normalColor);// 普通绿色
                                item.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "可用流量", whiteColor);
                                item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, objects.availableFlow
                                        + objects.availableUnit, whiteColor);
                                item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "已用流量" + objects.usedFlow
                                        + objects.usedUnit, whiteColor);
                            }
                            // The progress bar shows the available share, the same ratio used for
                            // the colour choice.
                            item.setProgress(ratio);
                        } else {// 套餐内、未超出、可用流量为0
                            LogUtils.debug(TAG, "已办理、流量未超出、可用流量为零...");
                            // With zero available the label is pink and "0.00" is written as
                            // literal text; setProgress is not called here.
                            item.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "可用流量", highlightColor);
                            item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, "0.00" + objects.availableUnit, highlightColor);
                            item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "已用流量" + objects.usedFlow
                                    + objects.usedUnit, whiteColor);
                        }
                    } else {// 套餐外
                        // Over the package: the bottom line adds the extra usage in pink, and
                        // progress still uses the available ratio.
                        LogUtils.debug(TAG, "已办理，流量超出...");
                        item.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "可用流量", whiteColor);
                        item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, objects.availableFlow
                                + objects.availableUnit, whiteColor);
                        item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "已用流量" + objects.usedFlow
                                + objects.usedUnit + "(含套外" + objects.extraFlow + objects.extraUnit + ")", highlightColor);
                        item.setProgress(ratio);
                    }
                } else if ("1".equals(objects.status)) {// 未办理
                    // Status "1" means not subscribed. Without extra usage the subscribe prompt
                    // sits under the progress view and the detail entry is disabled; with extra
                    // usage the prompt moves inside it and the extra amount is shown. Other status
                    // values draw nothing.
                    if ("0.00".equals(objects.extraFlow)) {
                        LogUtils.debug(TAG, "未办理，流量未超出...");
                        item.showTip(false, FlowUseProgressView.Tip.TIP_TOP, "", null);
                        item.showTip(false, FlowUseProgressView.Tip.TIP_CENTER, "", null);
                        item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "", whiteColor);
                        item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "马上办理 >", whiteColor);
                        item.setOnTipsUnderProgressViewClickListener(progressListener);
                        quickEntryAdapter.disableFuncCode("GMCCAPP_001_029");
                    } else {
                        LogUtils.debug(TAG, "未办理，流量超出...");
                        item.showTip(true, FlowUseProgressView.Tip.TIP_TOP, "未办理", whiteColor);
                        item.showTip(true, FlowUseProgressView.Tip.TIP_CENTER, "马上办理 >", whiteColor);
                        item.showTip(false, FlowUseProgressView.Tip.TIP_CENTER_CENTER, "", null);
                        item.showTip(true, FlowUseProgressView.Tip.TIP_BOTTOM, "套外流量" + objects.extraFlow + objects.extraUnit, highlightColor);
                        item.setOnTipsInProgressViewClickListener(progressListener);
                    }
                }
            }
        }
    }

    /**
     * 请求流量数据
     *
     * @param isRefresh true-主动刷新
     */
    private void requestFlowData(boolean isRefresh) {
        // *********************calnenix*******************//
        CalnenixDC.dcTrack("常用流量",
                new String[]{"WT.si_n", "常用流量", "WT.si_x", "1", "WT.ev", "event"});
        // A pull-to-refresh shows the refreshing state and sets the DAO's forceRefresh flag; the
        // first load passes false.
        if (isRefresh) {
            refreshListView.setRefreshing();
        }
        flowDao.forceRefresh = isRefresh;
        flowDao.cacheKey = buildLoginParams();
        // The cache table name adds the user's number to the page code, so each number keeps its
        // own cached result.
        flowDao.cacheTable = "GMCCAPP_001_003" + GmcchhApplication.getInstance().getUserInfo().getNumber();
        flowDao.loadData(new HousekeeperFlowNewCallback(this));
    }

    @Override
    protected void onShareClick() {
        // Only records a share-click analytics event.
        CalnenixDC.dcTrack("分享", new String[]{"WT.ev", "click",
                "WT.sys", "button", "WT.pagetitle", "流量管家",});
    }

    final void openFlowPurchase() {
        // Uses the same func code as the built-in "流量特惠" quick entry.
        jumpToFunc("GMCCAPP_001_016");
    }

    /**
     * 功能跳转
     *
     * @param funcId
     */
    private void jumpToFunc(String funcId) {
        // The func code alone goes to the router's JS-jump handler, with no funcId as
        // jumpToFuncUnit would add.
        Bundle bundle = new Bundle();
        bundle.putString("js_jump_func_code_key", funcId);
        IntentRouter.getInstance().handleJsJump(this, bundle, new Object());
    }

    /**
     * 功能跳转
     *
     * @param funcUnit
     */
    final void jumpToFuncUnit(FuncUnit funcUnit) {
        // Nothing happens while jumpEnabled is false.
        if (jumpEnabled) {
            Bundle bundle = new Bundle();
            bundle.putString("js_jump_func_code_key", funcUnit.funcCode);
            bundle.putString("js_jump_func_id_key", funcUnit.funcId);
            IntentRouter.getInstance().handleJsJump(this, bundle, new Object());
        }
    }

    // -----------------------流量满意度调查相关-----------------------------------
    private void showSurveyDialog() {
        final CustomAlertDialog dialog = new CustomAlertDialog(this);
        // The dialog can be left only through its buttons. The right button does not dismiss, so
        // after "提交" the dialog stays open and is handed to the submit callback.
        dialog.setCancelable(false);
        dialog.addNotDismissButton(CustomAlertDialog.DialogButtonNotDismiss.RIGHT_BUTTON_NOT_DISMISS);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle("满意度调查");
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_satisfaction_survey_layout, null);
        MyTextView tvQuestion = (MyTextView) view.findViewById(R.id.tvQuestion);
        // Sets a text size that DensityUtils.sp2px derived from 14 sp.
        tvQuestion.setTextSize(DensityUtils.sp2px(this, 14.0F));
        ((RadioGroup) view.findViewById(R.id.rgScore)).setOnCheckedChangeListener(new SurveyAnswerListener(this, view));
        dialog.setCustomView(view);
        dialog.setLeftButton("残忍拒绝", new SurveyButtonListener(this, dialog, false));
        dialog.setRightButton("提交", new SurveyButtonListener(this, dialog, true));
        dialog.show();
        // 显示以后不再显示
        SharedPrefsUtil.saveObject(this, "satisfaction_survey_popup_data_key", null);
    }

    // Reached from the survey dialog, which opens only when surveyPopup is non-null, so its system
    // time is available here.
    final void submitSurvey(final CustomAlertDialog dialog) {
        // Registers the DAO with the base activity before the request.
        registerDao(surveyDao);
        String params;
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("businessValue", "4");
        requestMap.put("triggerTime", surveyPopup.getSystemTime());
        requestMap.put("number", phoneNumber);
        params = CommonUtils.toJsonString(requestMap);
        surveyDao.submitQuestionnaire(true, params, new HousekeeperSurveyCallback(this, dialog));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same rule as the header back button. A logged-in user with an
        // open survey not yet shown gets the dialog and the key is consumed; in every other case
        // the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean loginStatus = GmcchhApplication.getInstance().getUserInfo().isLogined();
            if (surveyPopup != null && loginStatus) {
                boolean open = surveyPopup.isOpen();
                boolean hasOpen = surveyPopup.isHasOpen();
                if (open && !hasOpen) {
                    showSurveyDialog();
                    return true;
                }
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Shares its logic with onKeyDown. break leaves the switch without finishing so the
            // dialog stays up.
            case R.id.btn_header_back:
                /*页面返回*/
                boolean loginStatus = GmcchhApplication.getInstance().getUserInfo().isLogined();
                if (surveyPopup != null && loginStatus) {
                    boolean open = surveyPopup.isOpen();
                    boolean hasOpen = surveyPopup.isHasOpen();
                    if (open && !hasOpen) {
                        showSurveyDialog();
                        break;
                    }
                }
                finish();
                break;
            case R.id.advertisement_area:// 广告区域
                // adUnit is set only when loadLocalIcons saw a cached advert, which is also the
                // only case where the image is visible.
                CalnenixDC.dcTrack("流量管家广告-" + adUnit.serialNumber + "-" + adUnit.funcName, new String[]{
                        "WT.ev", "click", "WT.sys",
                        "adclick", "WT.pagetitle", "流量管家"});
                jumpToFuncUnit(adUnit);
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.debug(TAG, "流量管家页面主动刷新数据...");
        // Pull-to-refresh always forces a new flow query.
        requestFlowData(true);
    }

    /**
     * 接收图标数据并下载各区域图标
     */
    class HousekeeperIconReceiver extends BroadcastReceiver {
        /**
         * Flags for the areas present in the current download. finishIconUpdate copies the absent
         * ones from the saved bean.
         */
        boolean hasQuickEntry;
        boolean hasAdvertise;
        boolean hasBuyFlow;

        @Override
        public void onReceive(Context context, Intent intent) {
            // Built once and reused for every later broadcast.
            if (imageOptions == null) {
                imageOptions = new DisplayImageOptions.Builder()
                        .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
            }
            if (TextUtils.equals(intent.getAction(), "housekeeper_icon_start_download_key")) {
                HousekeeperIconDataBean iconDataBean = (HousekeeperIconDataBean) intent.getSerializableExtra(
                        "housekeeper_icon_datas_key");
                if (iconDataBean != null) {
                    // The download work runs on a new thread, off the main thread.
                    new Thread(new HousekeeperIconTask(this, iconDataBean, context)).start();
                }
            }
        }

        private void setAreaLoaded(boolean loaded, String areaCode) {
            // Unknown area codes leave all flags unchanged.
            switch (areaCode) {
                case "QUICK_ENTRY_FUNCAREA":
                    hasQuickEntry = loaded;
                    break;
                case "ADVERTISE_FUNCAREA":
                    hasAdvertise = loaded;
                    break;
                case "BUY_FLOW_FUNCAREA":
                    hasBuyFlow = loaded;
                    break;
            }
        }

        /**
         * 处理每一个图标区域的图标，通过ImageLoader下载
         *
         * @param map        用于保存图标、当前图标已下载成功，就标记为true
         * @param areaId     区域id
         * @param funcUnits  区域units
         * @param iconBean   保存icon更新数据bean
         * @param mContext
         */
        final void handleAreaItems(final Context mContext, final Map<String, Boolean> map, final String areaId,
                                   final List<FuncUnit> funcUnits,
                                   final HousekeeperIconDataBean iconBean) {
            LogUtils.debug(TAG, "正在处理 " + areaId);
            // A null list leaves the area unflagged and counts nothing. An empty list marks the
            // area present and finishes it at once, with no downloads.
            if (funcUnits != null) {// 服务端返回有这个区域的图标数据
                setAreaLoaded(true, areaId);
                if (funcUnits.size() == 0) {
                    finishIconUpdate(mContext, iconBean, false);
                } else {
                    // 开始下载图标
                    for (final FuncUnit funcUnit : funcUnits) {
                        // Each picture is requested separately, and every listener reports to
                        // onIconDownloaded with the same map, so the area completes only after all
                        // its units report.
                        ImageLoader.getInstance().loadImage(funcUnit.picture, imageOptions,
                                new HousekeeperIconListener(this,
                                        mContext, map, areaId, funcUnits, iconBean));
                    }
                }
            }
        }

        /**
         * Synchronized on the receiver so callbacks that arrive together update the map and
         * finishedCount one at a time.
         */
        final synchronized void onIconDownloaded(Context context, Map<String, Boolean> map, String areaId, String link,
                                                 byte[] data, List<FuncUnit> funcUnits,
                                                 HousekeeperIconDataBean iconBean) {
            // Records success by picture link. Units sharing a link share one entry.
            map.put(link, data != null);
            int count = 0;// 已下载成功的icon个数
            // Success is counted only once every unit has an entry. For example, with 3 units
            // where one download fails, count is 2, the area does not finish and the map is kept.
            if (map.size() > 0 && map.size() == funcUnits.size()) {
                for (String key : map.keySet()) {
                    boolean iconSaved = map.get(key);
                    if (!TextUtils.isEmpty(key) && iconSaved) {// 如果有下载，就算下载失败了，其key也会存在的
                        for (int i = 0; i < funcUnits.size(); i++) {
                            if (TextUtils.equals(funcUnits.get(i).picture, key)) {
                                count++;
                                break;
                            }
                        }
                    }
                }
            }
            if (count == funcUnits.size()) {
                LogUtils.debug(TAG, areaId + " 图标下载成功...");
                finishIconUpdate(context, iconBean, false);
                // Cleared after finishing so the map starts empty for the next round.
                map.clear();
            }
        }

        final void finishIconUpdate(Context context, HousekeeperIconDataBean iconBean, boolean forceFinish) {
            // Each call marks one area finished. The save happens when forced or when all
            // totalCount areas have reported.
            finishedCount++;
            if (forceFinish || totalCount == finishedCount) {
                // Stored so that requestIconData next sends this time as lastUpdatedTime.
                SharedPrefsUtil.saveString(context, "housekeeper_icon_datas_last_update_time", updateTime);
                HousekeeperIconDataBean localIconBean = (HousekeeperIconDataBean) CacheFileUtil.loadObject(
                        getApplicationContext(), "housekeeper_icon_datas_save_key");
                // Areas absent from this download are taken from the previous save, so the saved
                // bean keeps them. findAreaById may return null, which is added as is and then
                // skipped by loadLocalIcons.
                if (localIconBean != null) {
                    // 本次没有更新的区域沿用本地保存的数据
                    if (!hasQuickEntry) {
                        LogUtils.debug(TAG, "快捷入口区域图标本次没有更新...");
                        FuncArea funcArea =
                                localIconBean.findAreaById("QUICK_ENTRY_FUNCAREA");
                        iconBean.funcArea.add(funcArea);
                    }
                    if (!hasAdvertise) {
                        LogUtils.debug(TAG, "广告区域图标本次没有更新...");
                        FuncArea funcArea =
                                localIconBean.findAreaById("ADVERTISE_FUNCAREA");
                        iconBean.funcArea.add(funcArea);
                    }
                    if (!hasBuyFlow) {
                        LogUtils.debug(TAG, "流量购买区域图标本次没有更新...");
                        FuncArea funcArea =
                                localIconBean.findAreaById("BUY_FLOW_FUNCAREA");
                        iconBean.funcArea.add(funcArea);
                    }
                }
                LogUtils.debug(TAG, "保存图标数据...");
                CacheFileUtil.saveObject(context, "housekeeper_icon_datas_save_key", iconBean);
            }
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int page) {
            // Keeps AutoScrollTask counting from the page the user reached.
            currentPage = page;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                      int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is idle and 1 is dragging. State 2 (settling) leaves the flag as it is.
            switch (state) {
                case 0:
                    userScrolling = false;
                    break;
                case 1:
                    userScrolling = true;
                    break;
            }
        }
    }

    private class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread. It advances only while the user is not dragging and
            // wraps to 0 at Integer.MAX_VALUE; the pager itself is moved through handler.
            synchronized (tipViewPager) {
                if (!userScrolling) {
                    currentPage = currentPage + 1;
                    if (currentPage == Integer.MAX_VALUE) {
                        currentPage = 0;
                    }
                    handler.obtainMessage().sendToTarget();
                }
            }
        }
    }

    class LoginOutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A logout broadcast closes this screen.
            if (TextUtils.equals(intent.getAction(), "loginout_action")) {
                finish();
            }
        }
    }
}
