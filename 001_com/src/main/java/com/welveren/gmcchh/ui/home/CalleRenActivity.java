/*
 * Shows the user's mobile data status screen: onCreate finds the views, builds three request
 * objects, fills a tool grid and a service list whose header is a separately inflated header view,
 * then starts a flow query keyed by a signature of the user's number. The flow query's result goes
 * to HousekeeperFlowCallback, and the per-item detail and usage queries report to
 * TrafficQueryCallback. The tips pager's position is shared through tipIndex and tipsPaused
 * between PageChangeListener, AutoScrollTask and autoScrollHandler. The header refresh button
 * shuts down the scheduler and forces a reload, and onDestroy clears every request and stops the
 * wave view.
 */
package com.welveren.gmcchh.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementTypeBean;
import com.welveren.gmcchh.core.beans.CalleRenServiceBean;
import com.welveren.gmcchh.core.beans.FlowNewTypeBean;
import com.welveren.gmcchh.core.beans.MarkedWord;
import com.welveren.gmcchh.core.beans.ToolItem;
import com.welveren.gmcchh.core.daos.FlowDetailByFlowDao;
import com.welveren.gmcchh.core.daos.FlowRateByPackagesDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import base.BaseActivity2;
import com.welveren.gmcchh.ui.home.adapter.TipsAdapter;
import com.welveren.gmcchh.ui.home.adapter.ToolsAdapter;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.util.ParamSigner;
import com.welveren.mobile.util.ShareManager;
import com.welveren.gmcchh.widget.GridViewNoScroll;
import com.welveren.gmcchh.widget.MyListView;
import com.welveren.gmcchh.widget.MyViewpager;
import com.welveren.gmcchh.widget.WaveView;
import com.calnenix.mobile.analytics.CalnenixDC;

import adapter.FlowServiceAdapter;
import calleren.dao.CalleRenDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 流量管家
 */

public class CalleRenActivity extends BaseActivity2 implements View.OnClickListener {
    private TextView backText, titleText;
    private ImageView refreshButton, shareButton;
    private LinearLayout backButtonLayout, reloadLayout;
    private FrameLayout loadingContainer;
    private CustomClipLoading loadingSpinner;
    private TextView reloadMessage;

    /**
     * Each request object is created in createRequests and cleared in onDestroy; the detail and
     * usage objects are also cleared before each new query.
     */
    private CalleRenDao flowQueryRequest;
    private FlowDetailByFlowDao packageDetailRequest;
    private FlowRateByPackagesDao packageUsageRequest;

    private View headerView;
    GridViewNoScroll toolsGrid;
    TextView flowValueText, unhandledText, flowTotalText;
    private MyListView trafficServiceList;
    ImageView tipsArrow;

    MyViewpager tipsPager;
    FlowServiceAdapter trafficServiceAdapter;
    ToolsAdapter toolsAdapter;
    TipsAdapter tipsAdapter;
    WaveView waveView;
    RelativeLayout capacityLayout;
    ScheduledExecutorService scheduler;
    private LinearLayout toolsAreaLayout, setDateLayout;
    LinearLayout flowValueLayout;

    private final int defaultType = 0;
    /**
     * Passed to ShareManager when the share button is tapped.
     */
    public String businessCode = "gmcc001007";
    private String headerTitle, backTitle;
    private List<CalleRenServiceBean> trafficItems;
    /**
     * Copied into flowQueryRequest on every loadFlowData call; the header refresh sets it true,
     * and the reload view sets it to whatever refreshRequested holds.
     */
    private boolean forceRefresh = false;
    /**
     * Set true by the first header refresh and never reset here, so every later reload tap also
     * forces a refresh.
     */
    boolean refreshRequested = false;
    /**
     * True while the user drags the tips pager and false once it is idle; AutoScrollTask does not
     * advance while it is true.
     */
    boolean tipsPaused = false;
    /**
     * Current tips page, -1 before any page is selected or any auto step runs; written by
     * PageChangeListener and by AutoScrollTask.
     */
    int tipIndex = -1;

    /**
     * Receives the empty message that AutoScrollTask sends on each step.
     */
    private Handler autoScrollHandler = new HousekeeperHandler(this);

    /**
     * The order matters: initData and bindEvents use fields that initViews assigns, so calling
     * them earlier would dereference null views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flow_housekeeper_layout);
        initViews();
        initData();
        bindEvents();
    }

    /**
     * The null checks skip requests that were never created; waveView is stopped without a check
     * because findContentViews assigns it during onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (flowQueryRequest != null) {
            flowQueryRequest.clear();
        }
        if (packageDetailRequest != null) {
            packageDetailRequest.clear();
        }
        if (packageUsageRequest != null) {
            packageUsageRequest.clear();
        }
        if (scheduler != null) {
            scheduler.shutdown();
        }
        waveView.stop();
    }

    /**
     * Sends the page view event on every resume, not only the first one.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // calnenix
        CalnenixDC.dcTrack("流量管家", new String[]{"WT.rh_cgn", "服务", "WT.rh_cgs", "服务",
                "WT.ev", "view"});
    }

    private void initViews() {
        findHeaderViews();
        findContentViews();
    }

    private void findHeaderViews() {
        backText = (TextView) findViewById(R.id.text_header_back);
        titleText = (TextView) findViewById(R.id.text_header_title);
        refreshButton = (ImageView) findViewById(R.id.imgbtn_header_right2);
        shareButton = (ImageView) findViewById(R.id.imgbtn_header_right);
        backButtonLayout = (LinearLayout) findViewById(R.id.btn_header_back);
    }

    /**
     * The header layout is inflated without a parent and added to the list in setupLists, so its
     * children are found through headerView, while the loading and reload views come from the
     * activity layout.
     */
    private void findContentViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_flow_housekeeper_head_layout, null);

        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);

        toolsGrid = (GridViewNoScroll) headerView.findViewById(R.id.gvFlowTools);
        capacityLayout = (RelativeLayout) headerView.findViewById(R.id.rlFlowCapacity);
        toolsAreaLayout = (LinearLayout) headerView.findViewById(R.id.llFlowToolsArea);

        waveView = (WaveView) headerView.findViewById(R.id.waveView);
        tipsArrow = (ImageView) headerView.findViewById(R.id.ivFlowTipsArrow);
        tipsPager = (MyViewpager) headerView.findViewById(R.id.vpTips);

        trafficServiceList = (MyListView) findViewById(R.id.lvTrafficService);
        flowValueText = (TextView) headerView.findViewById(R.id.tvFlowValue);
        flowTotalText = (TextView) headerView.findViewById(R.id.tvFlowTotal);
        unhandledText = (TextView) headerView.findViewById(R.id.tvUnHandle);
        flowValueLayout = (LinearLayout) headerView.findViewById(R.id.llFlowValue);
        setDateLayout = (LinearLayout) headerView.findViewById(R.id.llSetDate);
    }

    private void initData() {
        createRequests();
        setHeaderTitles();
        setupLists();
        loadFlowData();
    }

    /**
     * Each request object is a fresh instance, so a recreated activity does not reuse earlier
     * state.
     */
    private void createRequests() {
        // 流量管家查询(520_009_001_001)，应答按流量卡列表读取
        flowQueryRequest = new CalleRenDao() {
            // The flow query parses its response string with fastjson into a FlowNewTypeBean
            // instead of using a default parser.
            @Override
            protected Object parseResponse(String result) {
                return com.alibaba.fastjson.JSON.parseObject(result, FlowNewTypeBean.class);
            }
        };
        packageDetailRequest = new FlowDetailByFlowDao();
        packageUsageRequest = new FlowRateByPackagesDao();
    }

    /**
     * The back_title and header_title extras replace the default texts only when they are
     * non-empty; a missing extra or an empty string falls back to the default.
     */
    private void setHeaderTitles() {
        backTitle = getIntent().getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backText.setText("首页");
        } else {
            backText.setText(backTitle);
        }

        headerTitle = getIntent().getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            titleText.setText("流量管家");
        } else {
            titleText.setText(headerTitle);
        }

        // Both right-hand header buttons are shown here, and onClick handles them by their view
        // ids.
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setImageResource(R.drawable.flow_refresh);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setImageResource(R.drawable.share_logo);
    }

    @SuppressLint("NewApi")
    private void setupLists() {
        // On API 11 and above the wave view draws on a software layer; the API check keeps
        // setLayerType from being called on older platforms.
        if (DeviceInfo.isSdkAtLeast11()) {
            waveView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // 工具区Grid
        List<ToolItem> toolItems = new ArrayList<>();
        // Each tool entry only carries an action intent; ToolsItemClickListener decides how the
        // intent is launched.
        Intent intent = new Intent("com.welveren.gmcchh.ACTION_APPLICATION_TRAFFIC_ACTIVITY");
        ToolItem item1 = new ToolItem();
        item1.setTitle("流量排行");
        item1.setIconResId(R.drawable.traffic_ranking_icon);
        item1.setIntent(intent);
        toolItems.add(item1);

        intent = new Intent("com.welveren.gmcchh.FLOW_TIPS");
        ToolItem item2 = new ToolItem();
        item2.setTitle("流量小贴士");
        item2.setIconResId(R.drawable.flow_tips_icon);
        item2.setIntent(intent);
        toolItems.add(item2);

        intent = new Intent("com.welveren.gmcchh.BUSINESS_SUBTYPE");
        ToolItem item3 = new ToolItem();
        item3.setTitle("更多套餐");
        item3.setIconResId(R.drawable.more_packages_icon);
        item3.setIntent(intent);
        toolItems.add(item3);

        toolsAdapter = new ToolsAdapter(this, toolItems);
        toolsGrid.setAdapter(toolsAdapter);

        // 流量服务列表
        trafficItems = new ArrayList<>();
        intent = new Intent("com.welveren.gmcchh.FLOW_PACKAGE_DETAIL");
        // This first service entry is the only one with an unlit icon; the others pass 0 for it.
        CalleRenServiceBean item4 = new CalleRenServiceBean();
        item4.setContent("查看明细");
        item4.setEnter(true);
        item4.setLightIconId(R.drawable.flow_icon_showdetails);
        item4.setUnLightIconId(R.drawable.flow_icon_unshowdetails);
        item4.setIntent(intent);
        trafficItems.add(item4);

        intent = new Intent("com.welveren.gmcchh.BUSINESS_SUBTYPE");
        intent.putExtra("back_title", "流量管家");
        intent.putExtra("header_title", "上网");
        BusinessManagementTypeBean data = new BusinessManagementTypeBean();
        data.setProdType("上网");
        // The target screen receives a BusinessManagementTypeBean whose product type is "上网" under
        // business_datas_flag, together with its own back and header titles.
        intent.putExtra("business_datas_flag", data);
        CalleRenServiceBean item5 = new CalleRenServiceBean();
        item5.setContent("流量办理");
        item5.setEnter(true);
        item5.setLightIconId(R.drawable.flow_management);
        item5.setUnLightIconId(0);
        item5.setIntent(intent);
        trafficItems.add(item5);

        // The sharing and donation entries open the same WAP address and differ only in the
        // commCode query parameter.
        intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
        intent.putExtra("wap_url",
                "http://wap.carrier.example/nwap/products/productDetail/query.jsps"
                        + "?commCode=DoRichManTogether&channel=sjkhd&isShowHeader=0&showdl=0");
        intent.putExtra("wap_channel_id", "wap");
        intent.putExtra("wap_power", "2");
        CalleRenServiceBean item6 = new CalleRenServiceBean();
        item6.setContent("流量共享");
        item6.setEnter(true);
        item6.setLightIconId(R.drawable.flow_icon_traffic_sharing);
        item6.setUnLightIconId(0);
        item6.setIntent(intent);
        trafficItems.add(item6);

        intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
        intent.putExtra("wap_url",
                "http://wap.carrier.example/nwap/products/productDetail/query.jsps"
                        + "?commCode=IAmRichMan&channel=sjkhd&isShowHeader=0&showdl=0");
        intent.putExtra("wap_channel_id", "wap");
        intent.putExtra("wap_power", "2");
        CalleRenServiceBean item7 = new CalleRenServiceBean();
        item7.setContent("流量转赠");
        item7.setEnter(true);
        item7.setLightIconId(R.drawable.flow_icon_traffic_donation);
        item7.setUnLightIconId(0);
        item7.setIntent(intent);
        trafficItems.add(item7);

        // The header has to be added before setAdapter, because older ListView versions throw an
        // IllegalStateException when a header is added after an adapter is set.
        trafficServiceList.addHeaderView(headerView);
        trafficServiceAdapter = new FlowServiceAdapter(this, trafficItems, null);
        trafficServiceList.setAdapter(trafficServiceAdapter);
    }

    /**
     * The start time goes into the callback together with the request. The signed parameter map
     * becomes the cache key, so each phone number gets its own cached entry, and needsRefresh is
     * set true on every call.
     */
    private void loadFlowData() {
        long startTime = System.currentTimeMillis();
        showLoading();

        String msisdn = GmcchhApplication.getInstance().getUserInfo().getNumber();
        Map<String, Object> params = new HashMap<>();
        params.put("number", msisdn);
        String requestId = ParamSigner.sign(params);

        flowQueryRequest.needsRefresh = true;
        flowQueryRequest.forceRefresh = forceRefresh;
        flowQueryRequest.cacheKey = requestId;
        flowQueryRequest.loadData(new HousekeeperFlowCallback(CalleRenActivity.this, startTime));
    }

    private void bindEvents() {
        // 头
        backButtonLayout.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // 尾
        setListeners();
    }

    /**
     * Shows the spinner and hides the reload prompt, so an earlier error never stays on screen
     * while a new load runs.
     */
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingContainer.setVisibility(View.GONE);
    }

    /**
     * Reuses the loading container, swapping the spinner for the reload prompt; tapping that
     * prompt runs the txt_reload case in onClick.
     */
    void showError(String message) {
        loadingContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        reloadMessage.setText(message);
    }

    private void setListeners() {
        toolsAreaLayout.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
        setDateLayout.setOnClickListener(this);
        toolsGrid.setOnItemClickListener(new ToolsItemClickListener(this));
        trafficServiceList.setOnItemClickListener(new TrafficItemClickListener(this));
        trafficServiceList.setOnScrollListener(new TrafficScrollListener(this));
        tipsPager.setOnPageChangeListener(new PageChangeListener());
    }

    /**
     * Tapping the tools area hides the grid when it is visible and shows it otherwise.
     */
    private void toggleToolsGrid() {
        if (toolsGrid.getVisibility() == View.VISIBLE) {
            toolsGrid.setVisibility(View.GONE);
        } else {
            toolsGrid.setVisibility(View.VISIBLE);
        }
    }

    /**
     * IntentRouter starts the reminder settings screen with "返回" as its back title.
     */
    private void openRemindSetting() {
        Intent intent = new Intent("com.welveren.gmcchh.REMIND_SETTING");
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    /**
     * 获取ListView的偏移量
     *
     * @return 返回ListView偏移量
     */
    public int getListScrollOffset() {
        // The offset is an estimate that assumes every row is as tall as the first visible child.
        // For example, a first visible position of 2, a child height of 100 and a top of -30 give
        // 2 × 100 + 30 = 230. It returns 0 when the list has no children yet.
        int offset = 0;
        View firstChildView = trafficServiceList.getChildAt(0);
        if (firstChildView != null) {
            int firstVisibleItemPosition = trafficServiceList.getFirstVisiblePosition();
            offset = firstVisibleItemPosition * firstChildView.getHeight()
                    - firstChildView.getTop();
        }
        return offset;
    }

    /**
     * The request is cleared before each call, and the callback gets the start time, the tapped
     * item and a label to report with.
     */
    void queryUsage(CalleRenServiceBean item) {
        packageUsageRequest.clear();
        long startTime = System.currentTimeMillis();
        packageUsageRequest.queryFlowRateByPackages(true, true, "",
                new TrafficQueryCallback<>(CalleRenActivity.this, startTime, item, "资费使用情况"));
    }

    void queryDetail(CalleRenServiceBean item) {
        long startTime = System.currentTimeMillis();
        packageDetailRequest.clear();
        packageDetailRequest.loadFlowDetail(true, true, "",
                new TrafficQueryCallback<>(CalleRenActivity.this, startTime, item, "流量明细"));
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Only the idle and dragging states change the pause flag; a settling page leaves it as it
         * was.
         */
        @Override
        public void onPageScrollStateChanged(int state) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                tipsPaused = false;
            }
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                tipsPaused = true;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int index) {
            // The index is taken modulo the number of tips, so the pager can show more pages than
            // there are tips. With 5 tips, page 7 uses tip 2. Type "0" shows the orange arrow,
            // type "1" the plain one, and any other type leaves the arrow unchanged.
            tipIndex = index;
            List<MarkedWord> tips = tipsAdapter.getTips();
            String tipItemType = tips.get(tipIndex % tips.size()).type;
            if (TextUtils.equals(tipItemType, "0")) {
                tipsArrow.setImageResource(R.drawable.flow_tips_orange_arrow);
            } else if (TextUtils.equals(tipItemType, "1")) {
                tipsArrow.setImageResource(R.drawable.flow_tips_arrow);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reload:
                // A reload forces a refresh only after the header refresh button has been used
                // once.
                if (refreshRequested) {
                    forceRefresh = true;
                } else {
                    forceRefresh = false;
                }
                loadFlowData();
                break;

            case R.id.llFlowToolsArea:
                toggleToolsGrid();
                break;

            case R.id.llSetDate:
                openRemindSetting();
                break;

            case R.id.btn_header_back:
                // The click is tracked before finish so the event is recorded while the activity
                // is still open.
                CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button",
                        "WT.pagetitle", "流量管家"});
                finish();
                break;

            case R.id.imgbtn_header_right:
                ShareManager.getInstance().shareFromFuncCode(CalleRenActivity.this, businessCode);
                break;

            case R.id.imgbtn_header_right2:
                // The scheduler is shut down before reloading, which stops the tips auto-scroll;
                // both flags are set so this load and any later reload bypass the cache.
                if (scheduler != null) {
                    scheduler.shutdown();
                }
                refreshRequested = true;
                forceRefresh = true;
                loadFlowData();
                break;
        }
    }

    /**
     * Advances the tips index under a lock on tipsPager and posts an empty message to
     * autoScrollHandler. The index goes back to 0 when it reaches Integer.MAX_VALUE, so it never
     * overflows to a negative value: MAX_VALUE - 1 becomes MAX_VALUE and is then reset to 0. No
     * step happens while the user is dragging.
     */
    class AutoScrollTask implements Runnable {
        @Override
        public void run() {
            synchronized (tipsPager) {
                if (!tipsPaused) {
                    ++tipIndex;
                    if (tipIndex == Integer.MAX_VALUE) {
                        tipIndex = 0;
                    }
                    autoScrollHandler.obtainMessage().sendToTarget();
                }
            }
        }
    }
}
