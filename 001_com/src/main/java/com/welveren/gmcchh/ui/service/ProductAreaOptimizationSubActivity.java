/*
 * Shows a paged, pull-to-refresh list of product items for the product type in the launch intent,
 * with a tap-to-search header and a load-more footer. Pulls, reaching the last row and footer taps
 * all lead to one of two loaders, chosen by whether the type is "6". Each loader builds a JSON
 * request with a start index, page size and last-check time, and passes it to a DAO together with
 * a cache key. Results go through onListLoaded or onLoadError, which place the footer and set the
 * shared flags that gate the next load. New cache keys are collected and deleted from CacheManager
 * in batches.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import adapters.ProductAreaOptimizationSubAdapter;
import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.DataHandler;
import com.welveren.gmcchh.core.daos.ProductAreaDao;
import com.welveren.gmcchh.core.daos.ProductAreaOptimizationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Function: 业务办理三级栏目（包含列表）
 *
 */
public class ProductAreaOptimizationSubActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener,
        PullToRefreshBase.OnRefreshListener<ListView> {
    /* 跳转页到三级列表页面的标记位接收键 */
    public static final String EXTRA_OPTIMIZATION_BEAN = "product_area_optimization_bean_key";

    private TextView backTextView, titleTextView;
    private LinearLayout backButtonLayout;
    PullToRefreshListView pullRefreshList;
    /**
     * Its row count sets the next page's start index and the cache-key suffix, so anything else
     * added to it would shift the next request.
     */
    ProductAreaOptimizationSubAdapter adapter;

    private View falseSearchView;

    private TextView cancelSearchView;

    /**
     * Rows requested per page, sent as "quantity". setupList raises it to the number of 66 dp rows
     * the screen can hold when that number exceeds 20. onListLoaded treats a page shorter than
     * this as the last one.
     */
    private int pageSize = 20;
    String headerTitle;

    private String backTitle;
    ProductAreaOptimizationBean optimizationBean;
    long lastRequestTime = 0;

    private ProductAreaDao areaDao;
    private ProductAreaOptimizationDao optimizationDao;

    /**
     * List-side gate for load-more: the loaders return early while it is false. onListLoaded
     * clears it on a short page, and onLoadError clears it on a failed refresh or code "011". Any
     * call taking the reset branch sets it back to true.
     */
    private boolean hasMore = true;
    /**
     * Set when a load-more request is sent and cleared when that request finishes or fails, so a
     * second onLastItemVisible() during a pending page returns without a request.
     */
    private boolean loadingMore = false;
    private boolean firstLoad = true;

    /**
     * 是不是第一次刷新
     */
    private boolean firstRefresh = false;
    /**
     * True after a load-more failed with a code other than "011". Only then does a tap on the row
     * after the data retry the load in onItemClick. The next successful load-more clears it.
     */
    private boolean loadFailed;
    /**
     * Starts true, so load calls take the reset branch until onLastItemVisible() or a footer tap sets it to false.
     */
    private boolean footerTriggered = true;

    private View footerView;
    private ViewSwitcher footerSwitcher;
    private TextView footerTextView;
    private CircleView footerProgressBar;

    /**
     * Cache and SharedPreferences key for the current page, rebuilt by updateQueryDataKey before
     * each request. The value stored under it is the last-check time sent with later pages.
     */
    String queryDataKey;
    private Intent intent;
    Context context = ProductAreaOptimizationSubActivity.this;
    /**
     * Server-side "more pages" flag, copied from optimizationBean.isHasMore() after each
     * successful page with rows. While it is false, keys fall back to the "_1" suffix and
     * lastCheckTime(isRefresh) supplies the last-check time. onLastItemVisible() then loads only
     * if needsRefresh is set.
     */
    boolean hasMoreData = true;

    String phoneNumber;

    /**
     * Set after each pull that sends a request and on a "101" load-more error. It lets
     * onLastItemVisible() load even after hasMoreData turned false.
     */
    boolean needsRefresh = false;
    List<ProductAreaOptimizationSubBean> items;
    List<ProductAreaOptimizationSubBean> cachedItems;
    /**
     * Each distinct key produced by updateQueryDataKey. After a successful page, clearCachedKeys
     * deletes their cache entries once more than items.size() + 2 keys have built up.
     */
    private List<String> keysToRemove;
    /**
     * Set when a load-more fails with code "101". After that, a pull runs a full refresh instead
     * of posting onLastItemVisible().
     */
    private boolean reLogin = false;

    /**
     * The order matters. initData stores the intent and creates the DAOs and lists, and initViews
     * finds and inflates the views. initAll then reads the extras into those views and builds the
     * adapter. bindListeners runs last because it attaches the callbacks and sets the list
     * refreshing, and those callbacks read the bean, adapter and footer made earlier.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_area_optimization_sub_layout);
        initData();

        initViews();

        initAll();

        bindListeners();

    }

    /**
     * Must run first: initHeaderTexts and setupList read the intent stored here, and the loaders
     * append to keysToRemove.
     */
    private void initData() {
        intent = getIntent();
        areaDao = new ProductAreaDao();
        optimizationDao = new ProductAreaOptimizationDao();
        cachedItems = new ArrayList<>();
        items = new ArrayList<>();
        keysToRemove = new ArrayList<>();
    }

    private void initViews() {
        initHeaderViews();
        initListViews();
        initFooterViews();
    }

    private void initHeaderViews() {
        titleTextView = (TextView) findViewById(R.id.text_header_title);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        backButtonLayout = (LinearLayout) findViewById(R.id.btn_header_back);
    }

    /**
     * The search header is inflated without a parent because setupList attaches it to the list
     * with addHeaderView.
     */
    @SuppressLint("InflateParams")
    private void initListViews() {
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

        // false search view
        LayoutInflater inflater = LayoutInflater.from(this);
        falseSearchView = inflater.inflate(R.layout.fragment_product_area_false_search_layout, null);
        cancelSearchView = (TextView) falseSearchView.findViewById(R.id.tvCancelSearch);

    }

    /**
     * The footer is inflated once, then added to or removed from the list by onListLoaded and
     * onLoadError. The switcher's child 0 is the loading state that each load-more shows.
     */
    @SuppressLint("InflateParams")
    private void initFooterViews() {

        LayoutInflater inflater = (LayoutInflater) ProductAreaOptimizationSubActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
        footerProgressBar = (CircleView) footerView.findViewById(R.id.progress_bar);
        footerTextView = (TextView) footerView.findViewById(R.id.switcherTv);

    }

    private void initAll() {
        initHeaderTexts();
        setupList();
        resetFooter();
    }

    /**
     * Missing or empty "back_title" and "header_title" extras fall back to fixed labels.
     * headerTitle is later sent with every analytics event on this screen.
     */
    private void initHeaderTexts() {
        backTitle = intent
                .getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        backTextView.setText(backTitle);

        headerTitle = intent.getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "业务办理";
        }
        titleTextView.setText(headerTitle);
    }

    /**
     * The header is added before setAdapter, which older ListView versions require. The adapter
     * starts with no data. A missing bean extra gives a fresh bean, so later getProdType() calls
     * never run on a null bean.
     */
    private void setupList() {
        // 初始设置false搜索栏为不显示
        cancelSearchView.setVisibility(View.GONE);
        pullRefreshList.getRefreshableView().addHeaderView(falseSearchView);

        adapter = new ProductAreaOptimizationSubAdapter(ProductAreaOptimizationSubActivity.this, null);
        pullRefreshList.setAdapter(adapter);

        optimizationBean = (ProductAreaOptimizationBean) intent
                .getSerializableExtra(EXTRA_OPTIMIZATION_BEAN);
        if (optimizationBean == null) {
            optimizationBean = new ProductAreaOptimizationBean();
        }

        // Example: a 1920-pixel-high screen with 66 dp rows of 198 px fits about 9 rows, below 20,
        // so pageSize stays 20. Only screens holding more than 20 rows raise it.
        int[] sizes = DeviceInfo.getScreenSize(this);

        if (sizes != null && sizes.length == 2) {
            int height = sizes[1];

            int rowsOnScreen = Math.round(height / DensityUtils.dip2px(this, 66.0f));

            if (rowsOnScreen > pageSize) {
                pageSize = rowsOnScreen;
            }
        }
        // pageCode, inherited from BaseActivity, comes from the "func_code" extra or a default
        // code.
        String funcCode = getIntent().getStringExtra("func_code");
        if (TextUtils.isEmpty(funcCode)) {
            this.pageCode = "GMCCAPP_002_010";
        } else {
            this.pageCode = funcCode;
        }
    }

    /**
     * Shows the loading child and starts the spinner, so the footer is in the loading state when
     * it is first attached.
     */
    private void resetFooter() {
        footerSwitcher.setDisplayedChild(0);
        footerProgressBar.start();
    }

    private void bindListeners() {
        bindBackClick();
        bindListAndRefresh();
    }

    private void bindBackClick() {
        backButtonLayout.setOnClickListener(this);
    }

    /**
     * All three listeners are attached before setRefreshing(true), so a refresh started by that
     * call finds onRefresh in place.
     */
    private void bindListAndRefresh() {
        pullRefreshList.setOnRefreshListener(this);
        pullRefreshList.setOnItemClickListener(this);
        pullRefreshList.setOnLastItemVisibleListener(this);

        pullRefreshList.setRefreshing(true);
        // Any touch on the search header opens the search action and closes this screen. Returning
        // false leaves the event to the view.
        falseSearchView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Intent intent = new Intent();
                intent.setAction("com.welveren.gmcchh.ACTION_SEARCH");
                IntentRouter.getInstance().startGuardedIntent(
                        ProductAreaOptimizationSubActivity.this, intent, false);
                finish();
                return false;
            }
        });
    }

    /**
     * Loads a page for types other than "6". The load-more path (isRefresh false and
     * footerTriggered false) shows the footer's loading child. It returns early while the list is
     * still refreshing (dropping the footer), while a load is pending, or when hasMore is false;
     * otherwise it marks loadingMore. Any other call resets loadingMore and re-enables hasMore.
     */
    final void loadProducts(final boolean isRefresh) {
        lastRequestTime = System.currentTimeMillis();
        if (!isRefresh && !footerTriggered) {
            footerSwitcher.setDisplayedChild(0);
            if (pullRefreshList.isRefreshing()) {
                pullRefreshList.getRefreshableView()
                        .removeFooterView(footerView);
                return;
            } else if (loadingMore || !hasMore) {
                return;
            }
            loadingMore = true;
        } else {
            loadingMore = false;
            hasMore = true;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("prodType", optimizationBean.getProdType());

        if (isRefresh) {
            params.put("index", 1);
            // 更新查询key
            updateQueryDataKey(isRefresh);
        } else {
            // The next page starts after the rows already shown: with 20 rows the index is 21.
            // updateQueryDataKey runs first because lastCheckTime below reads the value stored
            // under the new key.
            params.put("index", adapter.getCount() + 1);
            // 更新查询key
            updateQueryDataKey(isRefresh);
        }
        params.put("quantity", pageSize);
        // The last-check time comes from lastCheckTime(isRefresh) while less than a page is shown
        // (count + 1 <= pageSize) or the server reported no more data; otherwise "0" is sent. With
        // pageSize 20, 5 rows give 6 <= 20 and the stored value. 20 rows with hasMoreData true
        // give 21 > 20 and "0".
        if (adapter.getCount() + 1 <= pageSize) {
            params.put("lastCheckTime", lastCheckTime(isRefresh));
        } else {
            if (!hasMoreData) {
                params.put("lastCheckTime", lastCheckTime(isRefresh));
            } else {
                params.put("lastCheckTime", "0");
            }
        }

        // The first flag is true only for a refresh while the network is up. The cache key and
        // hasMoreData go along with the JSON request.
        areaDao.query(isRefresh && DeviceInfo.isNetworkAvailable(this), true,
                CommonUtils.toJsonString(params), queryDataKey, hasMoreData,
                new DataHandler<List<ProductAreaOptimizationSubBean>>() {

                    @Override
                    public void onSuccess(List<ProductAreaOptimizationSubBean> res, boolean mightDelay) {
                        // A non-empty page first updates the footer and flags, then replaces the
                        // rows on a refresh or appends them on a load-more. An empty or null
                        // result goes to onListLoaded with size 0, which on a load-more removes
                        // the footer.
                        if (res != null && !res.isEmpty()) {
                            onListLoaded(isRefresh, res.size());

                            if (isRefresh) {
                                adapter.setData(res);
                            } else {
                                adapter.addData(res);
                            }

                            if (!isRefresh && hasMoreData) {
                                SharedPrefsUtil
                                        .saveString(context,
                                                queryDataKey,
                                                optimizationBean.getLastCheckTime());
                            }
                            // While the server reports more data, the bean's last-check time is
                            // stored under the current key, and a load-more has already stored it
                            // above. The cache is then purged once enough keys have built up.
                            // hasMoreData is refreshed from the bean last, so a false value
                            // changes the next key and last-check time.
                            if (hasMoreData) {
                                SharedPrefsUtil
                                        .saveString(context, queryDataKey,
                                                optimizationBean.getLastCheckTime());
                                // 获取成功才删除
                                if (keysToRemove.size() > items.size() + 2) {
                                    clearCachedKeys();
                                }
                                hasMoreData = optimizationBean.isHasMore();
                            }


                        } else {
                            onListLoaded(isRefresh, 0);
                        }
                    }

                    @Override
                    protected void onLoadError(ErrorBean bean) {
                        ProductAreaOptimizationSubActivity.this.onLoadError(isRefresh, bean);
                    }

                });
    }

    /**
     * Same gating, paging and callback handling as loadProducts, but for type "6". It sends no
     * prodType and instead a "type" value, and it goes through the optimization DAO.
     */
    final void loadProductsByType(final boolean isRefresh) {

        lastRequestTime = System.currentTimeMillis();
        if (!isRefresh && !footerTriggered) {
            footerSwitcher.setDisplayedChild(0);
            if (pullRefreshList.isRefreshing()) {
                pullRefreshList.getRefreshableView()
                        .removeFooterView(footerView);
                return;
            } else if (loadingMore || !hasMore) {
                return;
            }
            loadingMore = true;
        } else {
            loadingMore = false;
            hasMore = true;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        if (isRefresh) {
            params.put("index", 1);
            // 更新查询key
            updateQueryDataKey(isRefresh);
        } else {
            params.put("index", adapter.getCount() + 1);
            // 更新查询key
            updateQueryDataKey(isRefresh);
        }
        params.put("quantity", pageSize);
        // "type" is "" for an empty prodType, "0" for "6" and "1" for anything else. Callers in
        // this class invoke this method only when prodType is "6", so they send "0".
        params.put("type",
                TextUtils.isEmpty(optimizationBean.getProdType()) ? "" : TextUtils.equals("6", optimizationBean.getProdType()) ? "0" : "1");
        params.put("lastCheckTime", "0");

        if (adapter.getCount() + 1 <= pageSize) {
            params.put("lastCheckTime", lastCheckTime(isRefresh));
        } else {
            if (!hasMoreData) {
                params.put("lastCheckTime", lastCheckTime(isRefresh));
            } else {
                params.put("lastCheckTime", "0");
            }
        }

        optimizationDao
                .query(isRefresh
                                && DeviceInfo.isNetworkAvailable(this), true,
                        CommonUtils.toJsonString(params), queryDataKey,
                        hasMoreData, new DataHandler<List<ProductAreaOptimizationSubBean>>() {
                            @Override
                            public void onSuccess(List<ProductAreaOptimizationSubBean> res,
                                                  boolean mightDelay) {

                                if (res != null && !res.isEmpty()) {
                                    onListLoaded(isRefresh, res.size());

                                    if (isRefresh) {
                                        adapter.setData(res);
                                    } else {
                                        adapter.addData(res);
                                    }

                                    if (!isRefresh && hasMoreData) {
                                        SharedPrefsUtil
                                                .saveString(context,
                                                        queryDataKey,
                                                        optimizationBean
                                                                .getLastCheckTime());
                                    }

                                    if (hasMoreData) {
                                        SharedPrefsUtil
                                                .saveString(context,
                                                        queryDataKey,
                                                        optimizationBean
                                                                .getLastCheckTime());
                                        // 获取成功才删除
                                        if (keysToRemove.size() > items
                                                .size() + 2) {
                                            clearCachedKeys();
                                        }
                                        hasMoreData = optimizationBean
                                                .isHasMore();
                                    }

                                } else {
                                    onListLoaded(isRefresh, 0);
                                }
                            }

                            @Override
                            protected void onLoadError(ErrorBean bean) {
                                ProductAreaOptimizationSubActivity.this.onLoadError(isRefresh, bean);
                            }
                        });

    }

    /**
     * Empties cachedItems and items, deletes the cache entry of every collected key under one
     * fixed command, then empties keysToRemove so collection starts again from zero.
     */
    protected void clearCachedKeys() {

        if (cachedItems != null) {
            cachedItems.clear();
        }
        if (cachedItems != null) {
            items.clear();
        }

        // 先去重
        removeDuplicates(keysToRemove);

        // The count is taken after deduplication. Keys can repeat because updateQueryDataKey skips
        // only a key equal to the one just before it.
        int count = keysToRemove.size();
        for (int i = 0; i < count; i++) {
            CacheManager.getInstance().deleteByCommandAndKey(
                    "commane_product_area_sub",
                    keysToRemove.get(i).toString());
            LogUtils.debug("hm",
                    "删除的key：" + keysToRemove.get(i).toString());
        }
        keysToRemove.clear();
    }

    // 是否获取lastCheckTime之前用0
    private String lastCheckTime(boolean isRefresh) {
        // A refresh sends "0". A load-more reads the value saved under queryDataKey, or "0" if
        // none, so callers must update the key first.
        if (isRefresh) {
            return "0";
        } else {
            return SharedPrefsUtil.getString2(context, queryDataKey,
                    "0");
        }
    }

    /**
     * 更新查询key
     *
     * @param isRefresh 是下拉刷新
     */

    private void updateQueryDataKey(boolean isRefresh) {
        // Keys join the user's number, prodType and a suffix. The suffix is "1" on a refresh or
        // once hasMoreData is false, otherwise the next start index. With prodType 3, 20 rows and
        // hasMoreData true, the key ends in "_3_21".
        String prodType = optimizationBean.getProdType();
        phoneNumber = GmcchhApplication.getInstance().getUserInfo()
                .getNumber();
        String index = Integer.toString(adapter.getCount() + 1);
        String newQueryKey;
        if (isRefresh || !hasMoreData) {
            newQueryKey = phoneNumber + "_" + prodType + "_1";
        } else {
            newQueryKey = phoneNumber + "_" + prodType + "_"
                    + index;
        }
        // 更新key也要加入到keysToRemove列表
        if (!TextUtils.equals(queryDataKey, newQueryKey)) {
            keysToRemove.add(newQueryKey);
        }
        queryDataKey = newQueryKey;
        LogUtils.debug("hm", "mQueryDataKey:" + queryDataKey);
    }

    /**
     * Rebuilds the caller's list in place from a HashSet, so the original order is not kept.
     */
    public static void removeDuplicates(List list) {
        HashSet set = new HashSet<>(list);
        list.clear();
        list.addAll(set);
    }

    /**
     * Stops the refresh indicator on every call; the footer and flags change only while the
     * network is available. A load-more clears loadingMore and loadFailed. A load-more page
     * shorter than pageSize removes the footer and clears hasMore, and a full page adds the
     * footer. A refresh adds the footer on a full page and clears hasMore on a shorter one. With
     * pageSize 20, 20 rows keep paging and 7 rows end it.
     */
    private void onListLoaded(boolean isRefresh, int size) {
        pullRefreshList.onRefreshComplete();
        if (DeviceInfo.isNetworkAvailable(this)) {
            LogUtils.debug("hm", "isRefresh：" + isRefresh + "-size:" + size
                    + "-mQuantity:" + pageSize);
            if (!isRefresh) {
                loadFailed = false;
                if (size < pageSize) {
                    pullRefreshList.getRefreshableView()
                            .removeFooterView(footerView);
                    hasMore = false;
                } else {
                    pullRefreshList.getRefreshableView().addFooterView(
                            footerView, null, true);
                    hasMore = true;
                }
                loadingMore = false;
            } else {
                if (size >= pageSize) {
                    pullRefreshList.getRefreshableView().addFooterView(footerView,
                            null, true);
                } else {
                    hasMore = false;
                }

                if (firstLoad) {
                    firstLoad = false;
                }
            }
        }
    }

    /**
     * The indicator is stopped on a posted Runnable, after the current callback returns. Code
     * "101" shows no toast. A failed refresh clears hasMore. A load-more failing with "101" sets
     * hasMoreData, needsRefresh and reLogin, so the next pull reloads from index 1. "011" drops
     * the footer and ends paging. Any other code, "101" included, frees loadingMore and sets
     * loadFailed so a footer tap can retry.
     */
    private void onLoadError(boolean isRefresh, ErrorBean bean) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                pullRefreshList.setRefreshing(false);
            }
        });

        if (!TextUtils.equals("101", bean.code)) {
            ToastUtils.showToast(bean.message);
        }

        if (isRefresh) {
            hasMore = false;
            if (firstLoad) {
                firstLoad = false;
            }
        } else {
            String code = bean.code;
            if (TextUtils.equals("101", code)) {
                hasMoreData = true;
                needsRefresh = true;
                reLogin = true;
            }
            if (TextUtils.equals("011", code)) {
                pullRefreshList.getRefreshableView()
                        .removeFooterView(footerView);
                hasMore = false;
            } else {
                loadingMore = false;
                loadFailed = true;
            }
        }

    }

    /**
     * Both DAOs are cleared when the screen is destroyed, each behind a null check.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (areaDao != null) {
            areaDao.clear();
        }
        if (optimizationDao != null) {
            optimizationDao.clear();
        }
    }

    /**
     * Only the header back button is handled; it closes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_header_back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        LogUtils.debug("hm", "isFirstRefresh:" + firstRefresh);
        // The first pull runs while firstRefresh is still false, so it passes false and fetches
        // index 1 through the load-more path. Later pulls post onLastItemVisible() unless reLogin is set, which
        // forces a full refresh.
        if (firstRefresh && !reLogin) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    onLastItemVisible();
                }
            });
        } else {
            // An empty prodType sends no request, and the indicator is switched off on a posted
            // Runnable.
            String prodType = optimizationBean.getProdType();
            if (TextUtils.isEmpty(prodType)) {
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        pullRefreshList.setRefreshing(false);
                    }
                });
            } else {
                if (TextUtils.equals(prodType, "6")) {
                    loadProductsByType(firstRefresh);
                } else {
                    loadProducts(firstRefresh);
                }
                if (!firstRefresh) firstRefresh = true;
                needsRefresh = true;
            }
        }
    }

    /**
     * Clearing footerTriggered makes the loader take its load-more gate instead of resetting
     * loadingMore and hasMore. The load runs only while the server reports more data or
     * needsRefresh is set.
     */
    @Override
    public void onLastItemVisible() {
        if (hasMoreData || needsRefresh) {
            footerTriggered = false;
            if (TextUtils.equals(optimizationBean.getProdType(),
                    "6")) {
                loadProductsByType(false);
            } else {
                loadProducts(false);
            }
        }
    }

    /**
     * Positions 0 and 1 come before the data rows, so row i is at position i + 2. A tap at
     * position count + 3 (23 with 20 rows) retries a failed load-more and otherwise does nothing.
     * Any other position opens adapter item position - 2.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position < 2) return;
        if (position - 3 == adapter.getCount()) {
            if (loadFailed) {
                footerTriggered = false;
                if (TextUtils.equals(optimizationBean.getProdType(),
                        "6")) {
                    loadProductsByType(false);
                } else {
                    loadProducts(false);
                }
            }
        } else {
            ProductAreaOptimizationSubBean item = (ProductAreaOptimizationSubBean) adapter
                    .getItem(position - 2);

            // Every row tap is tracked with the row name and this screen's title before
            // navigating.
            CalnenixDC.dcTrack(item.getName(), new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", headerTitle});
            boolean urlObj = item.isUrlObj();

            Intent intent = new Intent();
            // Rows flagged as URL objects open the web screen with channel id, power, URL and
            // sharing on. Other rows open the detail screen with the bean itself and entrance 0.
            // Both get a func code, the row name as title and a back label.
            if (urlObj) {
                // 跳去网页
                intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
                intent.putExtra("wap_channel_id", item.getChannelId());
                intent.putExtra("wap_power", item.getPower());
                intent.putExtra("wap_url", item.getUrl());
                intent.putExtra("need_share", true);

            } else {
                intent.setAction("com.welveren.gmcchh.PRODUCT_AREA_OPTIMIZATION_DETAIL_ACTIVITY");
                intent.putExtra(
                        "product_area_optimization_sub_bean_key", item);
                intent.putExtra(
                        "product_area_optimization_sub_entrance", 0);
            }
            intent.putExtra("func_code", "GMCCAPP_002_011");
            intent.putExtra("header_title", item.getName());
            intent.putExtra("back_title", "返回");
            IntentRouter.getInstance().startGuardedIntent(this, intent, true);

            // URL rows also log a view event after the launch.
            if (urlObj) {
                CalnenixDC.dcTrack(item.getName(),
                        new String[]{
                                "WT.rh_cgn",
                                "业务办理",
                                "WT.rh_cgs",
                                "业务办理",
                                "WT.ev",
                                "view",
                                "WT.sys",
                                "screen"});
            }
        }
    }

    /**
     * A view event with the screen title is tracked on every resume, not only on creation.
     */
    @Override
    protected void onResume() {
        super.onResume();
        CalnenixDC.dcTrack(headerTitle, new String[]{
                "WT.rh_cgn",
                "业务办理",
                "WT.rh_cgs",
                "业务办理",
                "WT.ev",
                "view",
                "WT.sys",
                "screen"});
    }

}
