/*
 * Shows winning records for a shake activity in two tabs, each backed by its own pull-to-refresh
 * list, with an empty-state message when the chosen tab has no records. onCreate inflates the
 * layout, keeps the launching intent and wires all views, then initData sends the first-page
 * request, whose reply goes to SharkQueryFirstPageCallback. Later pages are requested only for the
 * activity tab, when its last item becomes visible. They reuse the SharkQueryDao built by that
 * first request, change only its cache key, and send the reply to SharkQueryNextPageCallback. The
 * isLoadingMore and hasMoreData flags gate paging, and requestRecords resets both.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.SharkQueryBean;
import com.welveren.gmcchh.core.daos.SharkQueryDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.CommonUtils;
import com.calnenix.mobile.analytics.CalnenixDC;
import base.BaseActivity4;
import app.flowrate.AllRecordsAdapter;
import app.flowrate.MyRecordsAdapter;

import java.util.HashMap;
import java.util.Map;

public class SharkQueryActivity extends BaseActivity4 implements
        View.OnClickListener {
    /**
     * True while a next-page request is pending; loadMoreRecords sets it, and in this class only
     * requestRecords clears it, so it blocks further paging until it is reset.
     */
    boolean isLoadingMore = false;
    /**
     * When false, both the last-item listener and loadMoreRecords skip paging; requestRecords sets
     * it back to true.
     */
    boolean hasMoreData = true;
    boolean isFirstLoad = true;
    boolean recordsLoaded;
    /**
     * Nothing in this class assigns it; switchTab reads its two lists to choose between showing a
     * list and showing the empty message.
     */
    SharkQueryBean recordsBean;
    MyRecordsAdapter myRecordsAdapter;
    AllRecordsAdapter activityRecordsAdapter;
    View footerView;
    /**
     * Number of extra pages requested so far; loadMoreRecords increments it before building the
     * request.
     */
    private int pageIndex;
    Context context;

    private View backButton;
    private View myRecordBtn;
    private View activityRecordBtn;
    private View leftLine, rightLine;
    TextView missPanel;
    View loadingContainer;
    LinearLayout reloadLayout;
    TextView reloadMessage;

    private CustomClipLoading loadingSpinner;  //菊花

    PullToRefreshListView myRecordsListView, activityRecordsListView;

    private CircleView footerProgress;

    private Intent intent;
    private SharkQueryDao recordRequest;

    View sharkPanel;

    /**
     * Runs in onCreate before initData, so every view field is set before the first request
     * starts.
     */
    private void initViews() {
        initHeader();
        initLoadingViews();
        initListViews();
    }

    /**
     * pageCode is not declared in this class, so it is inherited from BaseActivity4; pageIndex is
     * already 0 by default, so zeroing it after the request changes nothing.
     */
    private void initData() {
        requestRecords();
        pageIndex = 0;
        pageCode = "GMCCAPP_001_006";
    }

    /**
     * 初始化加载时的提示
     */
    private void initLoadingViews() {
        loadingContainer = findViewById(R.id.loading_container_ref);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        // Loading panel starts visible and reload panel hidden; the retry branch in onClick
        // restores this same pair.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
        reloadLayout.setVisibility(View.GONE);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        loadingContainer.setOnClickListener(this);
        reloadLayout.setOnClickListener(this);
    }

    /**
     * 初始化头部
     */
    private void initHeader() {
        backButton = findViewById(R.id.btn_header_back);
        backButton.setOnClickListener(this);
        ((TextView) findViewById(R.id.text_header_back)).setText("返回");
        ((TextView) findViewById(R.id.text_header_title)).setText("摇一摇");
    }

    /**
     * 初始化列表
     */
    private void initListViews() {
        sharkPanel = findViewById(R.id.shark_it_off_panel);
        myRecordBtn = findViewById(R.id.my_record_btn);
        myRecordBtn.setOnClickListener(this);
        // The my-records tab starts selected, with its button disabled and the right underline
        // hidden, matching what switchTab sets for that tab.
        myRecordBtn.setEnabled(false);
        activityRecordBtn = findViewById(R.id.activity_record_btn);
        activityRecordBtn.setOnClickListener(this);
        leftLine = findViewById(R.id.left_line_rly);
        rightLine = findViewById(R.id.right_line_rly);
        rightLine.setVisibility(View.INVISIBLE);
        myRecordsListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list1);
        myRecordsListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        activityRecordsListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list2);
        activityRecordsListView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        missPanel = (TextView) findViewById(R.id.miss_panel);

        // Footer is inflated without a parent; in this class it is only removed, in
        // loadMoreRecords, never attached.
        footerView = LayoutInflater.from(this).inflate(
                R.layout.footer_load_more, null);
        footerSwitcher = (ViewSwitcher) footerView
                .findViewById(R.id.switcher);
        footerProgress = (CircleView) footerView
                .findViewById(R.id.progress_bar);
        // Both adapters start with null data and use the activity as context, which onCreate sets
        // before initViews runs.
        myRecordsAdapter = new MyRecordsAdapter(context, null);
        activityRecordsAdapter = new AllRecordsAdapter(context, null);
        myRecordsListView.setAdapter(myRecordsAdapter);
        activityRecordsListView.setAdapter(activityRecordsAdapter);

        // Paging is wired only to the activity-records list; the my-records list has no last-item
        // listener.
        activityRecordsListView.setOnLastItemVisibleListener(new OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                //加载更多
                if (isLoadingMore == false && hasMoreData) { //滑动到最后一页
                    // loadMoreRecords repeats this same guard, so it is checked twice.
                    loadMoreRecords();
                }
            }
        });
    }

    /**
     * 点击事件处理
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_container:
            case R.id.txt_reload:
                // Both retry targets reset the panels to the loading state and call
                // requestRecords, which builds a fresh DAO and resets the paging flags.
                reloadLayout.setVisibility(View.GONE);
                loadingContainer.setVisibility(View.VISIBLE);
                reloadMessage.setVisibility(View.GONE);
                requestRecords();
                break;
            case R.id.btn_header_back:
                finish();
                break;
            case R.id.my_record_btn:
                // Each tab button logs an analytics event, given as alternating WT key/value
                // strings, before switching tabs.
                CalnenixDC.dcTrack("我的中奖记录", new String[]{"WT.ev",
                        "click", "WT.sys",
                        "button", "WT.pagetitle",
                        "摇一摇-查询页"});
                switchTab(R.id.my_record_btn);
                break;
            case R.id.activity_record_btn:
                CalnenixDC.dcTrack("活动中奖记录", new String[]{"WT.ev",
                        "click", "WT.sys",
                        "button", "WT.pagetitle",
                        "摇一摇-查询页"});
                switchTab(R.id.activity_record_btn);
                break;

            default:
                break;
        }
    }

    /**
     * 处理tab切换
     *
     * @param selectedTabId 选中的tab按钮
     */
    private void switchTab(int selectedTabId) {
        // isLeftSelected is true when the activity tab is chosen: tapping activity_record_btn
        // gives true, enabling myRecordBtn, disabling activityRecordBtn and showing the right
        // underline, so the shown tab's button is always the disabled one.
        boolean isLeftSelected = selectedTabId == R.id.my_record_btn ? false
                : true;
        myRecordBtn.setEnabled(isLeftSelected);
        activityRecordBtn.setEnabled(!isLeftSelected);
        if (isLeftSelected) {
            leftLine.setVisibility(View.INVISIBLE);
            rightLine.setVisibility(View.VISIBLE);
            // Before recordsBean is assigned, the chosen tab's list is shown as it is. An
            // empty list hides both lists and shows the empty message instead.
            if (recordsBean != null && recordsBean.getAllRecordsBeans().size() == 0) {
                this.myRecordsListView.setVisibility(View.INVISIBLE);
                activityRecordsListView.setVisibility(View.INVISIBLE);
                missPanel.setVisibility(View.VISIBLE);
                missPanel.setText("暂无中奖记录");
            } else {
                this.myRecordsListView.setVisibility(View.INVISIBLE);
                activityRecordsListView.setVisibility(View.VISIBLE);
                missPanel.setVisibility(View.GONE);
            }
        } else {
            leftLine.setVisibility(View.VISIBLE);
            rightLine.setVisibility(View.INVISIBLE);
            if (recordsBean != null && recordsBean.getMyRecordsBeans().size() == 0) {
                this.myRecordsListView.setVisibility(View.INVISIBLE);
                activityRecordsListView.setVisibility(View.INVISIBLE);
                missPanel.setVisibility(View.VISIBLE);
                missPanel.setText("亲，您暂时没有中奖记录哟~");
            } else {
                this.myRecordsListView.setVisibility(View.VISIBLE);
                activityRecordsListView.setVisibility(View.INVISIBLE);
                missPanel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 请求数据
     */
    private void requestRecords() {
        // Starting over resets the paging state, so the last-item listener can request pages
        // again.
        isLoadingMore = false;//第一次加载
        hasMoreData = true;
        String activityId = intent.getStringExtra("activityId");
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("activityId", activityId);
        // The first page asks from index "1" for 20 items, while loadMoreRecords asks from
        // multiples of 20 (20, 40, ...).
        params.put("index", "1");
        params.put("quantity", "" + 20);
        // The JSON form of the params becomes the DAO cache key, so each page gets its own key.
        String cacheKey = CommonUtils.toJsonString(params);
        // Each call replaces the DAO; loadMoreRecords reuses this instance, so requestRecords must
        // run first, which initData ensures.
        recordRequest = new SharkQueryDao();
        recordRequest.forceRefresh = true;
        recordRequest.cacheKey = cacheKey;
        recordRequest.loadData(new SharkQueryFirstPageCallback(this));
    }

    ViewSwitcher footerSwitcher;

    /**
     * 加载更多
     */
    final void loadMoreRecords() {
        // Shows the footer switcher's first child before deciding whether to page.
        footerSwitcher.setDisplayedChild(0);
        // While a pull-to-refresh is in progress, the footer is removed and no page is requested.
        if (activityRecordsListView.isRefreshing()) {
            activityRecordsListView.getRefreshableView().removeFooterView(footerView);
        } else {
            if (isLoadingMore == false && hasMoreData) {
                footerProgress.start();
                isLoadingMore = true;
                String activityId = intent.getStringExtra("activityId");
                Map<String, Object> params = new HashMap<String, Object>();
                // Worked example: pageIndex 0 becomes 1 and sends index "20", and the next call
                // sends "40"; nothing here rolls the increment back if the request fails.
                pageIndex++;
                params.put("activityId", activityId);
                params.put("index", "" + pageIndex * 20);
                params.put("quantity", "" + 20);
                String cacheKey = CommonUtils.toJsonString(params);
                // Only the cache key changes; forceRefresh keeps the value requestRecords set.
                recordRequest.cacheKey = cacheKey;
                recordRequest.loadData(new SharkQueryNextPageCallback(this));
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shark_query_layout);
        // context and intent must be set before initViews and initData, which read both.
        this.context = this;
        intent = getIntent();
        initViews();
        initData();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the last DAO built by requestRecords, if a request was ever made.
        if (recordRequest != null) {
            recordRequest.clear();
        }
    }

}
