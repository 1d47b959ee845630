/*
 * Lists discounted phones in a single pull-to-refresh list. The list can be narrowed by four tabs
 * (all, contract-free, contract, price sort) and by a separate filter screen whose result returns
 * through onActivityResult(). Each tab click and each accepted filter result updates the shared
 * query fields, cancels the DAO's pending request, ends the current refresh and calls
 * setRefreshing(true). The first page is requested only from refreshList(), which is reached
 * through onRefresh(). Later pages are requested from onLastItemVisible(), using the current list
 * size as the offset. Both requests join the same ten fields with #KP#, so the query fields and
 * the loadingMore/canLoadMore flags decide what every request asks for.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MobileBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.MobileDataDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

import adapter.MobileListAdapter;
import adapter.ModifyStorePagerAdapter;
import base.BaseActivity2;

/**
 * 手机列表
 *
 */
public class MobileStoreActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener,
        PullToRefreshBase.OnLastItemVisibleListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * 筛选界面请求码
     */
    public static final int REQUEST_FILTER = 1;

    /**
     * 标题栏
     */
    private TextView titleView;
    /**
     * 返回按钮文字
     */
    private TextView backTextView;

    /**
     * 返回按钮
     */
    private View backButton;

    /**
     * 筛选按钮
     */
    private TextView filterTextView;

    /**
     * 搜索按钮
     */
    private ImageView searchButton;

    /**
     * 标题栏标题
     */
    private String pageTitle = "优惠购机";

    /**
     * 下拉刷新组件（只有一个）
     */
    PullToRefreshListView pullRefreshList;

    /**
     * list列表数据
     */
    List<MobileBean> mobileList;
    /**
     * list列表适配器（只有一个）
     */
    MobileListAdapter mobileAdapter;

    /**
     * 加载更多的底部视图
     */
    View footerView;

    /**
     * 手机列表数据访问对象
     */
    private MobileDataDao mobileDao;

    /**
     * 合约类型：空为全部，1为免合约机，0为合约机
     */
    private String contractType = "";

    /**
     * 排序方式，默认为-1，价格排序为1或4
     */
    private String sortType = "-1";

    /**
     * 号码归属地编码
     */
    private String cityCode = "200";

    /**
     * 品牌筛选参数
     */
    private String brandParam = "";

    /**
     * Price-range filter, taken from values[3] of the filter screen's result and sent as the third
     * keyword field.
     */
    private String priceParam = "";
    /**
     * Sent as the seventh keyword field; the filter result does not set it.
     */
    private String sourceParam = "";

    /**
     * 优惠购机排序
     */
    private String discountOrder = "0";

    /**
     * Found in the layout but hidden in initViews(), so this screen shows only the list.
     */
    private ViewPager viewPager;
    private ModifyStorePagerAdapter pagerAdapter;

    /**
     * 返回按钮文字
     */
    private String backTitle;

    /**
     * 上一次的价格排序方式
     */
    private String lastPriceSort;

    /**
     * 点击底部视图时是否加载更多
     */
    boolean footerClickable;

    /**
     * 是否开启预缓存：
     */
    boolean useCache;


    /**
     * The four tab labels and the price container; for values 0 to 3, selectTab() marks exactly
     * one tab as selected, and for the price tab also marks the container.
     */
    private TextView defaultTab;

    private TextView freeTab;

    private TextView agreementTab;

    /**
     * Carries the up or down arrow for the price sort. It has no click listener of its own, so
     * price clicks arrive through priceLayout.
     */
    private TextView priceTab;

    private RelativeLayout priceLayout;

    /**
     * 当前选中条目
     */
    private int selectedTab;

    private boolean dataLoaded = false;

    /**
     * 是否正在加载更多
     */
    boolean loadingMore = false;

    /***
     * 是否可以加载更多
     */
    boolean canLoadMore = true;

    /**
     * 是否已按价格排序
     */
    private boolean priceSorted = false;

    /**
     * 底部加载更多的切换视图
     */
    ViewSwitcher footerSwitcher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_store);
        // initData() must run first, because initViews() passes mobileList to the adapter and
        // shows backTitle, and both are set in initData().
        initData();
        initViews();
    }


    /**
     * 初始化控件
     */
    private void initViews() {

        defaultTab = (TextView) findViewById(R.id.defult);
        defaultTab.setOnClickListener(this);

        freeTab = (TextView) findViewById(R.id.free);
        freeTab.setOnClickListener(this);

        agreementTab = (TextView) findViewById(R.id.agreement);
        agreementTab.setOnClickListener(this);

        priceTab = (TextView) findViewById(R.id.price);
        // Starts with no arrow; an arrow appears only after the price tab is clicked.
        priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);

        priceLayout = (RelativeLayout) findViewById(R.id.price_relative);
        priceLayout.setOnClickListener(this);
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // The adapter is given mobileList, which onItemClick() indexes by list position.
        mobileAdapter = new MobileListAdapter(this, mobileList);
        pullRefreshList.setAdapter(mobileAdapter);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setVisibility(View.GONE);
        titleView = (TextView) findViewById(R.id.text_header_title);
        backTextView = (TextView) findViewById(R.id.text_header_back);
        backButton = findViewById(R.id.btn_header_back);
        filterTextView = (TextView) findViewById(R.id.txtview_header_right);
        searchButton = (ImageView) findViewById(R.id.imgbtn_header_right);
        titleView.setText(pageTitle);
        backTextView.setText(backTitle);
        filterTextView.setText("筛选");
        filterTextView.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated once and kept; refreshList and onLastItemVisible() remove this same
        // instance from the list.
        footerView = inflater.inflate(R.layout.footer_load_more, null);
        footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
        // Child 0 of the switcher is shown at start and again each time onLastItemVisible() runs.
        footerSwitcher.setDisplayedChild(0);
        CircleView circleview = (CircleView) footerView.findViewById(R.id.progress_bar);
        // The progress animation is started once here, while the footer is not yet attached to the
        // list.
        circleview.start();
        //初始化监听器
        pullRefreshList.setOnItemClickListener(MobileStoreActivity.this);
        pullRefreshList.setOnRefreshListener(MobileStoreActivity.this);
        pullRefreshList.setOnLastItemVisibleListener(MobileStoreActivity.this);
        //列表刷新
        useCache = true;
        pullRefreshList.setRefreshing(true);
        backButton.setOnClickListener(this);
        filterTextView.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        // Marks the default tab, which matches the initial sortType of -1 and the empty
        // contractType.
        selectTab(0);

    }

    /**
     * 初始化字段
     */
    private void initData() {
        GmcchhApplication application = (GmcchhApplication) getApplication();

        UserInfoBean userInfoBean = application.getUserInfo();

        mobileDao = new MobileDataDao();

        // cityCode keeps its default unless the user is logged in. The stored number ascription is
        // a name and is converted to a code here.
        if (application.getUserInfo().isLogined()) {
            if(application.getUserInfo()!= null){
                cityCode = CommonUtils.nameToCode(userInfoBean.getNumberAscription());
            }
        }
        mobileList = new ArrayList<MobileBean>();


        backTitle = this.getIntent().getStringExtra("back_title");
        // Falls back to 商城 when the caller passes no back_title.
        backTitle = backTitle == null ? "商城" : backTitle;
        pageCode = "GMCCAPP_003_013";
    }

    /**
     * 重新请求第一页数据
     */
    private void refreshList() {

        // Resets both load-more flags, so paging restarts from the first page after an earlier end
        // of data or a pending load.
        loadingMore = false;
        canLoadMore = true;
        // The footer is removed before the first page is requested.
        pullRefreshList.getRefreshableView().removeFooterView(footerView);
        // Ten fields: city, brand, price, sort, offset 0, page size 10, source, the fixed V2.4,
        // contract type and discount order. With the default values the key is
        // 200#KP##KP##KP#-1#KP#0#KP#10#KP##KP#V2.4#KP##KP#0.
        String keyWord = cityCode + "#KP#" + brandParam + "#KP#" + priceParam + "#KP#" + sortType + "#KP#" + "0" + "#KP#"
                + "10" + "#KP#" + sourceParam + "#KP#" + "V2.4" + "#KP#" + contractType + "#KP#" + discountOrder;
        mobileDao.requestMobileList(useCache, keyWord, new StoreListCallback(this));
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.defult://默认
            {
                CalnenixDC.dcTrack("优惠购机-默认", new String[]{"WT.rh_cgn", "商城", "WT.rh_cgs", "优惠购机", "WT.ev", "view", "WT.sys", "screen"});
                priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // Each tab first cancels the request in flight and ends the current refresh, so
                // the setRefreshing(true) at the end starts a new load with the new fields.
                mobileDao.cancelRequest();
                pullRefreshList.onRefreshComplete();
                // Leaving the price tab clears priceSorted, so the next price click reuses
                // lastPriceSort instead of flipping it.
                priceSorted = false;
                selectTab(0);
                sortType = "-1";
                contractType = "";
                pullRefreshList.setRefreshing(true);

            }
            break;

            case R.id.free://免合约机
            {
                CalnenixDC.dcTrack("优惠购机-免合约机", new String[]{"WT.rh_cgn", "商城", "WT.rh_cgs", "优惠购机", "WT.ev", "view", "WT.sys", "screen"});
                priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mobileDao.cancelRequest();
                pullRefreshList.onRefreshComplete();
                priceSorted = false;
                selectTab(1);
                sortType = "-1";
                contractType = "1";
                pullRefreshList.setRefreshing(true);

            }
            break;

            case R.id.agreement://合约机
            {
                CalnenixDC.dcTrack("优惠购机-合约机", new String[]{"WT.rh_cgn", "商城", "WT.rh_cgs", "优惠购机", "WT.ev", "view", "WT.sys", "screen"});
                priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mobileDao.cancelRequest();
                pullRefreshList.onRefreshComplete();
                priceSorted = false;
                selectTab(2);
                sortType = "-1";
                contractType = "0";
                pullRefreshList.setRefreshing(true);

            }
            break;

            case R.id.price_relative://价格排序
            {
                CalnenixDC.dcTrack("优惠购机-价格", new String[]{"WT.rh_cgn", "商城", "WT.rh_cgs", "优惠购机", "WT.ev", "view", "WT.sys", "screen"});
                mobileDao.cancelRequest();
                pullRefreshList.onRefreshComplete();
                selectTab(3);
                // The price tab always shows all contract types.
                contractType = "";
                // Sort toggle traced: on the first click lastPriceSort is null, which gives 1 and
                // the up arrow. A second click while priceSorted is true gives 4 and the down
                // arrow, and a third click gives 1 again. After switching to another tab and back,
                // priceSorted is false, so the last direction (for example 4) is kept rather than
                // flipped.
                sortType = lastPriceSort;
                if (priceSorted) {
                    sortType = TextUtils.isEmpty(sortType) ? "1" : "1".equals(sortType) ? "4" : "1";
                } else {
                    sortType = TextUtils.isEmpty(sortType) ? "1" : sortType;
                }
                if ("1".equals(sortType)) {
                    priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_sortprice_up, 0);
                } else {
                    priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.mobile_sortprice_down, 0);
                }
                lastPriceSort = sortType;
                priceSorted = true;
                pullRefreshList.setRefreshing(true);
            }
            break;

            case R.id.btn_header_back: {
                // Only the analytics event depends on the back title; both branches finish the
                // activity.
                if (TextUtils.equals(backTitle, "首页")) {
                    CalnenixDC.dcTrack("首页", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "优惠购机"});
                } else {
                    CalnenixDC.dcTrack("返回", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "优惠购机"});
                }
                finish();
            }

            break;

            case R.id.txtview_header_right: {
                Intent intent = new Intent(MobileStoreActivity.this, MobileFiltrateActivity.class);
                intent.putExtra("back_title", pageTitle);
                // Filtering is refused while a load is running, and the intent built above is then
                // dropped.
                if (pullRefreshList.isRefreshing()) {
                    ToastUtils.showToast(MobileStoreActivity.this, "数据加载中,无法筛选");
                } else {
                    // The current filters are sent as contract#KP#city#KP#brand#KP#price#KP#. For
                    // example, on the contract-free tab with no brand or price chosen this is
                    // 1#KP#200#KP##KP##KP#.
                    intent.putExtra("panic_filtrate", contractType + "#KP#" + cityCode + "#KP#" + brandParam + "#KP#" + priceParam + "#KP#");
                    startActivityForResult(intent, REQUEST_FILTER);
                }
            }

            break;

            case R.id.imgbtn_header_right:

                CalnenixDC.dcTrack("搜索", new String[]{"WT.ev", "click", "WT.sys", "button", "WT.pagetitle", pageTitle});
                Intent intent = new Intent("com.welveren.gmcchh.SearshActivity");
                intent.putExtra("category", 3);
                // The search screen is opened by action string, with category 3, through
                // IntentRouter rather than by class.
                IntentRouter.getInstance().startGuardedIntent(MobileStoreActivity.this, intent, false);
                break;
        }
    }

    /**
     * 列表中的item的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List position maps to mobileList.get(position - 1), and position size + 2 counts as the
        // footer. With 10 phones, position 3 opens element 2 and position 12 loads more.
        if (position - 2 == mobileList.size()) {
            if (footerClickable) {
                onLastItemVisible();
            }
        } else {
            MobileBean bean = mobileList.get(position - 1);
            Intent intent = new Intent("com.welveren.gmcchh.MOBILE_DETAILS");
            intent.putExtra("query_bean", bean);
            // query_type is true only for mobile type 0; a null type would throw here.
            intent.putExtra("query_type", bean.getMobileType().equals("0"));
            IntentRouter.getInstance().startGuardedIntent(MobileStoreActivity.this, intent, true);
        }
    }


    @Override
    public void onLastItemVisible() {
        footerSwitcher.setDisplayedChild(0);
        // During a pull refresh the footer is removed and no page is requested, so load-more
        // cannot overlap the first-page load.
        if (pullRefreshList.isRefreshing()) {
            pullRefreshList.getRefreshableView().removeFooterView(footerView);
        } else {
            if (!loadingMore && canLoadMore) {
                // Set before the request so that further last-item events send no duplicate
                // request; in this file only refreshList() clears it.
                loadingMore = true;
                // Uses the same fields as refreshList(), but the offset is the number of items
                // already loaded. With 20 phones shown, the request asks for 10 more starting at
                // offset 20.
                String keyWord = cityCode + "#KP#" + brandParam + "#KP#" + priceParam + "#KP#" + sortType + "#KP#" + mobileList.size() + "#KP#"
                        + "10" + "#KP#" + sourceParam + "#KP#" + "V2.4" + "#KP#" + contractType + "#KP#" + discountOrder;
                // Later pages never use the cache, unlike the first page.
                mobileDao.requestMobileList(false, keyWord, new StoreLoadMoreCallback(this));
            }
        }
    }


    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // A pull refresh drops any load-more in progress before paging restarts at offset 0.
        mobileDao.cancelRequest();
        refreshList();
    }

    /**
     * 点击筛选结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            // The result is split on #KP#: [0] is the contract type, [1] the city code, [2] the
            // brand and [3] the price.
            String queryValue = data.getStringExtra("query_value");
            if (!TextUtils.isEmpty(queryValue)) {
                try {
                    String[] values = queryValue.split("#KP#");
                    /*返回的合约类型 0.合约机  1.免合约机*/
                    contractType = values[0];
                    if ("0".equals(contractType)) {
                        selectTab(2);
                    } else if ("1".equals(contractType)) {
                        selectTab(1);
                    } else {
                        // Choosing all contract types moves the selection off the contract tabs
                        // back to default; a default or price selection stays as it is.
                        if (selectedTab == 1 || selectedTab == 2) {
                            selectTab(0);
                        } else {
                            selectTab(selectedTab);
                        }
                    }
                    // The price arrow and priceSorted are kept only while the price tab is still
                    // selected.
                    if (selectedTab != 3) {
                        priceTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        priceSorted = false;
                    }
                    cityCode = values[1];//返回的归属地编码
                    brandParam = values[2];//返回的品牌筛选参数
                    priceParam = values[3];//返回的价位筛选参数

                } catch (Exception ex) {
                    // Any parse failure, such as a missing field, is only reported to analytics.
                    // Fields set before the failure keep their new values, and the list still
                    // reloads below.
                    CalnenixDC.dcTrack(titleView.getText().toString(), new String[]{"WT.err_type", ex.getMessage(), "WT.sys", "error"});
                }
                // The reload runs whether or not parsing succeeded, but only when the query value
                // is non-empty.
                mobileDao.cancelRequest();
                pullRefreshList.onRefreshComplete();
                pullRefreshList.setRefreshing(true);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // Pending requests are cancelled before the activity is destroyed, because their callbacks
        // were created with this activity.
        mobileDao.cancelRequest();
        super.onDestroy();
    }

    /**
     * Stores the tab index and highlights it: 0 is default, 1 contract-free, 2 contract, and 3
     * price (both label and container). Any other value only updates selectedTab.
     */
    private void selectTab(int tab) {
        selectedTab = tab;
        switch (tab) {
            default:
                break;
            case 0:
                defaultTab.setSelected(true);
                freeTab.setSelected(false);
                agreementTab.setSelected(false);
                priceTab.setSelected(false);
                priceLayout.setSelected(false);
                break;

            case 1:
                defaultTab.setSelected(false);
                freeTab.setSelected(true);
                agreementTab.setSelected(false);
                priceTab.setSelected(false);
                priceLayout.setSelected(false);
                break;

            case 2:
                defaultTab.setSelected(false);
                freeTab.setSelected(false);
                agreementTab.setSelected(true);
                priceTab.setSelected(false);
                priceLayout.setSelected(false);
                break;
            case 3:

                defaultTab.setSelected(false);
                freeTab.setSelected(false);
                agreementTab.setSelected(false);
                priceTab.setSelected(true);
                priceLayout.setSelected(true);
                break;
        }
    }
}
