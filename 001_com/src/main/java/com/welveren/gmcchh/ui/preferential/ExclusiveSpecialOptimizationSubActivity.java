/*
 * Shows one sub-category of exclusive offers: a banner header above a paged, pull-to-refresh list
 * loaded through an ExclusiveSpecialOptimizationDao. onCreate reads the serialized sub bean from
 * the intent, builds the views, then requests page 1. Pull-to-refresh, taps on the loading overlay
 * and reaching the last row all go through loadData, which fills the DAO's cache fields and
 * request JSON before starting a load. DAO results arrive in onBeanLoaded or onLoadFailed and are
 * passed to the UI thread as runnable tasks. lastCheckTime is read from shared preferences on the
 * first load, and the copy is written back in onDestroy when the list holds items.
 */
package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationBean;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationSubBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.ExclusiveSpecialOptimizationDao;
import com.welveren.gmcchh.core.daos.ShareDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ShareManager;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.welveren.mobile.util.UrlParamUtils;
import app.adapter.ExclusiveSpecialAdapter;
import base.BaseActivity4;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专属特惠子分类页面
 */
public class ExclusiveSpecialOptimizationSubActivity extends BaseActivity4 implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Intent extra key under which callers pass the serialized
     * ExclusiveSpecialOptimizationSubBean; when it is absent, initData substitutes an empty bean
     * so later getCode and getName calls have an object to use.
     */
    public final static String BEAN_KEY = "exclusive_special_optimization_bean_key";

    View loadingContainer;
    private LinearLayout headerBackButton;
    private LinearLayout reloadButton;
    private CustomClipLoading loadingSpinner;
    PullToRefreshListView listView;
    ImageView bannerImage;

    private LayoutInflater inflater;
    private View headerView;
    private CircleView footerProgress;
    private View footerView;
    private Intent intent;
    private ExclusiveSpecialOptimizationSubBean subBean;

    ExclusiveSpecialOptimizationDao dao;
    ExclusiveSpecialAdapter adapter;
    List<ExclusiveSpecialOptimizationSubBean> itemList;
    CommonDao.CommonDaoState daoState;

    /**
     * Items requested per page; setupList recomputes it from the screen width but never lets it
     * drop below 10.
     */
    int pageSize = 10;
    /**
     * Page index sent instead of the item count when isOffsetMode is set; neither field is
     * assigned in this class.
     */
    int offset = 0;
    /**
     * When true, onLastItemVisible requests no further pages; not assigned in this class.
     */
    boolean isLastPage;
    /**
     * Tracks whether the load-more footer is attached, so onRefresh removes it only after
     * addFooter has added it.
     */
    boolean footerShown;
    boolean isOffsetMode;
    /**
     * Set once showNoMore has replaced the list with the empty message; it keeps that from running
     * twice and stops onRefresh from re-enabling paging.
     */
    boolean noMoreShown;

    /**
     * Parent category data used for the banner, the banner click and the share text; loadBanner
     * reads it without a null check, while openParentDetail and onShareClick handle null.
     */
    ExclusiveSpecialOptimizationBean.ParentObjBean parentObjBean;

    private String backTitle;
    private String headerTitle;
    /**
     * Preference key for the stored lastCheckTime, built as dao URL + "_sub_" + code + optional
     * "_" + user number; it stays null while no user info exists, so loadData retries building it
     * on each call.
     */
    private String cacheKey;
    private TextView headerBackText;
    TextView headerTitleView;
    private TextView reloadMessage;
    TextView emptyTextView;
    boolean firstLoad = true;
    /**
     * Value sent as lastCheckTime in each request; it starts from the stored value and onRefresh
     * resets it to "0".
     */
    String lastCheckTime;
    /**
     * Within this class it is assigned only when the cache key is first built, and onDestroy saves
     * this value rather than lastCheckTime.
     */
    String lastCheckTimeCopy;

    /**
     * Order matters: initData sets the intent, inflater and subBean that the view setup reads,
     * initViews must create listView and headerView before setupList attaches them, and listeners
     * are bound before the first page-1 load with the overlay.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_exclusive_special_optimization_layout);
        initData();
        initViews();
        initHeaderAndList();
        bindListeners();
        loadData(false, true, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listView.isFocused()) {
            listView.clearFocus();
        }
        // Each resume sends an analytics embed event carrying the header title.
        EmbedBean embedBean = new EmbedBean();
        embedBean.setTitle(headerTitle);
        CalnenixDCHandler.getInstance().embed(6, embedBean);
    }

    private void initData() {
        intent = getIntent();
        inflater = getLayoutInflater();
        subBean = (ExclusiveSpecialOptimizationSubBean) intent.getSerializableExtra(BEAN_KEY);
        if (subBean == null) {
            subBean = new ExclusiveSpecialOptimizationSubBean();
        }
        dao = new ExclusiveSpecialOptimizationDao();
        adapter = new ExclusiveSpecialAdapter(this, null);
        itemList = new ArrayList<ExclusiveSpecialOptimizationSubBean>();
    }

    private void initViews() {
        initToolbarViews();
        initLoadingViews();
        initBannerAndList();
        initFooterView();
    }

    private void initToolbarViews() {
        headerBackText = (TextView) findViewById(R.id.text_header_back);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
    }

    private void initLoadingViews() {
        loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
        reloadButton = (LinearLayout) findViewById(R.id.txt_reload);
        reloadMessage = (TextView) findViewById(R.id.reload_message);
        loadingContainer = findViewById(R.id.loading_container);
    }

    /**
     * 初始化banner头部和列表
     */
    private void initBannerAndList() {
        // Inflated without a parent; setupList adds it as a list header, which is why onItemClick
        // treats position 1 as the banner.
        headerView = inflater.inflate(R.layout.activity_exclusive_special_optimization_sub_head_layout, null);
        bannerImage = (ImageView) headerView.findViewById(R.id.ivExclusiveBanner);
        listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        loadBannerImage();
    }

    /**
     * Puts a placeholder drawable into the banner before the real image loads. Each scale factor
     * is the larger size divided by the smaller one, so it is never below 1: a 360 px wide
     * drawable on a 1080 px screen gets scaleX 3.0. Nothing is set when the screen size is
     * unavailable.
     */
    private void loadBannerImage() {
        int[] screenSize = DeviceInfo.getScreenSize(this);
        if (screenSize != null && screenSize.length == 2) {
            int screenWidth = screenSize[0];
            int bannerHeight = DensityUtils.dip2px(this, 124f);
            Bitmap bm = BitmapFactory.decodeStream(getResources()
                    .openRawResource(R.drawable.img_ad_loading));
            float bmWidth = bm.getWidth();
            float bmHeight = bm.getHeight();
            float scaleX = bmWidth > screenWidth ? bmWidth / screenWidth : screenWidth / bmWidth;
            float scaleY = bmHeight > bannerHeight ? bmHeight / bannerHeight : bannerHeight / bmHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleX, scaleY);
            Bitmap bm2 = Bitmap.createBitmap(bm, 0, 0, (int) (bmWidth), (int) bmHeight, matrix, true);
            bannerImage.setImageBitmap(bm2);
            bannerImage.setPadding(DensityUtils.dip2px(this, 18f),
                    DensityUtils.dip2px(this, 16f),
                    DensityUtils.dip2px(this, 18f),
                    DensityUtils.dip2px(this, 16f));
        }
    }

    private void initFooterView() {
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerProgress = (CircleView) footerView
                .findViewById(R.id.progress_bar);
    }

    private void initHeaderAndList() {
        setupHeaderTitles();
        setupList();
    }

    /**
     * The back_title and header_title intent extras override the defaults; an empty header title
     * falls back to the sub bean's name, which is then also what analytics and sharing use.
     */
    private void setupHeaderTitles() {
        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackText.setText(backTitle);
        headerTitle = intent.getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = subBean.getName();
        }
        headerTitleView.setText(headerTitle);
    }

    private void setupList() {
        listView.setAdapter(adapter);
        listView.addHeaderView(headerView);
        bannerImage.setBackgroundColor(Color.parseColor("#dadada"));

        // 设定每页加载条数
        int[] screenSize = DeviceInfo.getScreenSize(this);
        if (screenSize != null && screenSize.length == 2) {
            // The page size is the number of 85 dp columns needed to cover the screen width,
            // rounded up, with a floor of 10. At 3x density the item width is 255 px, so a 1080 px
            // screen gives 4 with a remainder, hence 5, raised to 10; a 2560 px screen at 2x gives
            // 170 px items and a page size of 16.
            int itemWidth = DensityUtils.dip2px(this, 85f);
            if (screenSize[0] % itemWidth == 0) {
                pageSize = screenSize[0] / itemWidth;
            } else {
                pageSize = screenSize[0] / itemWidth + 1;
            }
            if (pageSize < 10) {
                pageSize = 10;
            }
        }
    }

    /**
     * 绑定事件监听，点击，加载等
     */
    private void bindListeners() {
        bindBackClick();
        bindLoadingClick();
        bindListViewListeners();
    }

    /**
     * 绑定标准的返回按钮，点击时关闭Activity
     */
    private void bindBackClick() {
        headerBackButton.setOnClickListener(this);
    }

    private void bindListViewListeners() {
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLastItemVisibleListener(this);
    }

    private void bindLoadingClick() {
        loadingContainer.setOnClickListener(this);
    }

    /**
     * 加载错误信息
     *
     * @param message 错误描述
     */
    void showError(String message) {
        // Shows the overlay with the reload button instead of the spinner; tapping the overlay
        // triggers loadData(true, true, 1) through onClick.
        loadingContainer.setVisibility(View.VISIBLE);
        loadingSpinner.setVisibility(View.GONE);
        reloadButton.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(message)) {
            message = "加载失败,请稍候再试!";
        }
        reloadMessage.setText(message);
    }

    /**
     * Same overlay as showError, but with the spinner visible and the reload button hidden.
     */
    private void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        reloadButton.setVisibility(View.GONE);
        loadingSpinner.setVisibility(View.VISIBLE);
    }

    /**
     * 加载调用，可能是滚动事件调用，非强制刷新，可能是下拉刷新调用，强制刷新
     *
     * @param force 是否强制
     */
    void loadData(boolean force, boolean showLoading,
                          int index) {
        // A load already in progress makes this call return at once and detaches the last-item
        // listener so that scrolling cannot queue more page requests; onRefresh attaches it again.
        daoState = dao.getState();
        if (daoState == CommonDao.CommonDaoState.CACHE_LOADING || daoState == CommonDao.CommonDaoState.NETWORK_LOADING) {
            listView.setOnLastItemVisibleListener(null);
            return;
        }

        // The cache key and the stored lastCheckTime are set up once, on the first call that finds
        // user info; a missing stored value yields "0".
        if (TextUtils.isEmpty(cacheKey)) {
            buildCacheKey();
            lastCheckTime = SharedPrefsUtil.getString2(this, cacheKey, "0");
            lastCheckTimeCopy = lastCheckTime;
        }

        // 网络未连接，尝试加载缓存
        if (!DeviceInfo.isNetworkAvailable(this)) {
            force = false;
        }

        if (showLoading) {
            showLoading();
        }

        // The request JSON doubles as the DAO's main cache key, so each combination of index, page
        // size and lastCheckTime is cached on its own; cacheKeyAlt is a shorter per-page key such
        // as "<url>_sub_<code>_<number>_2".
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("index", index);
        paramsMap.put("quantity", pageSize);
        paramsMap.put("parentCode", subBean.getCode());
        paramsMap.put("lastCheckTime", lastCheckTime);
        String params = CommonUtils.toJsonString(paramsMap);

        dao.cacheKey = params;
        dao.forceRefresh = force;
        dao.cacheKeyAlt = cacheKey + "_" + index;
        // The cache table name is extended at most once per sub-category, because later calls find
        // the code already in it. A logged-in user with number N adds "_" + code + "_" + N,
        // without that last underscore if the name already contains N; a logged-out user adds just
        // "_" + code. With no user info nothing is appended and the check repeats on the next
        // call.
        if (!dao.cacheTable.contains(subBean.getCode())) {
            UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();
            if (userInfo != null) {
                boolean logined = userInfo.isLogined();
                String number = "";
                if (logined) {
                    number = userInfo.getNumber();
                    if (!TextUtils.isEmpty(number) && !dao.cacheTable.contains(number)) {
                        number = "_" + number;
                    }
                }

                dao.cacheTable += "_" + subBean.getCode() + number;
            }
        }

        // The callback carries force and index so the result handlers know which request they
        // answer.
        dao.loadData(new ExclusiveSpecialOptimizationCallback(this, force, index));
    }

    private void buildCacheKey() {
        UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();
        if (userInfo != null) {
            // A user without a number gets a key that ends at the code.
            String number = "";
            if (!TextUtils.isEmpty(userInfo.getNumber())) {
                number = "_" + userInfo.getNumber();
            }
            StringBuilder sb = new StringBuilder();
            this.cacheKey = sb.append(dao.url).append("_sub_").append(subBean.getCode()).append(number).toString();
        }
    }

    /**
     * 异步返回需要修改UI时，改为在主线程中进行
     */
    void onBeanLoaded(ExclusiveSpecialOptimizationBean rspBean, boolean force, int index) {
        ExclusiveSpecialOptimizationUpdateTask task = new ExclusiveSpecialOptimizationUpdateTask(this, rspBean, force, index);
        runOnUiThread(task);
    }

    /**
     * 加载banner图片
     */
    final void loadBanner() {
        // The network image is cached in memory and on disk and scaled EXACTLY, with the loading
        // drawable shown while loading, for an empty URI and on failure; resetViewBeforeLoading
        // clears the previous image first.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .resetViewBeforeLoading(true)
                .showImageOnLoading(R.drawable.img_ad_loading)
                .showImageForEmptyUri(R.drawable.img_ad_loading)
                .showImageOnFail(R.drawable.img_ad_loading)
                .build();

        // Needs parentObjBean to be set; with an empty picture URL the placeholder from
        // loadBannerImage stays in place.
        String parentPicture = parentObjBean.getParentPicture();
        if (!TextUtils.isEmpty(parentPicture)) {
            ImageLoader.getInstance().displayImage(parentPicture, bannerImage, options,
                    new BannerImageScaleListener(this));
        }
    }

    /**
     * 返回失败，回到主线程
     */
    void onLoadFailed(ErrorBean error, boolean force, int index) {
        // The force flag is not forwarded; the error task gets only the error and the page index.
        ExclusiveSpecialOptimizationErrorTask task = new ExclusiveSpecialOptimizationErrorTask(this, error, index);
        runOnUiThread(task);
    }

    @SuppressLint("NewApi")
    final void showNoMore() {
        try {
            if (!noMoreShown) {
                if (loadingContainer.getVisibility() == View.VISIBLE) {
                    loadingContainer.setVisibility(View.GONE);
                }
                adapter.clear();
                listView.removeView(headerView);
                emptyTextView = new TextView(this);
                emptyTextView.setText("没有更多优惠");
                emptyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                // 高度为内容区高度减去标题栏和banner的高度
                View rootView = findViewById(android.R.id.content);
                int height = 0;
                // The height is the first child of the content root minus that child's own first
                // child (the title bar) and the banner, e.g. 1800 − 150 − 372 = 1278 px; if the
                // view tree does not have that shape, the height stays 0.
                if (rootView instanceof ViewGroup && ((ViewGroup) rootView).getChildCount() > 0) {
                    View child0 = ((ViewGroup) rootView).getChildAt(0);
                    if (child0 instanceof ViewGroup) {
                        ViewGroup act1 = (ViewGroup) child0;
                        if (act1.getChildCount() > 0) {
                            View child1 = act1.getChildAt(0);
                            height = act1.getHeight() - ((ViewGroup) child1).getHeight() - bannerImage.getHeight();
                        }
                    }
                }

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                        height);
                emptyTextView.setLayoutParams(params);
                emptyTextView.setGravity(Gravity.CENTER);
                emptyTextView.setBackgroundColor(Color.parseColor("#ffffff"));
                listView.getRefreshableView().addHeaderView(emptyTextView);
                listView.setOnLastItemVisibleListener(null);
                noMoreShown = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    final void removeFooter() {
        // Counterpart of addFooter: it clears footerShown, detaches the footer from the inner
        // ListView and stops its progress animation.
        if (footerView != null) {
            footerShown = false;
            ((ListView) listView
                    .getRefreshableView()).removeFooterView(footerView);
            footerProgress.clearAnimation();
        }
    }

    /**
     * 开始加载自动添加页脚显示进度,结束后移除
     */
    private void addFooter() {
        if (footerView != null) {
            footerShown = true;
            listView.getRefreshableView().addFooterView(footerView);
            footerProgress.start();
        }
    }

    @Override
    protected void onShareClick() {
        ShareDao.ShareBean shareBean = new ShareDao.ShareBean();
        if (!TextUtils.isEmpty(headerTitle)) {
            shareBean.title = headerTitle;
        } else {
            shareBean.title = "示例服务平台";
        }
        if (parentObjBean == null) {
            shareBean.description = "更多优惠详情，戳我！戳我！戳我 ！";
            shareBean.picture = "";
            shareBean.url = "http://portal.example/xy";
        } else {
            if (TextUtils.isEmpty(parentObjBean.getShareDesc())) {
                String desc = parentObjBean.getIntroduction();
                if (TextUtils.isEmpty(desc)) {
                    shareBean.description = "更多优惠详情，戳我！戳我！戳我 ！";
                } else {
                    shareBean.description = desc;
                }
            } else {
                shareBean.description = parentObjBean.getShareDesc();
            }
            if (TextUtils.isEmpty(parentObjBean.getSharePic())) {
                shareBean.picture = "";
            } else {
                shareBean.picture = parentObjBean.getSharePic();
            }
            if (TextUtils.isEmpty(parentObjBean.getShareUrl())) {
                shareBean.url = "http://portal.example/xy";
            } else {
                shareBean.url = parentObjBean.getShareUrl();
            }
        }
        shareBean.montageStr = " ";
        shareBean.isNoShowDownload = false;
        ShareManager.getInstance().createShareDialog(this,
                shareBean, null).show();

    }

    @Override
    protected void onDestroy() {
        // After clearing the DAO, lastCheckTimeCopy is stored under cacheKey only if the list
        // holds items, so an empty result leaves the stored time unchanged.
        super.onDestroy();
        if (dao != null) {
            dao.clear();
        }
        if (adapter.getCount() > 0) {
            SharedPrefsUtil.saveString(this, cacheKey, lastCheckTimeCopy);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pull-to-refresh removes a pending footer, re-enables paging unless the no-more message
        // is shown, resets lastCheckTime to "0" and forces a page-1 load without the overlay.
        if (footerShown) {
            removeFooter();
        }
        if (!noMoreShown) {
            listView.setOnLastItemVisibleListener(this);
        }
        lastCheckTime = "0";
        loadData(true, false, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 0：下拉刷新头部，1：banner头部，其余为列表项
        switch (position) {
            case 0:
                break;
            case 1:
                // header
                openParentDetail();
                break;
            default:
                openItemDetail(position);
                break;

        }
    }

    /**
     * 打开套餐头部详情页
     */
    private void openParentDetail() {
        if (parentObjBean != null && subBean != null) {
            openDetailPage(parentObjBean.getParentDetailUrl(), subBean.getCode(), subBean.getName());
        }
    }

    /**
     * List positions include the pull header and the banner, so adapter item i sits at position i
     * + 2, and position 2 maps to item 0. Negative results are clamped to 0, and an empty adapter
     * opens nothing.
     */
    private void openItemDetail(int position) {
        if (adapter.getCount() == 0) {
            return;
        }

        int realPosition = position - 2;
        if (realPosition < 0) {
            realPosition = 0;
        }

        ExclusiveSpecialOptimizationSubBean exclusiveSpecialOptimizationSubBeans = (ExclusiveSpecialOptimizationSubBean) adapter.getItem(realPosition);
        String childUrl = exclusiveSpecialOptimizationSubBeans.getDetailUrl();
        openDetailPage(childUrl, exclusiveSpecialOptimizationSubBeans.getCode(),
                exclusiveSpecialOptimizationSubBeans.getName());
    }

    /**
     * 打开一个详情页面
     */
    private void openDetailPage(String pageUrl, String code, String name) {
        // Does nothing for an empty URL. Otherwise it appends the code and the current session id
        // as query parameters, then starts the browser activity by action string through
        // IntentRouter's guarded start, passing the name and code as function-code parameters with
        // judge_login set.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        Intent intent = new Intent("com.welveren.gmcchh.BrowserActivity");
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("session", GmcchhApplication.getInstance().getSessionId());
        String wapUrl = UrlParamUtils.appendQueryParams(pageUrl,
                params, null);

        intent.putExtra("wap_url", wapUrl);
        intent.putExtra("wap_power", "0");
        intent.putExtra("judge_login", true);
        Map<String, String> params1 = new HashMap<String, String>();
        params1.put("requestCode", "056");
        params1.put("name", name);
        params1.put("code", code);
        intent.putExtra("jump_activity_by_func_code_params_key", (Serializable) params1);
        intent.putExtra("func_code", "GMCCAPP_002_013");
        intent.putExtra("back_title", "返回");
        IntentRouter.getInstance().startGuardedIntent(this, intent, true);
    }

    @Override
    public void onClick(View v) {
        // Tapping the loading overlay, which carries the reload button after an error, forces a
        // fresh page-1 load with the spinner; the back button closes the activity.
        switch (v.getId()) {
            case R.id.loading_container:
                loadData(true, true, 1);

                break;
            case R.id.btn_header_back:
                finish();

                break;
        }
    }

    @Override
    public void onLastItemVisible() {
        // Loads the next page unless isLastPage is set, adding the footer spinner before the
        // request. The index counts items from 1: with 10 items loaded it requests index 11. In
        // offset mode the stored offset is sent instead.
        if (isLastPage) {
            return;
        }

        addFooter();
        if (isOffsetMode) {
            loadData(false, false, offset);
        } else {
            loadData(false, false,
                    adapter.getCount() + 1);
        }

    }

}
