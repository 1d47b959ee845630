/*
 * Shows a pull-to-refresh list of preferential flow items, loaded from PreferentialFlowDao in
 * pages of 20. onCreate binds the header and list views, reads the titles from the launching
 * intent, installs an empty PreferentialFlowAdapter and then puts the list into its refreshing
 * state. refreshFirstPage asks for items from index 1, and loadNextPage asks for the next block
 * after what the adapter already holds. The two methods share the isLoadingPage and hasMorePages
 * flags: refreshFirstPage resets both, and loadNextPage checks them before sending a request.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import base.BaseActivity;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.welveren.gmcchh.core.daos.PreferentialFlowDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.CommonUtils;
import app.flowrate.PreferentialFlowAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 优惠流量
 */
public class PreferentialFlowActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleText;     // 标题
    private String headerTitle;     // 标题内容
    private TextView backText;      // 返回
    private LinearLayout backButton;
    private String backTitle;
    private Intent intent;

    PullToRefreshListView listView;
    View footerView;
    ViewSwitcher footerSwitcher;
    private CircleView progressView;
    private PreferentialFlowDao dataLoader;
    Context context;
    boolean pendingFirstLoad = true;
    boolean loadingMore;
    /**
     * Set while a next-page request is outstanding, so repeated last-item events don't send
     * duplicate requests.
     */
    boolean isLoadingPage = false;
    PreferentialFlowAdapter adapter;
    PreferentialFlowBean flowBean;
    /**
     * 是否有更多数据
     */
    boolean hasMorePages = true;

    /**
     * The order matters: views must be found before initState writes titles and attaches the
     * adapter, and the list must have its adapter and listeners before startLoading switches it to
     * refreshing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_flow);
        initViews();
        initState();
        startLoading();
    }

    /**
     * 开始加载
     */
    private void startLoading() {
        setupBackClick();
        setupListeners();
        listView.setRefreshing(true);
    }

    private void setupListeners() {
        listView.setOnRefreshListener(new PreferentialRefreshListener(this));
        listView.setOnItemClickListener(new PreferentialItemClickListener(this));
        listView.setOnLastItemVisibleListener(new PreferentialLoadMoreListener(this));
    }

    final void loadNextPage() {
        footerSwitcher.setDisplayedChild(0);
        // When listView.isRefreshing() is true, the footer is removed and no request is sent.
        if (listView.isRefreshing()) {
            listView.getRefreshableView().removeFooterView(footerView);
            adapter.setFlag(true);
        } else {
            // A scroll to the end while a request is outstanding, or once hasMorePages is false,
            // sends nothing.
            if (isLoadingPage || !hasMorePages) {
                return;
            }
            isLoadingPage = true;
            Map<String, Object> param = new HashMap<String, Object>();
            // The index is an item position, not a page number: with 20 items already in the
            // adapter, this sends "21".
            param.put("index", "" + (adapter.getCount() + 1));
            param.put("quantity", "20");
            param.put("type", "1");
            String paramJson = CommonUtils.toJsonString(param);
            // Same request as in refreshFirstPage, except that the first flag is always false here
            // and results go to the load-more callback.
            dataLoader.loadPreferentialFlows(false, false, true, paramJson, new PreferentialLoadCallback(this));
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is created in initIntentAndData, so the null check covers destruction before
        // onCreate got that far.
        if (dataLoader != null) {
            dataLoader.clear();
        }
    }

    void refreshFirstPage(boolean isUserTrigger) {
        // Resetting both flags lets paging start again after an earlier load reached the end or
        // was left marked as loading.
        isLoadingPage = false;
        hasMorePages = true;
        // The load-more footer is taken off while page one reloads.
        listView.getRefreshableView().removeFooterView(footerView);
        adapter.setFlag(true);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("index", "1");
        param.put("quantity", "20");
        param.put("type", "1");
        String paramJson = CommonUtils.toJsonString(param);
        // isUserTrigger is passed straight through as the loader's first flag.
        dataLoader.loadPreferentialFlows(isUserTrigger, false, true, paramJson, new PreferentialRefreshCallback(this));

    }

    // 设置回退事件
    private void setupBackClick() {
        backButton.setOnClickListener(this);
    }

    private void initState() {
        initIntentAndData();
        readIntentTitles();
        setupAdapter();
    }

    private void setupAdapter() {
        adapter = new PreferentialFlowAdapter(this, null);
        listView.setAdapter(adapter);
        footerSwitcher.setDisplayedChild(0);
        // The footer's progress circle is started once here.
        progressView.start();// 启动进度条
    }

    // 读取前个页面传递过来的数据
    private void readIntentTitles() {
        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        backText.setText(backTitle);
        headerTitle = intent.getStringExtra("header_title");
        titleText.setText(headerTitle);
        // pageCode is inherited from BaseActivity and is set to this screen's fixed code.
        pageCode = "GMCCAPP_001_016";
    }

    private void initIntentAndData() {
        intent = getIntent();
        dataLoader = new PreferentialFlowDao();
        context = this;
    }

    private void initViews() {
        findHeaderViews();
        initPlaceholder();
        findListViews();
    }

    private void initPlaceholder() {
    }

    private void findListViews() {
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Inflated without a parent, so the footer is not attached to the list at this point.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_load_more, null);
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
        progressView = (CircleView) footerView.findViewById(R.id.progress_bar);
    }

    // 找到头部布局的各个控件
    private void findHeaderViews() {
        backText = (TextView) findViewById(R.id.text_header_back);
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        titleText = (TextView) findViewById(R.id.text_header_title);

    }

    @Override
    public void onClick(View v) {
        // Only the header back button is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
            default:
                break;
        }
    }
}
