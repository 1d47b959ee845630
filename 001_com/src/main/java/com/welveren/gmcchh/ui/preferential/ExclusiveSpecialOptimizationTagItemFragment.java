/*
 * Drives one tab of a pull-to-refresh list of offers for a single tag type. loadPage builds
 * request parameters and cache keys on an ExclusiveSpecialOptimizationDao and passes an
 * ItemCallback, which posts ItemResultRunnable or ItemErrorRunnable through a Handler. Those
 * runnables read and write this fragment's package-private fields (items, pageSize, allLoaded,
 * footerShown, reachedEnd, nextIndex, firstLoad, noMoreView, state), so the fragment and runnables
 * share one paging state. setTag and setAutoLoad are meant to be called before onActivityCreated,
 * which wires the views and listeners and then loads only when auto-load is set. Becoming visible,
 * pulling down, scrolling to the bottom and tapping the overlay each go back through loadPage.
 */
package com.welveren.gmcchh.ui.preferential;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.ExclusiveSpecialAdapter;
import base.BaseFragment;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.gmcchh.ui.home.HomeActivity;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.UrlParamUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExclusiveSpecialOptimizationTagItemFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener {
    /**
     * True until a runnable starts the one follow-up forced reload after the first result or
     * error; clearing it keeps that reload from repeating.
     */
    boolean firstLoad = true;
    PullToRefreshListView listView;
    /**
     * Request quantity. initListSize replaces it with a screen-height-based count of at least 10,
     * and a page shorter than this sets allLoaded.
     */
    int pageSize = 10;
    /**
     * Index used by onLastItemVisible after an empty page; ItemResultRunnable sets it to the
     * adapter count plus the raw page length, with a minimum of 1.
     */
    int nextIndex = 0;

    private CustomClipLoading loadingView;

    private LinearLayout notDataLayout;
    private TextView describeText;

    RelativeLayout loadingLayout;
    HomeActivity activity;

    private Intent intent;
    private LayoutInflater inflater;

    private ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean tag;
    ExclusiveSpecialOptimizationDao optimizationDao;
    ExclusiveSpecialAdapter adapter;

    private View rootView;
    private View footerView;
    private CircleView footerProgress;
    /**
     * Subtracted from the fragment container height when addNoMoreHeader sizes its header.
     */
    private int bottomOffset = 0;
    /**
     * Last DAO state read, either here or by the runnables.
     */
    CommonDao.CommonDaoState state;

    /**
     * Set when a page returns fewer than pageSize entries; onLastItemVisible then does nothing.
     */
    boolean allLoaded;
    /**
     * Tracks whether the load-more footer is attached, so the runnables can tell a bottom-scroll
     * load from a first-page load.
     */
    boolean footerShown;
    /**
     * Set when a page yields no entries; onLastItemVisible then requests nextIndex instead of
     * count + 1.
     */
    boolean reachedEnd;
    /**
     * Stops addNoMoreHeader from adding its header twice; cleared when a page with entries
     * arrives.
     */
    boolean noMoreHeaderAdded;
    /**
     * The header added by addNoMoreHeader; ItemResultRunnable removes it and nulls it on every
     * result.
     */
    TextView noMoreView;

    private boolean shouldLoad;
    /**
     * 缓存key，接口地址 + 优惠类型 + 用户号码
     */
    private String cacheKey;

    /**
     * Check time reported by the latest result; onDestroy saves it under cacheKey, and the next
     * session's first loadPage reads it back.
     */
    String latestCheckTime;
    /**
     * Sent as the "lastCheckTime" request parameter; seeded from preferences with default "0" and
     * reset to "0" on pull-to-refresh.
     */
    String lastCheckTime;
    /**
     * Accumulated entries handed to the adapter; a forced-refresh result clears it before
     * appending.
     */
    List<ExclusiveSpecialOptimizationSubBean> items;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates here; views are looked up later through getView() in onActivityCreated.
        return inflater.inflate(
                R.layout.fragment_exclusive_special_optimization_item_layout,
                container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initFields creates the inflater, adapter and DAO that initViews and
        // initWidgets use, listeners need the bound list view, and loading comes last.
        initFields();
        initViews();
        initWidgets();
        setListeners();
        loadIfNeeded();//加载网络
    }

    /**
     * Takes effect only if set before onActivityCreated; otherwise the first load waits for
     * onHiddenChanged to report the tab as shown.
     */
    public void setAutoLoad(boolean autoLoad) {
        this.shouldLoad = autoLoad;
    }


    private void loadIfNeeded() {
        if (this.shouldLoad) {
            final boolean forceRefresh = false;
            final boolean showLoading = true;
            // Despite its name, this value is passed as the page index, so the first page starts
            // at 1.
            final int ex_type = 1;
            this.loadPage(forceRefresh, showLoading, ex_type);
        }
    }

    public void setTag(ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean tag) {
        // A null tag is replaced by an empty bean, so tag is non-null after any call;
        // buildCacheKey reads tag.getType(), so setTag must run before the first load.
        if (tag == null) {
            this.tag = new ExclusiveSpecialOptimizationTagBean.ExclusiveSpecialOptimizationTagSubBean();
        } else {
            this.tag = tag;
        }
    }

    private void buildCacheKey() {
        UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
        // With no user info cacheKey stays unset, and loadPage calls this again on its next run
        // because the key is still empty.
        if (userInfoBean != null) {
            String strCacheKey = "";
            String userNumber = userInfoBean.getNumber();
            if (!TextUtils.isEmpty(userNumber)) {
                strCacheKey = "_" + userNumber;
            }
            // Example: DAO url "u", type "3", number "n" gives "u_3_n"; with an empty number it is
            // "u_3".
            cacheKey = this.optimizationDao.url + "_" + this.tag.getType() + strCacheKey;
        }
    }

    public void setBottomOffset(int bottomOffset) {
        this.bottomOffset = bottomOffset;
    }

    /**
     * 初始化变量
     */
    private void initFields() {
        // The cast requires the host to be a HomeActivity.
        this.activity = ((HomeActivity) getActivity());
        this.rootView = getView();
        this.intent = getActivity().getIntent();
        inflater = activity.getLayoutInflater();
        optimizationDao = new ExclusiveSpecialOptimizationDao();
        adapter = new ExclusiveSpecialAdapter(activity, null);
        items = new ArrayList<>();
    }


    /**
     * 初始化控件
     */
    private void initViews() {
        bindLoadingViews();
        bindListView();
        initFooter();
    }

    /**
     * 绑定加载中的控件
     */
    private void bindLoadingViews() {
        this.loadingLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlLonding);//加载失败布局
        this.loadingView = (CustomClipLoading) this.rootView.findViewById(R.id.loadingDialog);//加载动画

        this.notDataLayout = (LinearLayout) this.rootView.findViewById(R.id.notDataLlyt);//没有数据显示
        this.describeText = (TextView) this.rootView.findViewById(R.id.txt_describe);//没有数据显示
    }

    /**
     * 绑定ListView
     */
    private void bindListView() {
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.pull_refresh_list);//下拉的列表
    }

    /**
     * ListView脚步
     */
    private void initFooter() {
        this.footerView = inflater.inflate(R.layout.footer_load_more, null);
        this.footerProgress = (CircleView) this.footerView.findViewById(R.id.progress_bar);
    }

    /**
     * 设置ListView属性等
     */
    private void initWidgets() {
        initListSize();
    }

    private void initListSize() {
        // The adapter is attached before sizing so the list is bound even if the screen size is
        // unavailable.
        this.listView.setAdapter(this.adapter);

        int[] sizes = DeviceInfo.getScreenSize(this.activity);
        if (sizes != null) {
            if (sizes != null && sizes.length >= 2) {
                int screenHeight = sizes[1];
                int itemHeight = DensityUtils.dip2px(this.activity, 85.0f);
                // Rounds the number of 85dp rows that fit on the screen up to a whole row.
                // Example: height 3000px with rows of 255px gives 11 rows with 195px left over, so
                // 12; 1920px gives 8, raised to the minimum of 10.
                this.pageSize = screenHeight % itemHeight == 0 ? (screenHeight / itemHeight) : (screenHeight / itemHeight) + 1;
                if (this.pageSize <= 10) {
                    this.pageSize = 10;
                }
            }
        }
    }

    /**
     * 设置按钮的监听事件
     */
    private void setListeners() {
        // 设置按钮点击事件监听器
        setLoadingListener();
        setListViewListeners();
    }

    private void setLoadingListener() {
        // Tapping the loading or error overlay retries through onClick.
        this.loadingLayout.setOnClickListener(this);
    }

    private void setListViewListeners() {
        this.listView.setOnRefreshListener(this);
        this.listView.setOnItemClickListener(this);
        // loadPage, addNoMoreHeader and the error path detach the bottom listener; onRefresh and
        // the runnables attach it again.
        this.listView.setOnLastItemVisibleListener(this);
    }

    /**
     * 加载失败时显示信息
     */
    void showError(String message) {
        // Uses the same overlay as loading, so a tap on the error message retries with a forced
        // refresh.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.notDataLayout.setVisibility(View.VISIBLE);
        this.loadingView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(message)) {
            this.describeText.setText("加载失败,请稍候再试!");
        } else {
            this.describeText.setText(message);
        }
    }

    /**
     * 显示正在加载时的动画
     */
    private void showLoadingState() {
        // Hides the no-data text and shows only the animation inside the overlay.
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.notDataLayout.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载网络
     */
    void loadPage(boolean forceRefresh, boolean showLoading, int index) {
        // The index is the 1-based position of the first entry requested: page 1 is 1, and a later
        // page is adapter count + 1.
        state = this.optimizationDao.getState();
        // While the DAO is busy the call is dropped, and the bottom listener is detached so
        // further scrolling does not queue repeats; ItemResultRunnable attaches it again when the
        // footer is shown.
        if (state == CommonDao.CommonDaoState.CACHE_LOADING || state == CommonDao.CommonDaoState.NETWORK_LOADING) {
            listView.setOnLastItemVisibleListener(null);
            return;
        }
        // Runs on the first call only: builds cacheKey and seeds lastCheckTime from preferences,
        // with "0" when nothing is saved.
        if (TextUtils.isEmpty(cacheKey)) {
            buildCacheKey();
            lastCheckTime = SharedPrefsUtil.getString2(activity, cacheKey, "0");
            latestCheckTime = lastCheckTime;
        }
        boolean isOnlineNow = DeviceInfo.isNetworkAvailable(activity);
        if (showLoading) {
            showLoadingState();
        }

        if (this.tag != null) {
            // A forced refresh is honoured only when the network is available; offline requests
            // fall back to the cache.
            forceRefresh = isOnlineNow && forceRefresh;
            Map<String, Object> paramMap = new HashMap<>();
            paramMap.put("index", index);
            paramMap.put("quantity", pageSize);
            paramMap.put("type", tag.getType());
            paramMap.put("lastCheckTime", lastCheckTime);

            // The DAO cache key is the JSON of the request parameters, so each combination of
            // index, size, type and check time is cached separately.
            String cacheKeyInner = CommonUtils.toJsonString(paramMap);
            optimizationDao.cacheKey = cacheKeyInner;
            optimizationDao.forceRefresh = forceRefresh;
            // Example: cacheKey "u_3_n" and index 11 give "u_3_n_11".
            optimizationDao.cacheKeyAlt = this.cacheKey + "_" + index;
            optimizationDao.clearCacheOnRefresh = false;
            // The type and user suffix is appended only when the table name does not already
            // contain the type, so repeated loads do not keep lengthening it. Example: table "t",
            // type "3", logged-in number "n" gives "t_3_n".
            if (!optimizationDao.cacheTable.contains(tag.getType())) {//根据用户分别存储到数据库
                UserInfoBean userInfoBean = GmcchhApplication.getInstance().getUserInfo();
                if (userInfoBean != null) {
                    String strCacheKey = "";
                    boolean isLogin = userInfoBean.isLogined();
                    if (isLogin) {
                        String userNumber = userInfoBean.getNumber();
                        if (!TextUtils.isEmpty(userNumber) && !optimizationDao.cacheTable.contains(userNumber)) {
                            strCacheKey = "_" + userNumber;
                        } else {
                            strCacheKey = userNumber;
                        }
                    }
                    optimizationDao.cacheTable = optimizationDao.cacheTable + "_" + tag.getType() + strCacheKey;
                }
            }
            // The callback keeps forceRefresh and index so the runnables know which request they
            // are handling.
            this.optimizationDao.loadData(new ItemCallback(this, forceRefresh, index));
        } else {
            showError("加载失败,请稍候再试!");
        }
    }

    void postResult(boolean forceRefresh, ExclusiveSpecialOptimizationBean result, int ex_type) {
        // new Handler() binds to the calling thread's Looper, so the result runnable runs later on
        // that thread's message queue rather than inside the DAO callback.
        Handler handler = new Handler();
        ItemResultRunnable resultRunnable = new ItemResultRunnable(this, forceRefresh, result, ex_type);
        handler.post(resultRunnable);
    }

    void postError(boolean forceRefresh, ErrorBean error, int index) {
        // The error runnable gets only the error and the index.
        Handler handler = new Handler();
        ItemErrorRunnable resultRunnable = new ItemErrorRunnable(this, error, index);
        handler.post(resultRunnable);
    }

    /**
     * 移动到最后时无数据的处理
     */
    final void addNoMoreHeader() {
        // Replaces the list content with a single white "no more" header that fills the visible
        // area.
        try {
            if (!this.noMoreHeaderAdded) {
                if (this.loadingLayout.getVisibility() == View.VISIBLE) {
                    this.loadingLayout.setVisibility(View.GONE);
                }
                this.adapter.clear();
                // The height comes from the fragment_container found under the first child of the
                // content view, minus bottomOffset; for example 1600px minus 150 gives 1450px. If
                // the view tree does not match, the height stays 0.
                View container = this.activity.findViewById(android.R.id.content);
                int height = 0;
                if (container instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) container;
                    if (group.getChildCount() > 0) {
                        View homeView = group.getChildAt(0);
                        if (container instanceof ViewGroup) {
                            ViewGroup homeGroup = (ViewGroup) homeView;
                            if (homeGroup.getChildCount() > 0) {
                                View fragmentContainer = homeGroup.findViewById(R.id.fragment_container);
                                height = fragmentContainer.getHeight() - this.bottomOffset;
                            }
                        }
                    }
                }
                this.noMoreView = new TextView(this.activity);
                this.noMoreView.setText("没有更多优惠");
                this.noMoreView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
                this.noMoreView.setLayoutParams(layoutParams);
                this.noMoreView.setGravity(Gravity.CENTER);
                this.noMoreView.setBackgroundColor(Color.parseColor("#ffffff"));
                this.listView.getRefreshableView().addHeaderView(this.noMoreView);
                // Nothing is left to page, so bottom scrolling stops triggering loads.
                this.listView.setOnLastItemVisibleListener(null);
                this.noMoreHeaderAdded = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除脚步
     */
    final void removeFooter() {
        // footerShown is cleared before removal so the runnables treat the next load as a
        // non-footer load.
        if (this.footerView != null) {
            this.footerShown = false;
            this.listView.getRefreshableView().removeFooterView(this.footerView);
            this.footerProgress.clearAnimation();
        }
    }

    /**
     * 添加脚步
     */
    private void addFooter() {
        // footerShown is set here and read by onLastItemVisible, so a second bottom event is
        // ignored while the footer is attached.
        if (this.footerView != null) {
            this.footerShown = true;
            this.listView.getRefreshableView().addFooterView(this.footerView);
            this.footerProgress.start();
        }
    }

    /**
     * 选中时显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, reloads page 1 with the overlay when the list is empty with no "no
        // more" header, or when the overlay is still up from loading or an error.
        if (!hidden) {
            if ((this.adapter.getCount() == 0 && !this.noMoreHeaderAdded) || this.loadingLayout.getVisibility() == View.VISIBLE) {
                loadPage(false, true, 1);
            }
        }
    }

    // 下拉刷新
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Forced refresh with no overlay; the pull indicator shows progress and is ended by the
        // runnables.
        boolean forceRefresh = true;
        boolean showLoading = false;
        int ex_type = 1;
        if (this.footerShown) {
            removeFooter();
        }
        // Bottom paging resumes unless the "no more" header marks the list as exhausted.
        if (!this.noMoreHeaderAdded) {
            this.listView.setOnLastItemVisibleListener(this);
        }
        // Resets the check time sent with the request to its default "0".
        lastCheckTime = "0";
        loadPage(forceRefresh, showLoading, ex_type);
    }

    /**
     * Ignored while the adapter is empty.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter.getCount() == 0) {
            return;
        }
        int innerPosition = position - 1;
        // The position is shifted down by one and clamped at 0: position 3 gives item 2, and
        // positions 0 and 1 both give item 0.
        innerPosition = innerPosition < 0 ? 0 : innerPosition;
        ExclusiveSpecialOptimizationSubBean item = (ExclusiveSpecialOptimizationSubBean) this.adapter.getItem(innerPosition);
        // Records an analytics click event named after the item.
        CalnenixDC.dcTrack(item.getName(), new String[]{"WT.pagetitle", "专属特惠", "WT.ev", "click", "WT.sys", "button"});
        String target = item.getCategory();
        String className = "";
        Intent intent = new Intent();
        int jumpType = 0;
        // Maps category "1" to 0, "2" to 2 and "3" to 1; any other value maps to -1, and nothing
        // is started for it.
        switch (target) {
            case "1":
                jumpType = 0;
                break;
            case "2":
                jumpType = 2;
                break;
            case "3":
                jumpType = 1;
                break;
            default:
                jumpType = -1;
                break;
        }
        switch (jumpType) {
            // Category "2" opens the detail activity with the whole bean.
            case 2:
                intent.putExtra("exclusive_special_optimization_bean_key", item);
                intent.putExtra("header_title", item.getName());
                className = "com.welveren.gmcchh.ExclusiveSpecialOimizationActivity";
                break;
            case 0:
            case 1:
                // Categories "1" and "3" open the browser on the detail URL, with the item code
                // and the current session id appended as query parameters.
                final String baseUrl = item.getDetailUrl();
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("code", item.getCode());
                paramMap.put("session", GmcchhApplication.getInstance().getSessionId());
                String url = UrlParamUtils.appendQueryParams(baseUrl, paramMap, null);
                intent.putExtra("wap_url", url);
                intent.putExtra("wap_power", "0");
                intent.putExtra("judge_login", true);
                intent.putExtra("judge_preferential", true);
                Map<String, String> jumpParams = new HashMap<>();
                jumpParams.put("requestCode", "056");
                jumpParams.put("name", item.getName());
                jumpParams.put("code", item.getCode());
                intent.putExtra("jump_activity_by_func_code_params_key", (Serializable) jumpParams);
                intent.putExtra("func_code", "GMCCAPP_002_013");
                className = "com.welveren.gmcchh.BrowserActivity";
                break;
            default:
                break;
        }
        // className stays empty for unknown categories, so no intent is started.
        if(!TextUtils.isEmpty(className)){
            intent.setAction(className);
            intent.putExtra("back_title", "首页");// 返回按钮的名称
            IntentRouter.getInstance().startGuardedIntent(activity, intent, true);
        }
    }

    @Override
    public void onLastItemVisible() {
        //没有更多数据，或添加了脚步，都不处理
        if (this.allLoaded || this.footerShown) {
            return;
        }
        addFooter();
        if (this.reachedEnd) {
            this.loadPage(false, false, this.nextIndex);
        } else {
            this.loadPage(false, false, this.adapter.getCount() + 1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlLonding://重试
                loadPage(true, true, 1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only saves the check time when entries were shown, so a session that showed nothing
        // keeps the previously saved value.
        if (this.optimizationDao != null) {
            this.optimizationDao.clear();
        }

        if (this.adapter.getCount() > 0) {
            SharedPrefsUtil.saveString(activity, cacheKey, latestCheckTime);
        }
    }
}
