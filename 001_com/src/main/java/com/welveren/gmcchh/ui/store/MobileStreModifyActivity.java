/*
 * Shows the discounted-phone store as three pager pages, each a pull-to-refresh list with its own
 * adapter, all served by one ModifyStoreDao. initViews() builds the pages and picks the city name:
 * the logged-in user's number ascription, otherwise 广州. initListeners() attaches refresh,
 * load-more and click listener objects built with this activity, sets all three cache flags and
 * starts refreshing the first page. A REQUEST_CITY result replaces the city, clears the DAO and
 * restarts the refresh on whichever page is showing.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.ModifyStoreDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

import adapter.ModifyStoreListAdapter;
import adapter.ModifyStorePagerAdapter;
import base.BaseActivity2;

/**
 * 手机列表页
 *
 */
public class MobileStreModifyActivity extends BaseActivity2 {
    /**
     * 标题栏返回文字
     */
    private TextView backTextView;

    /**
     * 标题栏标题
     */
    private TextView titleTextView;

    /**
     * 标题栏城市选择
     */
    private TextView cityTextView;

    /**
     * 猜你喜欢
     */
    TextView guessYouLikeTab;

    /**
     * 热机精选
     */
    TextView hotPhoneTab;

    /**
     * 新品
     */
    TextView newPhoneTab;
    /**
     * 页面切换导航器的适配器
     */
    private ModifyStorePagerAdapter pagerAdapter;

    /**
     * 页面切换导航器
     */
    MyNotChangeViewPager viewPager;
    /**
     * 页面序号
     */
    private final int FIRST_PAGE = 0, SECOND_PAGE = 1, THIRD_PAGE = 2;


    /**
     * 页面组
     */
    private List<View> pages = new ArrayList<View>();
    /**
     * 第一页的下拉刷新组件
     */
    PullToRefreshListView firstListView;

    /**
     * 第二页的下拉刷新组件
     */
    PullToRefreshListView secondListView;

    /**
     * 第三页的下拉刷新组件
     */
    PullToRefreshListView thirdListView;

    ModifyStoreDao storeDao;

    /**
     * 当前城市
     */
    String cityName;

    ModifyStoreListAdapter firstAdapter;

    ModifyStoreListAdapter secondAdapter;

    ModifyStoreListAdapter thirdAdapter;

    String keyWord;
    String extraKeyWord;

    RelativeLayout priceLayout;

    /**
     * 请求码
     */
    private final int REQUEST_CITY = 1;
    /**
     * 第一页请求是否使用缓存
     */
    boolean firstUseCache = false;
    /**
     * 第二页请求是否使用缓存
     */
    boolean secondUseCache = false;

    /**
     * 第三页请求是否使用缓存
     */
    boolean thirdUseCache = false;

    /**
     * Starts at -1, which matches no page index.
     */
    int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page view is tracked once per creation, before the layout is set.
        CalnenixDC.dcTrack("手机列表页", new String[]{"WT.rh_cgn", "商城", "WT.rh_cgs", "优惠购机", "WT.ev", "view", "WT.sys", "screen"});
        setContentView(R.layout.activity_mobilestore_modify);
        // initListeners() needs the lists and tabs that initViews() creates, so this order must
        // stay.
        initViews();
        initListeners();
    }

    @Override
    protected void onDestroy() {
        storeDao.clear();
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        priceLayout = (RelativeLayout) findViewById(R.id.price_relative);
        viewPager = (MyNotChangeViewPager) findViewById(
                R.id.vpMobileStore);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        String backTitle = this.getIntent().getStringExtra("back_title");
        // Defaults to 首页 when no back_title is passed.
        backTitle = backTitle == null ? "首页" : backTitle;
        backTextView.setText(backTitle);
        titleTextView = (TextView) findViewById(R.id.text_header_title);
        titleTextView.setText("优惠购机");
        cityTextView = (TextView) findViewById(R.id.txtview_header_right2);
        cityTextView.setVisibility(View.VISIBLE);
        guessYouLikeTab = (TextView) findViewById(R.id.tvGuessYouLike);
        hotPhoneTab = (TextView) findViewById(R.id.tvHotPhone);
        newPhoneTab = (TextView) findViewById(R.id.tvNew);
        // One storeDao serves all three pages, so a single clear() covers whichever page is
        // loading.
        storeDao = new ModifyStoreDao();

        // Unlike MobileStoreActivity, this screen keeps the city as a display name rather than a
        // code.
        if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
            cityName = GmcchhApplication.getInstance().getUserInfo().getNumberAscription();
        } else {
            cityName = "广州";
        }

        cityTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.filter_arrow), null);
        cityTextView.setText(cityName);
        /* 页面1 */
        View firstPageView = LayoutInflater.from(this).inflate(R.layout.activity_mobile_store_modify_item_layout, null);
        firstListView = (PullToRefreshListView) firstPageView.findViewById(R.id.pull_refresh_list);
        // Each page inflates its own copy of the same layout, so every list and adapter is
        // separate; each adapter starts with null data.
        firstAdapter = new ModifyStoreListAdapter(this, null);
        firstListView.setAdapter(firstAdapter);
        pages.add(firstPageView);

        /* 页面2 */
        View secondPageView = LayoutInflater.from(this).inflate(R.layout.activity_mobile_store_modify_item_layout, null);
        secondListView = (PullToRefreshListView) secondPageView.findViewById(R.id.pull_refresh_list);
        secondAdapter = new ModifyStoreListAdapter(this, null);
        secondListView.setAdapter(secondAdapter);
        pages.add(secondPageView);


        /* 页面3 */
        View thirdPageView = LayoutInflater.from(this).inflate(R.layout.activity_mobile_store_modify_item_layout, null);
        thirdListView = (PullToRefreshListView) thirdPageView.findViewById(R.id.pull_refresh_list);
        thirdAdapter = new ModifyStoreListAdapter(this, null);
        thirdListView.setAdapter(thirdAdapter);
        pages.add(thirdPageView);


        // Pages are added in the order 0, 1, 2, which matches FIRST_PAGE, SECOND_PAGE and
        // THIRD_PAGE when the current page is checked.
        pagerAdapter = new ModifyStorePagerAdapter(this, pages);
        viewPager.setAdapter(pagerAdapter);
        pageCode = "GMCCAPP_003_013";
    }

    private void initListeners() {

        // Each page gets its own refresh and load-more listener, all built with this activity.
        firstListView.setOnRefreshListener(new ModifyFirstRefreshListener(this));
        secondListView.setOnRefreshListener(new ModifySecondRefreshListener(this));
        thirdListView.setOnRefreshListener(new ModifyThirdRefreshListener(this));

        guessYouLikeTab.setOnClickListener(new GuessYouLikeClickListener(this));
        hotPhoneTab.setOnClickListener(new HotPhoneClickListener(this));
        newPhoneTab.setOnClickListener(new NewPhoneClickListener(this));
        cityTextView.setOnClickListener(new CityClickListener(this));
        backTextView.setOnClickListener(new BackClickListener(this));

        firstListView.setOnLastItemVisibleListener(new FirstLoadMoreListener(this));
        secondListView.setOnLastItemVisibleListener(new SecondLoadMoreListener(this));
        thirdListView.setOnLastItemVisibleListener(new ThirdLoadMoreListener(this));

        // All three cache flags are set before the first refresh, but only the first page starts
        // refreshing here.
        firstUseCache = true;
        secondUseCache = true;
        thirdUseCache = true;
        firstListView.setRefreshing(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        if (requestCode == REQUEST_CITY && resultCode == RESULT_OK) {
            String queryValue = data.getStringExtra("query_value");
            if (!TextUtils.isEmpty(queryValue)) {
                // queryValue needs at least two #KP# fields: index 1 holds the city code, which is
                // converted to a name for display.
                String[] fields = queryValue.split("#KP#");
                cityName = CommonUtils.codeToName(fields[1]);
                cityTextView.setText(cityName);
                // The shared DAO is cleared before the new refresh starts.
                storeDao.clear();
                // Only the page on screen reloads for the new city. onRefreshComplete() ends any
                // refresh in progress, so setRefreshing(true) starts a new one.
                switch (viewPager.getCurrentItem()) {

                    case FIRST_PAGE:
                        firstListView.onRefreshComplete();
                        firstListView.setRefreshing(true);
                        break;
                    case SECOND_PAGE:
                        secondListView.onRefreshComplete();
                        secondListView.setRefreshing(true);
                        break;
                    case THIRD_PAGE:
                        thirdListView.onRefreshComplete();
                        thirdListView.setRefreshing(true);
                        break;
                    default:
                        break;
                }
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
