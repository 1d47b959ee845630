/*
 * Shows the user's preferential-return records in a pull-to-refresh list whose header holds this
 * month's payback total and the remaining payback total. onCreate first wires the toolbar, loading
 * overlay, header and footer views, then the DAO and an adapter over the shared items list, and
 * finally puts the list into its refreshing state. loadPreferential resets the paging flags and
 * asks PreferentialReturnDao for data with a PreferentialReturnCallback, while bindSummary fills
 * the header from the first adapter item. The reload button, the loading overlay and the back
 * button are handled in onClick.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PreferentialReturnBean;
import com.welveren.gmcchh.core.daos.PreferentialReturnDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import app.adapter.PreferentialReturnAdapter;
import base.BaseActivity4;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠返还主界面
 */
public class PreferentialReturnActivity extends BaseActivity4
        implements View.OnClickListener {
    private LinearLayout headerBackButton;
    FrameLayout loadingContainer;
    private CustomClipLoading loadingSpinner;
    LinearLayout reloadButton;
    TextView reloadMessage;
    private LinearLayout zeroContainer;
    View listContainer;

    private View footerView;
    PullToRefreshListView listView;
    private View headerView;
    private ViewSwitcher footerSwitcher;
    private CircleView footerProgress;
    /**
     * Looked up by the same id as zeroContainer; listContainer likewise shares pull_refresh_list
     * with listView.
     */
    View zeroView;
    View contentView;

    TextView footerText;

    private PreferentialReturnDao dao;
    PreferentialReturnAdapter adapter;
    private Context context;

    private TextView headerBackText;
    private TextView headerTitleView;
    private TextView paybackThisMonView;
    private TextView leftPaybackView;
    private TextView skipButton;

    private String returnTitle;
    private String headerTitle;
    private boolean loading = false;
    boolean isFirstPage = true;
    boolean isLastPage = false;
    /**
     * Backing list given to the adapter in setupAdapter, so the adapter shows whatever this list
     * holds once it is notified.
     */
    List<PreferentialReturnBean> items = new ArrayList<PreferentialReturnBean>();
    private boolean isFromTelephone = false;

    /**
     * initLayoutViews must run first: setupAdapter in initAll calls setAdapter on listView, and by
     * then the header and footer are already attached, which plain ListView requires on older
     * Android versions. The isFromTelephone extra defaults to false.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preferential_return);
        isFromTelephone = getIntent().getBooleanExtra("isFromTelephone",
                false);
        initLayoutViews();
        initAll();
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads both totals from the first adapter item, so at least one item must be loaded before
     * this is called.
     */
    final void bindSummary() {
        PreferentialReturnBean bean = (PreferentialReturnBean) adapter.getItem(0);
        paybackThisMonView.setText(bean.getPaybackThisMonTotal());
        leftPaybackView.setText(bean.getLeftPaybackTotal());
    }

    private void initViews() {
        bindListeners();
        // Puts the list into its refreshing state right away; no load is started directly in this
        // method.
        listView.setRefreshing(true);
    }

    private void bindListeners() {
        listView.setOnRefreshListener(new PreferentialReturnRefreshListener(
                this));

        skipButton.setOnClickListener(new PreferentialHomeClickListener(this));

    }

    /**
     * 加载数据
     *
     * @param isRefresh 是否为刷新
     */
    void loadPreferential(boolean isRefresh) {
        // Each load logs an analytics event, hides the reload button, resets loading and
        // isFirstPage and detaches the load-more footer before calling the DAO. isRefresh is
        // passed through, and the next two arguments are fixed at true and an empty string.
        CalnenixDC.dcTrack("优惠返还", new String[]{"WT.si_n",
                "优惠返还", "WT.si_x", "1",
                "WT.ev", "event"});
        reloadButton.setVisibility(View.GONE);
        loading = false;
        isFirstPage = true;
        listView.getRefreshableView()
                .removeFooterView(footerView);

        dao.loadPreferentialReturns(isRefresh, true, "", new PreferentialReturnCallback(this));
    }

    private void initAll() {
        initFields();
        setupAdapter();

    }

    private void setupAdapter() {
        // 页面编码
        pageCode = "GMCCAPP_001_023";

        adapter = new PreferentialReturnAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化全局变量
     */
    private void initFields() {

        context = this;
        zeroView = findViewById(R.id.preferential_return_zero);

        listContainer = findViewById(R.id.pull_refresh_list);

        dao = new PreferentialReturnDao();
    }

    /**
     * 初始化布局UI
     */
    private void initLayoutViews() {
        initToolbar();
        initLoadingAndHeader();
        initFooter();
    }

    /**
     * 正在加载和顶部
     */
    private void initLoadingAndHeader() {
        loadingContainer = (FrameLayout) findViewById(R.id.loading_container);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        // The overlay starts out visible; tapping it or the reload button reloads through onClick.
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        loadingContainer.setOnClickListener(this);
        reloadButton.setOnClickListener(this);
        contentView = findViewById(R.id.preferential_return);

        zeroContainer = (LinearLayout) findViewById(R.id.preferential_return_zero);

        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        headerView = LayoutInflater.from(this).inflate(
                R.layout.activity_preferential_return_head, null);
        paybackThisMonView = (TextView) headerView.findViewById(R.id.paybackThisMonTotal);
        leftPaybackView = (TextView) headerView.findViewById(R.id.leftPaybackTotal);

        footerView = LayoutInflater.from(this).inflate(
                R.layout.footer_load_more, null);
        footerSwitcher = (ViewSwitcher) footerView
                .findViewById(R.id.switcher);
        footerProgress = (CircleView) footerView
                .findViewById(R.id.progress_bar);
        skipButton = (TextView) findViewById(R.id.skip_preferential_tv);
        listView.addHeaderView(headerView);
        headerView.setOnClickListener(this);

    }

    /**
     * 头部
     */
    private void initToolbar() {
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);

        headerTitleView.setText("优惠返还");

        headerBackText.setText("返回");
        headerBackButton.setOnClickListener(this);
    }

    /**
     * 底部
     */
    private void initFooter() {
        // A separate foot_item TextView is added hidden as a footer that stays on the list.
        footerText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.foot_item, null);
        footerText.setVisibility(View.GONE);
        listView.getRefreshableView()
                .addFooterView(footerText);
    }

    @Override
    public void onClick(View v) {
        // The reload button and the loading overlay both start a refresh load; the back button
        // logs a click event with the page title before finishing.
        switch (v.getId()) {
            case R.id.txt_reload:
            case R.id.loading_container:
                loadPreferential(true);

                break;
            case R.id.btn_header_back:
                CalnenixDC.dcTrack("返回", new String[]{
                        "WT.ev",
                        "click", "WT.sys", "button",
                        "WT.pagetitle", "优惠返还"});
                finish();

                break;
        }
    }

}
