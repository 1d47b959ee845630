package com.welveren.gmcchh.ui.preferential;

import com.nostra13.universalimageloader.core.ImageLoader;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import adapter.PrizeListAdapter;
import adapter.RankingListAdapter;
import adapter.SearchResultAdapter;
import adapter.ViewPagerAdapter;
import base.BaseActivity2;
import adapter.ConversionListAdapter;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RankingBean;
import com.welveren.gmcchh.core.beans.ShareRuleBean;
import com.welveren.gmcchh.core.beans.SuccessfulRecommendationBean;
import com.welveren.gmcchh.core.daos.RankingDao;
import com.welveren.gmcchh.core.daos.ShareRuleDao;
import com.welveren.gmcchh.core.daos.SuccessfulRecommendationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.DensityUtils;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.welveren.gmcchh.widget.MyTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 分享活动规则
 */
public class ShareActivityRuleActivity extends BaseActivity2 implements ViewPager.OnPageChangeListener, TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnLoadMoreListener, PullToRefreshBase.OnRefreshListener<ListView> {

    /**
     * 活动码键值，供传参使用
     */
    public static final String SHARE_CODE_KEY = "share_code_key";

    /**
     * 返回
     */
    private TextView headerBackView;

    /**
     * 返回按钮
     */
    private LinearLayout headerBackButton;

    /**
     * 标题
     */
    private TextView headerTitleView;

    /**
     * 排行规则选项卡
     */
    private RelativeLayout ruleTabLayout;
    /**
     * Text and underline of the rule tab. selectRuleTab colours this text orange and shows the
     * line; the other two select methods grey the text and hide the line.
     */
    private TextView ruleTabText;
    private View ruleBottomLine;

    /**
     * 已成功推荐选项卡
     */
    private RelativeLayout recommendTabLayout;
    /**
     * Text and underline of the recommendation tab, switched the same way by selectRecommendTab.
     */
    private TextView recommendTabText;
    private View recommendBottomLine;

    /**
     * 排行榜选项卡
     */
    private RelativeLayout rankTabLayout;
    /**
     * Text and underline of the ranking tab, switched the same way by selectRankingTab.
     */
    private TextView rankTabText;
    private View rankBottomLine;

    /**
     * 内容
     */
    private MyNotChangeViewPager contentPager;

    /**
     * 排行规则内容
     */
    private View ruleContentView;
    /**
     * setupPager tags this list with 0, so onRefresh can tell its pull-refresh apart from the
     * other two lists.
     */
    PullToRefreshListView ruleListView;
    /**
     * Overlay covering the rule page. showRuleLoading and showRuleMessage switch between its
     * spinner and its no-data block, and applyRule hides it once a response arrives.
     */
    private RelativeLayout ruleLoadingLayout;
    private CustomClipLoading ruleLoading;
    private LinearLayout ruleNoDataLayout;
    private TextView ruleEmptyText;
    /**
     * setupRuleList makes this bottom bar visible; its confirm button finishes the activity.
     */
    private RelativeLayout ruleBottomLayout;
    private Button confirmButton;
    /**
     * 排行规则条目
     */
    private View ruleItemView;
    /**
     * Parts of the rule header view, which is added above the prize list. The title stays hidden,
     * and the no-prize text shows only when a response carries no prizes.
     */
    private TextView ruleTitleText;
    private MyTextView ruleText;
    private TextView noPrizeText;
    /**
     * Empty list handed to PrizeListAdapter at setup. applyRule passes the response's prize list
     * to the adapter through setData, not through this field.
     */
    private List<ShareRuleBean.PrizesBean> prizes;
    private PrizeListAdapter prizeAdapter;

    /**
     * 已成功推荐内容
     */
    private View recommendContentView;
    /**
     * setupPager tags this list with 1. recommendItemView sits above the search results as its
     * header.
     */
    PullToRefreshListView recommendListView;
    private RelativeLayout recommendLoadingLayout;
    private CustomClipLoading recommendLoading;
    private LinearLayout recommendNoDataLayout;
    private TextView recommendEmptyText;
    /**
     * 已成功推荐条目
     */
    private View recommendItemView;
    // 已成功推荐
    private View successfulView;
    /**
     * Summary text of the has-recommended block. applyRecommend fills it with red 16sp spans on
     * the count, the rank and the prize.
     */
    private TextView pushAddText;
    private ImageView prizePicView;
    /**
     * A tap on this frame reads the SuccessfulRecommendationBean that applyRecommend stores as its
     * tag. Until then the tag is empty and openMorePrize does nothing.
     */
    private FrameLayout morePrizeLayout;
    /**
     * afterTextChanged filters searchAdapter on every change to this box. Its window token is also
     * used each time the soft keyboard is hidden.
     */
    EditText searchEdit;
    /**
     * Visible only while the search box holds text; a tap empties the box.
     */
    Button clearButton;
    private TextView cancelText;
    private SearchResultAdapter searchAdapter;
    // 尚未成功推荐
    private View noSuccessfulView;
    /**
     * Counterparts shown in place of the has-recommended block when the recommendation count
     * reduces to "0".
     */
    private TextView noPushAddText;
    private ImageView noPrizePicView;
    private FrameLayout noMorePrizeLayout;
    private Button recommendButton;
    /**
     * While true, loadRecommend ignores non-refresh calls; a pull refresh always loads.
     */
    boolean recommendLoaded;

    /**
     * 排行榜内容
     */
    private View rankContentView;
    /**
     * setupPager tags this list with 2. It is the only list with load-more paging and an item
     * click listener.
     */
    PullToRefreshListView rankListView;
    private RelativeLayout rankLoadingLayout;
    private CustomClipLoading rankLoading;
    private LinearLayout rankNoDataLayout;
    private TextView rankEmptyText;
    /**
     * 排行榜条目
     */
    private TextView noRankingText;
    /**
     * True until the first ranking load. That first load shows the full-page overlay, and later
     * non-refresh loads page through the footer instead. The refresh reply and the refresh error
     * path also clear it.
     */
    boolean firstLoad = true;

    /**
     * 选项卡计数
     */
    private final int tabRule = 0, tabRecommend = 1, tabRanking = 2;

    /**
     * 当前选中的选项卡
     */
    int selectedTab = -1;
    /**
     * 以前选项卡
     */
    int previousTab = 0;

    /**
     * 分页数量
     */
    private int pageSize = 20;

    /**
     * 是否有更多标识
     */
    private boolean hasMore = true;

    /**
     * 是否正在加载更多标识
     */
    private boolean loadingMore;

    /**
     * 上一个页面传递过来的Intent
     */
    private Intent intent;

    /**
     * 返回
     */
    private String backTitle;

    /**
     * 标题
     */
    private String headerTitle;

    /**
     * 活动代码
     */
    private String shareCode;

    /**
     * 软键盘管理器
     */
    private InputMethodManager inputMethodManager;

    /**
     * 页面集合
     */
    private List<View> pageViews;
    /**
     * Wraps pageViews in the order rule, recommend, ranking, so the tab constants also serve as
     * pager positions.
     */
    private ViewPagerAdapter pagerAdapter;
    /**
     * Each dao receives a JSON map holding the campaign code plus a callback. onDestroy calls
     * clear on each one.
     */
    private ShareRuleDao shareRuleDao;
    private SuccessfulRecommendationDao recommendDao;
    private RankingDao rankingDao;
    /**
     * Load-more footer parts. Switcher child 0 is the loading state, whose progress is started in
     * showFooterLoading, and child 1 shows an error text set by handleRankingError.
     */
    private ViewSwitcher footerSwitcher;
    private CircleView footerProgress;
    private TextView footerText;
    /**
     * Inflated once in bindFooterView, then attached to or detached from the ranking list as the
     * paging state changes.
     */
    private View footerView;
    /**
     * Set to true after each removal of footerView and to false after each add, so true means the
     * footer is not attached. It starts true because setup never adds the footer.
     */
    private boolean footerAdded = true;
    private RankingListAdapter rankingAdapter;
    /**
     * Set when a load-more fails with any code other than "011", and cleared when a load-more
     * reply succeeds. onItemClick retries only while it is set.
     */
    private boolean loadMoreFailed;
    /**
     * Built with this activity when the activity is constructed. It is registered in every
     * onResume and unregistered in onDestroy.
     */
    private BroadcastReceiver loginReceiver=new LoginSuccessReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_activity_layout);
        // Order matters here. initIntentData creates pageViews, prizes and the daos that the later
        // steps use. Views are inflated and list headers added before initContent sets the
        // adapters, since older ListView versions accept headers only before an adapter is set.
        // Loads start only once the listeners exist.
        initIntentData();
        initViews();
        initContent();
        initListeners();
        loadInitialData();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registers loginReceiver for the login-success action on each resume; onDestroy
        // unregisters it.
        registerLoginReceiver();
    }

    /**
     * 注册登录成功广播
     */
    private void registerLoginReceiver(){
        IntentFilter intentFilter=new IntentFilter();
        // Only broadcasts carrying this exact action reach loginReceiver.
        intentFilter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
        registerReceiver(loginReceiver,intentFilter);
    }

    /***
     * 初始化意图、上一个意图传过来的数据及其它相关数据
     */
    private void initIntentData() {
        intent = getIntent();
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Campaign code sent as "code" in every dao request. It is null when the extra is absent.
        shareCode = intent.getStringExtra(SHARE_CODE_KEY);
        // Must exist before initViews, because each inflate method appends its page to this list.
        pageViews = new ArrayList<View>();
        prizes = new ArrayList<ShareRuleBean.PrizesBean>();
        shareRuleDao = new ShareRuleDao();
        recommendDao = new SuccessfulRecommendationDao();
        rankingDao = new RankingDao();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        bindHeaderViews();
        // Header views are bound first, then the three pages are inflated in pager order.
        bindContentViews();
    }

    /***
     * 绑定Header视图
     */
    private void bindHeaderViews() {
        headerBackView = (TextView) findViewById(R.id.text_header_back);
        headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
        headerTitleView = (TextView) findViewById(R.id.text_header_title);
    }

    /**
     * 绑定内容视图
     */
    private void bindContentViews() {
        ruleTabLayout = (RelativeLayout) findViewById(R.id.rlRule);
        ruleTabText = (TextView) findViewById(R.id.tvRule);
        ruleBottomLine = findViewById(R.id.vRuleBottomLine);
        recommendTabLayout = (RelativeLayout) findViewById(R.id.rlRecommendation);
        recommendTabText = (TextView) findViewById(R.id.tvRecommendation);
        recommendBottomLine = findViewById(R.id.vRecommendationBottomLine);
        rankTabLayout = (RelativeLayout) findViewById(R.id.rlRanking);
        rankTabText = (TextView) findViewById(R.id.tvRanking);
        rankBottomLine = findViewById(R.id.vRankingBottomLine);
        contentPager = (MyNotChangeViewPager) findViewById(R.id.vpContent);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The call order fixes the page indexes: the rule page is 0, recommend is 1 and ranking is
        // 2.
        inflateRuleView(inflater);
        inflateRecommendView(inflater);
        inflateRankingView(inflater);
    }

    /***
     * 填充分享规则视图
     */
    private void inflateRuleView(LayoutInflater inflater) {
        // All three pages inflate this same layout, so each page's overlay, spinner and empty text
        // are looked up inside its own root, not through the activity.
        ruleContentView = inflater.inflate(R.layout.activity_share_activity_item_layout, null);
        ruleListView = (PullToRefreshListView) ruleContentView.findViewById(R.id.pull_refresh_list);
        ruleLoadingLayout = (RelativeLayout) ruleContentView.findViewById(R.id.rlLonding);
        ruleLoading = (CustomClipLoading) ruleContentView.findViewById(R.id.loadingDialog);
        ruleNoDataLayout = (LinearLayout) ruleContentView.findViewById(R.id.notDataLlyt);
        ruleEmptyText = (TextView) ruleContentView.findViewById(R.id.txt_describe);
        ruleBottomLayout = (RelativeLayout) ruleContentView.findViewById(R.id.rlBottom);
        confirmButton = (Button) ruleContentView.findViewById(R.id.btnConfirm);
        // Rule text and no-prize header, attached before setupRuleList sets the prize adapter.
        ruleItemView = inflater.inflate(R.layout.activity_share_rule_item_layout, null);
        ruleText = (MyTextView) ruleItemView.findViewById(R.id.tvRule);
        ruleTitleText = (TextView) ruleItemView.findViewById(R.id.tvRuleTitle);
        noPrizeText = (TextView) ruleItemView.findViewById(R.id.tvNoPrize);
        ruleListView.addHeaderView(ruleItemView);
        // Added first, so it is pager item 0, matching tabRule.
        pageViews.add(ruleContentView);
    }

    /***
     * 填充已成功推荐视图
     */
    private void inflateRecommendView(LayoutInflater inflater) {
        recommendContentView = inflater.inflate(R.layout.activity_share_activity_item_layout, null);
        recommendListView = (PullToRefreshListView) recommendContentView.findViewById(R.id.pull_refresh_list);
        recommendLoadingLayout = (RelativeLayout) recommendContentView.findViewById(R.id.rlLonding);
        recommendLoading = (CustomClipLoading) recommendContentView.findViewById(R.id.loadingDialog);
        recommendNoDataLayout = (LinearLayout) recommendContentView.findViewById(R.id.notDataLlyt);
        recommendEmptyText = (TextView) recommendContentView.findViewById(R.id.txt_describe);
        // Header for the recommendation list, holding both the has-recommended block and the
        // zero-recommended block. setupRecommendList adds it to the list.
        recommendItemView = inflater.inflate(R.layout.activity_layout_successful_recommend_layout, null);
        noPushAddText = (TextView) recommendItemView.findViewById(R.id.tvNoPushAdd);
        successfulView = recommendItemView.findViewById(R.id.vSuccessfulRecommendation);
        noSuccessfulView = recommendItemView.findViewById(R.id.vNoSuccessfulRecommendation);
        pushAddText = (TextView) recommendItemView.findViewById(R.id.tvPushAdd);
        prizePicView = (ImageView) recommendItemView.findViewById(R.id.ivPrizePic);
        morePrizeLayout = (FrameLayout) recommendItemView.findViewById(R.id.flMorePrize);
        searchEdit = (EditText) recommendItemView.findViewById(R.id.etSearch);
        cancelText = (TextView) recommendItemView.findViewById(R.id.tvCancel);
        noMorePrizeLayout = (FrameLayout) recommendItemView.findViewById(R.id.flNoMorePrize);
        noPrizePicView = (ImageView) recommendItemView.findViewById(R.id.ivNoPrizePic);
        recommendButton = (Button) recommendItemView.findViewById(R.id.btnRecommend);
        clearButton = (Button) recommendItemView.findViewById(R.id.btnClear);
        // Added second, so it is pager item 1, matching tabRecommend.
        pageViews.add(recommendContentView);
    }

    /***
     * 填充排行榜视图
     */
    private void inflateRankingView(LayoutInflater inflater) {
        rankContentView = inflater.inflate(R.layout.activity_share_activity_item_layout, null);
        rankListView = (PullToRefreshListView) rankContentView.findViewById(R.id.pull_refresh_list);
        rankListView.setBackgroundColor(Color.WHITE);
        rankLoadingLayout = (RelativeLayout) rankContentView.findViewById(R.id.rlLonding);
        rankLoading = (CustomClipLoading) rankContentView.findViewById(R.id.loadingDialog);
        rankNoDataLayout = (LinearLayout) rankContentView.findViewById(R.id.notDataLlyt);
        rankEmptyText = (TextView) rankContentView.findViewById(R.id.txt_describe);

        // Header built in code. A vertical layout with AbsListView params, the type list headers
        // need, holds a grey, 54dp, single-line, ellipsized message and a half-dp divider.
        // applyRanking later recolours the message and resizes it to 56dp.
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));

        noRankingText = new TextView(this);
        noRankingText.setBackgroundColor(Color.parseColor("#979797"));
        noRankingText.setText("暂时还没有成功推荐的好友，加油，第一名就是您！");
        noRankingText.setTextColor(Color.WHITE);
        noRankingText.setGravity(Gravity.CENTER);
        noRankingText.setSingleLine(true);
        noRankingText.setEllipsize(TextUtils.TruncateAt.END);
        // dip2px turns 54dp into pixels for the current screen density.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 54f));
        noRankingText.setLayoutParams(params);
        layout.addView(noRankingText);

        View view = new View(this);
        view.setBackgroundColor(Color.parseColor("#d3d3d3"));
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 0.5f)));
        layout.addView(view);

        rankListView.addHeaderView(layout);
        // Added third, so it is pager item 2, matching tabRanking; the footer is then inflated
        // separately.
        pageViews.add(rankContentView);
        bindFooterView();
    }

    /***
     * 绑定底部视图
     */
    private void bindFooterView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and not attached here. onLoadMore and updateRankingFooter
        // attach it to the ranking list.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerView.findViewById(R.id.inDivider).setVisibility(View.GONE);
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
        footerProgress = (CircleView) footerView.findViewById(R.id.progress_bar);
        footerText = (TextView) footerView.findViewById(R.id.switcherTv);
    }

    /***
     * 初始化内容
     */
    private void initContent() {
        setTitles();
        setupPager();
    }

    /***
     * 设置标题
     */
    private void setTitles() {
        // Both titles fall back to fixed texts when the launching intent lacks the extra or holds
        // an empty one. headerTitle later goes out as back_title to the login and prize screens.
        backTitle = intent.getStringExtra("back_title");
        if (TextUtils.isEmpty(backTitle)) {
            backTitle = "返回";
        }
        headerBackView.setText(backTitle);
        headerTitle = intent.getStringExtra("header_title");
        if (TextUtils.isEmpty(headerTitle)) {
            headerTitle = "推荐排行榜";
        }
        headerTitleView.setText(headerTitle);
    }

    /***
     * 设置分页器
     */
    private void setupPager() {
        pagerAdapter = new ViewPagerAdapter(pageViews);
        contentPager.setAdapter(pagerAdapter);
        // onRefresh reads these tags back as Integer. They equal tabRule, tabRecommend and
        // tabRanking.
        ruleListView.setTag(0);
        recommendListView.setTag(1);
        rankListView.setTag(2);
        setupRuleList();
        setupRecommendList();
        setupRankingList();
    }

    /***
     * 设置分享规则列表
     */
    private void setupRuleList() {
        // The rule page keeps the header title hidden and shows the bottom confirm bar.
        // setTextSize(float) takes scaled pixels, so the rule text is 14sp.
        ruleTitleText.setVisibility(View.GONE);
        ruleBottomLayout.setVisibility(View.VISIBLE);
        ruleText.setTextSize(14f);
        prizeAdapter = new PrizeListAdapter(this, prizes);
        ruleListView.setAdapter(prizeAdapter);
    }

    /***
     * 加载分享规则
     */
    void loadRule(boolean isRefresh) {
        // A pull refresh skips the overlay and leaves the current content in view; a normal load
        // covers the page with the spinner.
        if (!isRefresh) {
            showRuleLoading();
        }
        Map<String, Object> param = new HashMap<String, Object>();
        // The request body is the JSON of the single-entry map {"code": shareCode}.
        param.put("code", shareCode);
        String paramJson = CommonUtils.toJsonString(param);
        shareRuleDao.load(true, paramJson, new ActivityRuleCallback(this));
    }

    /***
     * 应用分享规则
     */
    void applyRule(ShareRuleBean response) {
        // A null response leaves the overlay up, with a failure text in place of the spinner.
        // setupRuleListeners gives that overlay a retry click listener.
        if (response == null) {
            showRuleMessage("加载失败,请稍候再试!");
        } else {
            ruleLoadingLayout.setVisibility(View.GONE);
            String rule = response.getActivityRule();
            ruleText.setText(rule);
            List<ShareRuleBean.PrizesBean> prizes = response.getPrizeList();
            // A missing or empty prize list leaves the adapter's earlier data in place and only
            // shows the no-prize text.
            if (prizes != null && prizes.size() > 0) {
                noPrizeText.setVisibility(View.GONE);
                prizeAdapter.setData(prizes);
            } else {
                noPrizeText.setVisibility(View.VISIBLE);
            }
        }
    }

    /***
     * 显示排行规则的加载
     */
    private void showRuleLoading() {
        // Overlay visible with its spinner, and the no-data block hidden.
        ruleLoadingLayout.setVisibility(View.VISIBLE);
        ruleLoading.setVisibility(View.VISIBLE);
        ruleNoDataLayout.setVisibility(View.GONE);
    }

    /***
     * 显示排行规则的提示信息
     */
    void showRuleMessage(String message) {
        // Shows the no-data block in place of the spinner. An empty or null message keeps whatever
        // text the layout already has. The recommendation and ranking pairs below follow the same
        // pattern on their own overlays.
        ruleLoadingLayout.setVisibility(View.VISIBLE);
        ruleLoading.setVisibility(View.GONE);
        ruleNoDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            ruleEmptyText.setText(message);
        }
    }

    /***
     * 显示已成功推荐列表的加载
     */
    private void showRecommendLoading() {
        // Same loading state as showRuleLoading, applied to the recommendation overlay.
        recommendLoadingLayout.setVisibility(View.VISIBLE);
        recommendLoading.setVisibility(View.VISIBLE);
        recommendNoDataLayout.setVisibility(View.GONE);
    }

    /***
     * 显示已成功推荐列表的提示信息
     */
    void showRecommendMessage(String message) {
        // Same message state as showRuleMessage, applied to the recommendation overlay.
        recommendLoadingLayout.setVisibility(View.VISIBLE);
        recommendLoading.setVisibility(View.GONE);
        recommendNoDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            recommendEmptyText.setText(message);
        }
    }

    /***
     * 显示排行列表的加载
     */
    private void showRankingLoading() {
        // Same loading state, applied to the ranking overlay.
        rankLoadingLayout.setVisibility(View.VISIBLE);
        rankLoading.setVisibility(View.VISIBLE);
        rankNoDataLayout.setVisibility(View.GONE);
    }

    /***
     * 显示排行列表的提示信息
     */
    private void showRankingMessage(String message) {
        // Same message state, applied to the ranking overlay. handleRankingError calls it for
        // every ranking error.
        rankLoadingLayout.setVisibility(View.VISIBLE);
        rankLoading.setVisibility(View.GONE);
        rankNoDataLayout.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(message)) {
            rankEmptyText.setText(message);
        }
    }

    /**
     * 设置已成功推荐列表
     */
    private void setupRecommendList() {
        // A SearchLayoutListener built with this activity is registered on the clear button's
        // global layout events.
        clearButton.getViewTreeObserver().addOnGlobalLayoutListener(new SearchLayoutListener(this));
        // Starts with a null response. applyRecommend swaps in an adapter built from the loaded
        // bean.
        searchAdapter = new SearchResultAdapter(this, null);
        // The header is added before setAdapter, for the same ListView rule as on the other pages.
        recommendListView.addHeaderView(recommendItemView);
        recommendListView.setAdapter(searchAdapter);
    }

    /**
     * 加载推荐
     */
    void loadRecommend(boolean isRefresh) {
        // Once recommendLoaded is true, non-refresh calls return without a request.
        if (!recommendLoaded || isRefresh) {
            if (!isRefresh) {
                showRecommendLoading();
            }
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("code", shareCode);
            String paramJson = CommonUtils.toJsonString(param);
            recommendDao.load(true, paramJson, new RecommendCallback(this));
        }
    }

    /***
     * 应用已成功推荐列表
     */
    void applyRecommend(SuccessfulRecommendationBean response) {
        // On a null response the overlay shows a failure text and tapping it triggers the listener
        // set in setupRecommendListeners.
        if (response == null) {
            showRecommendMessage("加载失败,请稍候再试!");
        } else {
            recommendLoadingLayout.setVisibility(View.GONE);
            String count = response.getRecomCount();
            // Strips every non-digit and compares the rest with "0". "0人" and "0" pick the zero
            // block, while "10" and "0.5" do not, since they reduce to "10" and "05". A null count
            // falls into the other block.
            if (count != null && TextUtils.equals(Pattern.compile("[^0-9]").matcher(count).replaceAll(""), "0")) {
                successfulView.setVisibility(View.GONE);
                noSuccessfulView.setVisibility(View.VISIBLE);
                // The zero block replaces the list adapter with a ConversionListAdapter, so search
                // results no longer show in this list. afterTextChanged still filters the
                // searchAdapter field.
                recommendListView.setAdapter(new ConversionListAdapter());
                String bg = "我已成功推荐0人\n快邀请好友赢大奖";
                SpannableString span = new SpannableString(bg);
                // "我已成功推荐" is 6 chars and "我已成功推荐0人" is 8, so the red 16sp span covers [6,8), the
                // "0人".
                int start = "我已成功推荐".length();
                int end = "我已成功推荐0人".length();
                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noPushAddText.setText(span);
                // The bean tag lets the no-more-prize frame open the prize page through
                // openMorePrize.
                noMorePrizeLayout.setTag(response);
                String prizePicUrl = response.getRecomPrizeUrl();
                if (!TextUtils.isEmpty(prizePicUrl)) {
                    ImageLoader.getInstance().displayImage(prizePicUrl, noPrizePicView);
                }
            } else {
                successfulView.setVisibility(View.VISIBLE);
                noSuccessfulView.setVisibility(View.GONE);
                // The "0" and "1" values of hasRanking and isMeet pick the texts below. Any other
                // value leaves pushAddText unchanged, while the image, tag and adapter are still
                // updated.
                String hasAward = response.getHasRanking();
                String rank = response.getRanking();
                String meetStandard = response.getIsMeet();
                if (TextUtils.equals(hasAward, "0")) {
                    if (TextUtils.equals(meetStandard, "0")) {
                        String award = response.getPrizeName();
                        String bg = "";
                        // If any of count, prize name or rank is empty, dashes replace all three.
                        if (TextUtils.isEmpty(count) || TextUtils.isEmpty(award) || TextUtils.isEmpty(rank)) {
                            bg = "我已成功推荐--位\n排第--名，有机会获--";
                        } else {
                            bg = "我已成功推荐" + count + "\n排第" + rank + "，有机会获" + award;
                        }


                        SpannableString span = new SpannableString(bg);

                            // Offsets in the dash text are: "我已成功推荐" 6, then "--位" ends at 9,
                            // "\n排第" at 12, "--名" at 15, "，有机会获" at 20, and the whole text is 22.
                            // So the red 16sp spans cover "--位" at [6,9), "--名" at [12,15) and the
                            // final "--" at [20,22).
                            if (bg.contains("--")) {
                                int start1 = "我已成功推荐".length();
                                int end1 = "我已成功推荐--位".length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int start2 = "我已成功推荐--位\n排第".length();
                                int end2 = "我已成功推荐--位\n排第--名".length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int start3 = "我已成功推荐--位\n排第--名，有机会获".length();
                                int end3 =bg.length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }else{
                                // Offsets follow the real lengths. With count "3", rank "2" and
                                // prize "A", the text is 我已成功推荐3, a newline, then 排第2，有机会获A,
                                // giving spans [6,7) for the count, [10,11) for the rank and
                                // [16,17) for the prize.
                                int start1 = "我已成功推荐".length();
                                int end1 = "我已成功推荐".length()+count.length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int start2 = "我已成功推荐".length()+count.length()+"\n排第".length();
                                int end2 = ("我已成功推荐"+count+"\n排第"+rank).length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start2, end2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int start3 = ("我已成功推荐"+count+"\n排第"+rank+"，有机会获").length();
                                int end3 = bg.length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start3, end3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }

                        pushAddText.setText(span);
                    } else if (TextUtils.equals(meetStandard, "1")) {
                        // Here the text ends in a fixed not-yet-awarded phrase, so only the count
                        // and the rank get spans.
                        String award = response.getPrizeName();
                        String bg = "";
                        if (TextUtils.isEmpty(count) || TextUtils.isEmpty(award) || TextUtils.isEmpty(rank)) {
                            bg = "我已成功推荐--位\n排第--名，暂未获奖";
                        } else {
                            bg = "我已成功推荐" + count + "\n排第" + rank + "，暂未获奖";
                        }
                        SpannableString span = new SpannableString(bg);
                            // Same dash offsets as above: [6,9) for "--位" and [12,15) for "--名".
                            if (bg.contains("--")) {
                                int start = "我已成功推荐".length();
                                int end = "我已成功推荐--位".length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                int start1 = "我已成功推荐--位\n排第".length();
                                int end1 = "我已成功推荐--位\n排第--名".length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            } else {
                                int start = "我已成功推荐".length();
                                int end = "我已成功推荐".length() + count.length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                int start1 = "我已成功推荐".length() + count.length() + "\n排第".length();
                                int end1 = ("我已成功推荐" + count + "\n排第" + rank).length();
                                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                span.setSpan(new ForegroundColorSpan(Color.RED), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        pushAddText.setText(span);
                    }
                } else if (TextUtils.equals(hasAward, "1")) {
                    // hasRanking "1" shows a fixed zero text inside the has-recommended block.
                    // "我已成功推荐0位" is 9 chars, so the span covers "0位" at [6,9); the code ends it at
                    // 8.
                    String bg = "我已成功推荐0位，\n快邀请好友赢大奖";
                    SpannableString span = new SpannableString(bg);
                    int start = "我已成功推荐".length();
                    int end = "我已成功推荐0位".length();
                    span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 16f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    pushAddText.setText(span);
                }
                String prizePicUrl = response.getRecomPrizeUrl();
                // The image loads only for a non-empty URL; otherwise the view keeps its earlier
                // image.
                if (!TextUtils.isEmpty(prizePicUrl)) {
                    ImageLoader.getInstance().displayImage(prizePicUrl, prizePicView);
                }
                morePrizeLayout.setTag(response);
                // A fresh adapter built from this response replaces whatever adapter the list
                // held, including a ConversionListAdapter from an earlier zero reply.
                searchAdapter = new SearchResultAdapter(this, response);
                recommendListView.setAdapter(searchAdapter);
            }
        }
    }


    /**
     * 设置排行榜列表
     */
    private void setupRankingList() {
        // Starts with null data. showFooterLoading starts the spinner in the detached footer now,
        // so it is already running when the footer is first attached.
        rankingAdapter = new RankingListAdapter(this, null);
        rankListView.setAdapter(rankingAdapter);
        showFooterLoading();
    }

    /**
     * 显示底部加载
     */
    private void showFooterLoading() {
        // Child 0 of the footer switcher is the loading state.
        footerSwitcher.setDisplayedChild(0);
        footerProgress.start();
    }

    /***
     * 加载初始化数据
     */
    private void loadInitialData() {
        loadRule(false);
        loadRecommend(false);
        loadRanking(false);
    }

    /**
     * 加载排行榜数据
     */
    final void loadRanking(boolean isRefresh) {
        // index is the 1-based position of the first row requested.
        int startIndex = 1;
        LogUtils.error("devuser", "getNetworkByRankingTag===" + isRefresh);
        if (!isRefresh) {
            // The first non-refresh call shows the full-page overlay. Every later non-refresh call
            // is a load-more and must pass the three guards below.
            if (firstLoad) {
                firstLoad = false;
                showRankingLoading();
            } else {
                // The footer is reset to its loading child before the guards, so a retry after an
                // error shows the spinner again.
                footerSwitcher.setDisplayedChild(0);
                // A load-more that arrives while a pull refresh runs detaches the footer and
                // returns, leaving the refresh to reload from index 1.
                if (rankListView.isRefreshing()) {
                    rankListView.getRefreshableView().removeFooterView(footerView);
                    footerAdded = true;
                    LogUtils.error("devuser", "mPullRefreshByRankingTag.isRefreshing()");
                    return;
                }
                if (loadingMore) {
                    LogUtils.error("devuser", "mIsLoadingMore");
                    return;
                }

                if (!hasMore) {
                    LogUtils.error("devuser", "!mHasMore");
                    return;
                }
                // Set only on the load-more path. updateRankingFooter, handleRankingError and the
                // null branch of applyRanking clear it.
                loadingMore = true;
            }

        } else {
            //下拉刷新时才将hasMore置为true
            hasMore = true;
        }

        // Worked values: with 20 rows loaded the index is 21, and with none it is 1. A refresh
        // always resets it to 1.
        int index = startIndex;
        if (rankingAdapter.getCount() == 0) {
            index = 1;
        } else {
            index += rankingAdapter.getCount();
        }

        if (isRefresh) {
            index = 1;
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("code", shareCode);
        // index goes out as a string and quantity as the int pageSize, which is 20.
        param.put("index", String.valueOf(index));
        param.put("quantity", pageSize);

        String paramJson = CommonUtils.toJsonString(param);
        // isRefresh travels with the callback, so the reply can decide between replacing rows and
        // appending them.
        rankingDao.load(true, paramJson, new RankingCallback(this, isRefresh));
    }

    /**
     * 更新排行榜底部
     */
    private void updateRankingFooter(boolean isRefresh, int size) {
        // Non-refresh reply. A page shorter than pageSize ends paging: with pageSize 20, 20 rows
        // keep hasMore, while 7 rows detach the footer and clear hasMore. loadingMore is cleared
        // either way, and the earlier failure flag is reset.
        if (!isRefresh) {
            loadMoreFailed = false;
            if (size < pageSize) {
                rankListView.getRefreshableView().removeFooterView(footerView);
                footerAdded = true;
                hasMore = false;
                LogUtils.error("devuser", "1111mHasMore===>" + hasMore);
            }
            loadingMore = false;
        } else {
            // Refresh reply. A full page attaches the footer so the user can scroll into
            // load-more. A shorter page ends paging and leaves the footer detached, as
            // applyRanking already removed it.
            if (size >= pageSize) {
                rankListView.getRefreshableView().addFooterView(footerView, null, true);
                footerAdded = false;
            } else {
                hasMore = false;
                LogUtils.error("devuser", "222mHasMore===>" + hasMore);
            }

            if (firstLoad) {
                firstLoad = false;
            }
        }
    }

    /***
     * 处理排行榜错误
     */
    void handleRankingError(boolean isRefresh, ErrorBean error) {
        // new Handler() binds to the calling thread's looper, and an ErrorDismissTask built with
        // this activity is posted to it. The overlay message shows for every error, load-more
        // failures included.
        new Handler().post(new ErrorDismissTask(this));
        showRankingMessage(error.message);
        // A refresh error stops paging until the next refresh sets hasMore again.
        if (isRefresh) {
            hasMore = false;
            LogUtils.error("devuser", "333mHasMore===>" + hasMore);
            if (firstLoad) {
                firstLoad = false;
            }
        } else {
            //加载更多的时候，若没有更多数据，则移除footer
            if (TextUtils.equals("011", error.code)) {
                rankListView.getRefreshableView().removeFooterView(footerView);
                footerAdded = true;
                hasMore = false;
                loadingMore = false;
                LogUtils.error("devuser", "44444mHasMore===>" + hasMore);
            } else {
                // For other codes the footer switches to its text child with the error message.
                // loadMoreFailed lets a tap on the footer row retry through onItemClick.
                loadingMore = false;
                footerSwitcher.setDisplayedChild(1);
                loadMoreFailed = true;
                footerText.setText(error.message);
            }
        }
    }

    /***
     * 应用推荐排行榜
     */
    void applyRanking(boolean isRefresh, RankingBean response) {
        // Every reply detaches the footer first. updateRankingFooter re-attaches it after a full
        // refresh page, and onLoadMore does so before the next page.
        rankListView.getRefreshableView().removeFooterView(footerView);
        footerAdded=true;
        if(response==null){
            // A null response shows a failure text and clears loadingMore; hasMore keeps its
            // value.
            showRankingMessage("加载失败,请稍候再试!");
            loadingMore = false;
        }else{
            rankLoadingLayout.setVisibility(View.GONE);
            String beatRate = response.getBeatRate();
            String yourRank = response.getRanking();
            List<RankingBean.RankListBean> rankList = response.getRankList();
            // Rows and the header summary change only when the beat rate and rank are both
            // non-empty and the list is present. Otherwise only the overlay is hidden.
            if(!TextUtils.isEmpty(beatRate) && !TextUtils.isEmpty(yourRank) && rankList!=null){
                noRankingText.setBackgroundColor(Color.parseColor("#0085d0"));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 56f));
                noRankingText.setLayoutParams(params);
                // With rank "12" and beat rate "80%", the text reads 您暂居第12，击败80%用户. "您暂居第" is 4
                // chars, so the 18sp span covers "12" at [4,6).
                SpannableString span = new SpannableString("您暂居第" + yourRank + "，击败" + beatRate + "用户");

                int start = "您暂居第".length();
                int end = ("您暂居第" + yourRank).length();
                span.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(this, 18f)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                noRankingText.setText(span);
                // On a refresh the adapter's own list is cleared before the new rows are appended.
                // On a load-more the page is appended to the rows already shown.
                if (rankingAdapter.getCount() > 0) {
                    List<RankingBean.RankListBean> oldBeans = rankingAdapter.getData();
                    if (oldBeans != null) {
                        if (isRefresh) {
                            oldBeans.clear();
                        }
                        oldBeans.addAll(rankList);
                        rankingAdapter.setData(oldBeans);
                    }
                } else {
                    rankingAdapter.setData(rankList);
                }
                // Passes the size of this page only, not the running total, so the short-page test
                // works per page.
                updateRankingFooter(isRefresh, rankList.size());
            }

        }


    }

    private void initListeners() {
        setupHeaderListeners();
        setupListeners();
    }

    /***
     * 设置返回监听器
     */
    private void setupHeaderListeners() {
        headerBackButton.setOnClickListener(this);
    }

    /***
     * 设置监听器
     */
    private void setupListeners() {
        // Listeners are wired per page, then the pager's page-change listener.
        setupRuleListeners();
        setupRecommendListeners();
        setupRankingListeners();

        contentPager.setOnPageChangeListener(this);

    }

    /***
     * 设置排行规则监听器
     */
    private void setupRuleListeners() {
        ruleTabLayout.setOnClickListener(this);
        ruleListView.setOnRefreshListener(this);
        // The ranking list's item clicks are registered here, among the rule listeners.
        rankListView.setOnItemClickListener(this);
        confirmButton.setOnClickListener(this);
        // A tap on the rule overlay goes to a RuleRetryListener built with this activity.
        ruleLoadingLayout.setOnClickListener(new RuleRetryListener(this));
    }

    /***
     * 设置已成功推荐监听器
     */
    private void setupRecommendListeners() {
        morePrizeLayout.setOnClickListener(this);
        recommendTabLayout.setOnClickListener(this);
        recommendListView.setOnRefreshListener(this);
        clearButton.setOnClickListener(this);
        searchEdit.addTextChangedListener(this);
        cancelText.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        noMorePrizeLayout.setOnClickListener(this);
        // A tap on the recommendation overlay goes to a RecommendRetryListener built with this
        // activity.
        recommendLoadingLayout.setOnClickListener(new RecommendRetryListener(this));
    }

    /***
     * 设置排行榜监听器
     */
    private void setupRankingListeners() {
        rankTabLayout.setOnClickListener(this);
        rankListView.setOnRefreshListener(this);
        // Only the ranking list gets a load-more listener.
        rankListView.setOnLoadMoreListener(this);
        rankLoadingLayout.setOnClickListener(new RankingRetryListener(this));
    }

    @Override
    public void onClick(View v) {
        // The back, recommend and confirm buttons all close the screen.
        switch (v.getId()) {
            //返回
            case R.id.btn_header_back:
            case R.id.btnRecommend:
            case R.id.btnConfirm:
                finish();
                break;
            //查看更多奖品
            case R.id.flNoMorePrize:
            // Both prize frames share openMorePrize; each one carries the bean tag set by
            // applyRecommend.
            case R.id.flMorePrize:
                openMorePrize(v);
                break;
            case R.id.rlRule:
                //排行规则选项卡
                switchTab(tabRule);
                break;
            case R.id.rlRecommendation:
                //已成功推荐选项卡
                switchTab(tabRecommend);
                break;
            case R.id.rlRanking:
                //排行榜选项卡
                switchTab(tabRanking);
                break;
            case R.id.tvCancel:
                //取消
                cancelSearch();
                break;
            case R.id.btnClear:
                //清空
                clearSearchText();
                break;
        }
    }

    /***
     * 切换选项卡
     */
    void switchTab(int tab) {
        // selectedTab is recorded before the login check, so it changes even when the login screen
        // opens and the page stays put.
        selectedTab = tab;
        // Login state is read from the application singleton on every switch.
        boolean isLogined=GmcchhApplication.getInstance().getUserInfo().isLogined();
        switch (tab) {
            //排行规则选项卡
            case tabRule:

                // The rule tab needs no login.
                selectRuleTab();
                contentPager.setCurrentItem(tab);
                break;
            //已成功推荐选项卡
            case tabRecommend:

                if(isLogined){
                    selectRecommendTab();
                    contentPager.setCurrentItem(tab);
                }else{
                    // When not logged in, the login action starts through IntentRouter with the
                    // current header title as the back text. The page and the tab colours stay
                    // unchanged.
                    Intent intent=new Intent("com.welveren.gmcchh.LOGIN");
                    intent.putExtra("back_title",headerTitle);
                    IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                }
                break;
            //排行榜选项卡
            case tabRanking:
                if(isLogined){
                    selectRankingTab();
                    contentPager.setCurrentItem(tab);
                }else{
                    Intent intent=new Intent("com.welveren.gmcchh.LOGIN");
                    intent.putExtra("back_title",headerTitle);
                    IntentRouter.getInstance().startGuardedIntent(this, intent, true);
                }

                break;
        }
    }

    /***
     * 取消搜索
     */
    private void cancelSearch() {
        // Clears the results, empties the box (which runs afterTextChanged and hides the clear
        // button), then drops focus.
        searchAdapter.clear();
        searchEdit.setText("");
        searchEdit.clearFocus();
    }

    /***
     * 清除搜索
     */
    private void clearSearchText() {
        // Emptying the box runs afterTextChanged, which hides the clear button and re-filters.
        searchEdit.setText("");
    }

    /***
     * 选择排行规则选项卡
     */
    private void selectRuleTab() {
        // Exactly one tab is orange with a visible underline; the three select methods differ only
        // in which one.
        ruleTabText.setTextColor(Color.parseColor("#ff9900"));
        ruleBottomLine.setVisibility(View.VISIBLE);
        recommendTabText.setTextColor(Color.parseColor("#333333"));
        recommendBottomLine.setVisibility(View.GONE);
        rankTabText.setTextColor(Color.parseColor("#333333"));
        rankBottomLine.setVisibility(View.GONE);
    }

    /***
     * 选择已成功推荐选项卡
     */
    private void selectRecommendTab() {
        ruleTabText.setTextColor(Color.parseColor("#333333"));
        ruleBottomLine.setVisibility(View.GONE);
        recommendTabText.setTextColor(Color.parseColor("#ff9900"));
        recommendBottomLine.setVisibility(View.VISIBLE);
        rankTabText.setTextColor(Color.parseColor("#333333"));
        rankBottomLine.setVisibility(View.GONE);
    }

    /***
     * 选择排行榜选项卡
     */
    private void selectRankingTab() {
        ruleTabText.setTextColor(Color.parseColor("#333333"));
        ruleBottomLine.setVisibility(View.GONE);
        recommendTabText.setTextColor(Color.parseColor("#333333"));
        recommendBottomLine.setVisibility(View.GONE);
        rankTabText.setTextColor(Color.parseColor("#ff9900"));
        rankBottomLine.setVisibility(View.VISIBLE);
    }

    /***
     * 打开更多奖品
     */
    private void openMorePrize(View v) {
        if (v != null) {
            // The tag is the bean set by applyRecommend. Before recommendations arrive it is null
            // and nothing opens.
            SuccessfulRecommendationBean response = (SuccessfulRecommendationBean) v.getTag();
            if (response != null) {
                // Extras are the back text, the more-gift URL from the bean, wap_power "0" and an
                // empty channel id.
                Intent intent = new Intent("com.welveren.gmcchh.ACTION_SKIP_WAP");
                intent.putExtra("back_title", headerTitle);
                intent.putExtra("wap_url", response.getMoreGiftUrl());
                intent.putExtra("wap_power", "0");
                intent.putExtra("wap_channel_id", "");
                IntentRouter.getInstance().startGuardedIntent(this, intent, true);
            }
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Only the three lists tagged in setupPager register this listener, so the tag is always
        // 0, 1 or 2.
        int tag = (Integer) refreshView.getTag();
        switch (tag) {
            case tabRule:
                //排行规则选项卡
                loadRule(true);
                break;
            case tabRecommend:
                //已成功推荐选项卡
                loadRecommend(true);
                break;
            case tabRanking:
                //排行榜选项卡
                loadRanking(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each dao is cleared behind a null check.
        if (shareRuleDao != null) {
            shareRuleDao.clear();
        }
        if (recommendDao != null) {
            recommendDao.clear();
        }
        if (rankingDao != null) {
            rankingDao.clear();
        }
        // Hides the keyboard using the search box token, then unregisters the receiver registered
        // in onResume.
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        unregisterReceiver(loginReceiver);
    }

    /**
     * Only afterTextChanged does work for this watcher; the other two callbacks are empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button tracks whether the box is empty. The adapter is then filtered by the
        // full text, and whenever the filtered adapter ends up empty a toast is shown, whatever
        // the text.
        if (s.length() > 0) {
            clearButton.setVisibility(View.VISIBLE);
        } else {
            clearButton.setVisibility(View.GONE);
        }
        String text = searchEdit.getText().toString();
        searchAdapter.filter(text);
        if (searchAdapter.getCount() == 0) {
            ToastUtils.showToast("该号码没有参加活动");
        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Hides the soft keyboard on every page change, so a keyboard opened for the search box does
     * not stay over another page.
     */
    @Override
    public void onPageSelected(int position) {
        //隐藏软键盘
        inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onLoadMore() {
        // The footer is attached only while more rows may exist, no refresh runs and the footer is
        // detached. loadRanking is called in every case and applies its own guards.
        if (hasMore && !rankListView.isRefreshing()) {
            if (footerAdded) {
                footerAdded = false;
                rankListView.getRefreshableView().addFooterView(footerView);
            }
        }
        loadRanking(false);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Retries only when the tapped row maps past the last data row. position minus 3 must
        // equal the row count while loadMoreFailed is set; with 20 rows that is position 23.
        if (position >= 2) {
            //加载失败重试
            int lastItemPosition = position - 3;
            if (lastItemPosition == rankingAdapter.getCount() && loadMoreFailed) {
                loadRanking(false);
            }
        }
    }

}
