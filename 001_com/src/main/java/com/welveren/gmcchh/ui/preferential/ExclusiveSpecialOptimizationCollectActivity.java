/*
 * Shows the user's favorites as a list and opens each item's detail page in a browser screen.
 * onCreate reads the intent, builds the adapter and DAO, finds the views, sets the header texts,
 * binds listeners and starts loadData. The DAO reports back through CollectListCallback, and
 * results reach the UI through showList and showError, which post ShowCollectListTask or
 * ShowCollectErrorTask to the UI thread. One loading container serves three states: a spinner
 * while loading, a reload button after an error, and an empty-list message. A receiver for the
 * cancel-collect action is registered in onResume and unregistered in onDestroy.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ExclusiveSpecialAdapter;
import base.BaseActivity4;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationSubDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.UrlParamUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收藏界面
 */
public class ExclusiveSpecialOptimizationCollectActivity extends BaseActivity4 implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    private Intent intent;
    private TextView headerTitleView, backTitleView;
    /**
     * 顶部的文字内容
     */
    private String headerTitle, backTitle;

    /**
     * 返回键
     */
    private LinearLayout backButton;
    /**
     * 加载成功的列表
     */
    private ListView listView;

    ExclusiveSpecialAdapter adapter;
    /**
     * 动画加载
     */
    View loadingContainer;
    private CustomClipLoading loadingSpinner;
    /**
     * 点击刷新
     */
    private TextView reloadMessage;
    private LinearLayout reloadButton;
    /**
     * Loads the favorites list. Its cacheKey is set before each request, and it is cleared in
     * onDestroy.
     */
    private ExclusiveSpecialOptimizationSubDao collectRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exclusive_special_optimization_collect_layout);
        // The order matters. initData must come first because setupHeader reads intent and
        // setupAdapter needs adapter. initViews must precede setupContent and bindListeners, which
        // use the found views.
        initData();
        initViews();
        setupContent();
        bindListeners();
        loadData();
    }

    /**
     * Built with this activity so that a cancel-collect broadcast can act on the screen.
     */
    private BroadcastReceiver cancelCollectReceiver = new CancelCollectReceiver(this);

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        // This action string must equal the one used by whoever sends the cancel-collect
        // broadcast.
        filter.addAction("exclusive_special_optimization_cancal_collect_key");
        registerReceiver(cancelCollectReceiver, filter);
    }

    private void initData() {
        intent = getIntent();
        adapter = new ExclusiveSpecialAdapter(this, null);
        collectRequest = new ExclusiveSpecialOptimizationSubDao();
    }

    private void initViews() {
        findLoadingViews();
        findHeaderViews();
        findListView();
    }

    private void findLoadingViews() {
        loadingContainer = findViewById(R.id.loading_container);
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        reloadButton = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
    }

    private void findHeaderViews() {
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        backButton = (LinearLayout) findViewById(R.id.btn_header_back);
        backTitleView = (TextView) findViewById(R.id.text_header_back);
    }

    private void findListView() {
        listView = (ListView) findViewById(R.id.lvExclusivContent);
    }

    private void setupContent() {
        setupHeader();
        setupAdapter();
    }

    private void setupHeader() {
        // Missing or empty extras fall back to default texts for the back label and the title.
        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        backTitleView.setText(backTitle);

        headerTitle = intent.getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "我的收藏";
        }
        headerTitleView.setText(headerTitle);
        // pageCode is inherited from BaseActivity4 and is set here with the header.
        pageCode = "GMCCAPP_002_022";
    }

    private void setupAdapter() {
        listView.setAdapter(adapter);
    }

    private void bindListeners() {
        bindBackListener();
        bindItemListener();
    }

    private void bindBackListener() {
        backButton.setOnClickListener(this);
    }

    private void bindItemListener() {
        listView.setOnItemClickListener(this);
    }

    /**
     * In the error state the reload button gets this activity as its click listener, so a tap
     * reaches onClick and calls loadData again. A null or empty message falls back to a generic
     * retry text.
     */
    void showLoadError(String errorMessage) {
        reloadButton.setOnClickListener(this);
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        String message = TextUtils.isEmpty(errorMessage) ? "加载失败,请稍候再试!" : errorMessage;
        reloadMessage.setText(message);
    }

    /**
     * Shows the spinner and hides the reload button. The reload button's click listener is left as
     * it was.
     */
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * The empty state reuses the reload button but removes its listener, so taps do nothing.
     * Within it, images are hidden, the last TextView is hidden and earlier TextViews get the
     * empty-list text.
     */
    final void showEmptyState() {
        reloadButton.setOnClickListener(null);
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.VISIBLE);
        int childCount = reloadButton.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = reloadButton.getChildAt(i);
            if (child instanceof ImageView) {
                child.setVisibility(View.GONE);
            } else if (child instanceof TextView) {
                // Example: children [ImageView, TextView, TextView] give a hidden image, the
                // message in the first text and a hidden second text.
                if (i == childCount - 1) {
                    child.setVisibility(View.GONE);
                } else {
                    ((TextView) child).setText("真没有了~_~，去收藏一些吧~");
                }
            }
        }
    }

    final void loadData() {
        showLoading();
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("type", "0");
        // The parameters are always {"type":"0"}, so every load of this screen uses the same cache
        // key.
        collectRequest.cacheKey = CommonUtils.toJsonString(requestParams);
        collectRequest.loadData(new CollectListCallback(this));
    }

    void showList(final List<ExclusiveSpecialOptimizationSubBean> collectDataList) {
        // Posting to the UI thread lets the callback report from any thread.
        this.runOnUiThread(new ShowCollectListTask(this, collectDataList));
    }

    void showError(final ErrorBean error) {
        this.runOnUiThread(new ShowCollectErrorTask(this, error));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reload:
                loadData();
                break;
            case R.id.btn_header_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ExclusiveSpecialOptimizationSubBean collectData = (ExclusiveSpecialOptimizationSubBean) adapter
                .getItem(position);
        // Items without a detail URL do nothing on tap.
        if (collectData != null && !TextUtils.isEmpty(collectData.getDetailUrl())) {
            Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
            String wap_url = collectData.getDetailUrl();
            Map<String, String> queryParams = new HashMap<>();
            queryParams.put("code", collectData.getCode());
            queryParams.put("session", GmcchhApplication.getInstance().getSessionId());
            // The item code and the current session id are appended as the query parameters "code"
            // and "session".
            wap_url = UrlParamUtils.appendQueryParams(wap_url, queryParams, null);
            intent.putExtra("wap_url", wap_url);
            intent.putExtra("wap_power", "0");
            intent.putExtra("judge_login", true);
            intent.putExtra("judge_preferential", true);

            // These parameters carry the request code, name and code, keyed for lookup by
            // func_code. The map is a HashMap, so the Serializable cast holds.
            Map params = new HashMap();
            params.put("requestCode", "056");
            params.put("name", collectData.getName());
            params.put("code", collectData.getCode());
            intent.putExtra("jump_activity_by_func_code_params_key", (Serializable) params);
            intent.putExtra("func_code", "GMCCAPP_002_013");
            intent.putExtra("wap_url", wap_url);
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (collectRequest != null) {
            collectRequest.clear();
        }
        // Pairs with the registration in onResume.
        unregisterReceiver(cancelCollectReceiver);
    }
}
