/*
 * Shows a paged product list for one product type, filtered by city and brand, with
 * pull-to-refresh and a load-more footer. onCreate reads defaults from the logged-in user and the
 * launching intent, then builds the header and list and puts the list into its refreshing state.
 * refreshData fetches the first page of ten, and loadMoreData fetches the next ten starting at the
 * current list size. Both go through ProductDao with a query string joined by "#KP#" separators.
 * The flags isLoading and hasMore gate paging, a filter result replaces city and brand and
 * refreshes again, and onItemClick routes each product to a detail, WAP or web screen by its url
 * and flag.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import base.BaseActivity2;

import adapter.ProductListAdapter;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.ProductDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.gmcchh.thirdparty.pulltorefresh.internal.CircleView;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品列表Activity
 * 
 */
public class ProductListActivity extends BaseActivity2 implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Type and title are read from the launching intent; city and brand are read from the filter
	 * result in onActivityResult.
	 */
	public static final String KEY_PRODUCT_TYPE = "product_type";
	public static final String KEY_PRODUCT_CITY = "product_city";
	public static final String KEY_PRODUCT_BRAND = "product_brand";
	public static final String KEY_PRODUCT_TITLE = "product_title";

	/**
	 * Checked in onActivityResult, where only a RESULT_OK reply with this code changes the filter.
	 */
	public static final int REQUEST_CODE_FILTER = 0x01;

	private CacheManager cacheDao;
	// 顶部标题栏元素
	private TextView titleView, backView;
	private View backButton;
	private ImageView rightButton;
	/**
	 * Overwritten in initData by the intent title, or by "具体业务" when that extra is absent.
	 */
	private String title = "产品区";

	// 请求接口参数，默认“全部”
	private String productType = "";
	/**
	 * These defaults stay only for a user who is not logged in; otherwise initData replaces them
	 * with the user's number ascription and card type.
	 */
	private String city = "全省";
	private String brand = "全品牌";
	
	private String backTitle;

	/**
	 * Child 0 of this switcher is shown whenever paging starts.
	 */
	ViewSwitcher footerSwitcher;

	PullToRefreshListView pullRefreshList;
	ListView listView;
	View footerView;

	ProductListAdapter typeAdapter;
	ProductDao productDao;

	/**
	 * Passed as the refresh flag to queryProductList in refreshData; it is set true before the
	 * first refresh.
	 */
	boolean isRefreshing;
	List<ProductBean> productList;
	/**
	 * Read only in onItemClick; while it is false, tapping the footer row loads nothing. It is
	 * package-private, so other classes in this package can set it.
	 */
	boolean canLoadMore;

	/**
	 * hasMore and isLoading gate loadMoreData: a page is requested only when no page request is in
	 * flight and more pages may exist. refreshData resets both.
	 */
	boolean hasMore = true;
	boolean isLoading = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews looks up views. initData must run first because
		// initViews reads title, backTitle and productList.
		setContentView(R.layout.activity_product_list);
		initData();
		initViews();
	}

	// 初始化数据
	private void initData() {
		GmcchhApplication gmcchhApplication = (GmcchhApplication) getApplication();
		UserInfoBean userInfoBean = gmcchhApplication.getUserInfo();

		if (userInfoBean.isLogined()) {
			if (gmcchhApplication.getUserInfo() != null) {
				city = userInfoBean.getNumberAscription();
				brand = userInfoBean.getCardtype();
			} 
		}

		productDao = new ProductDao();
		cacheDao = CacheManager.getInstance();
		// Handed to the adapter in initViews; its size is the start index for the next page.
		productList = new ArrayList<ProductBean>();

		Intent intent = getIntent();
		// May be null when the extra is missing, and a null type becomes the text "null" in the
		// query string.
		productType = intent.getStringExtra(KEY_PRODUCT_TYPE);
		title = intent.getStringExtra(KEY_PRODUCT_TITLE);
		title = title == null ? "具体业务" : title;

		backTitle = intent.getStringExtra("back_title");
		backTitle = backTitle == null ? "返回" : backTitle;
	}

	// 初始化控件
	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(title);
		backView.setText(backTitle);
		
		rightButton = (ImageView) findViewById(R.id.imgbtn_header_right2);
		rightButton.setVisibility(View.VISIBLE);
		
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);

		// Inflated without a parent; refreshData removes it from the list, and so does a load-more
		// that runs during a refresh.
		footerView = inflater.inflate(R.layout.footer_load_more, null);
		footerSwitcher = (ViewSwitcher) footerView.findViewById(R.id.switcher);
		footerSwitcher.setDisplayedChild(0);

		CircleView progressBar = (CircleView) footerView.findViewById(R.id.progress_bar);
		progressBar.start();

		listView = pullRefreshList.getRefreshableView();
		typeAdapter = new ProductListAdapter(this, productList);
		listView.setAdapter(typeAdapter);
		listView.setOnItemClickListener(this);

		pullRefreshList.setOnRefreshListener(new ProductListRefreshListener(this));

		pullRefreshList.setOnLastItemVisibleListener(new ProductListLoadMoreListener(this));

		// Marks the first load as a refresh and shows the refreshing state on entry.
		isRefreshing = true;
		pullRefreshList.setRefreshing(true);

	}

	// 加载更多
	final void loadMoreData() {
		footerSwitcher.setDisplayedChild(0);
		// While a pull-to-refresh is running, the footer is dropped instead of paging, so this
		// call sends no request during a refresh.
		if (pullRefreshList.isRefreshing()) {
			pullRefreshList.getRefreshableView().removeFooterView(footerView);
		} else if (!isLoading && hasMore) {
			isLoading = true;
			// The next page starts at the current list size; with 20 products loaded, index 20 and
			// count 10 go into the query.
			int index = productList.size();
			int count = 10;
			// The fourth field is empty. With city "全省", brand "全品牌", type T, index 20 and count
			// 10, the row is "全省#KP#全品牌#KP#T#KP##KP#20#KP#10".
			String row = city + "#KP#" + brand + "#KP#" + productType
					+ "#KP##KP#" + index + "#KP#" + count;
			// Page loads pass false as the refresh flag, whereas refreshData passes isRefreshing.
			productDao.queryProductList(false, row, new ProductListLoadMoreCallback(this));
		}
	}

	// 刷新数据
	protected void refreshData() {

		// Resetting both flags lets paging start again after the new first page, even if an
		// earlier load-more was in flight or had reached the end.
		isLoading = false;
		hasMore = true;
		pullRefreshList.getRefreshableView().removeFooterView(footerView);
		int index = 0;
		int count = 10;
		String row = city + "#KP#" + brand + "#KP#" + productType
				+ "#KP##KP#" + index + "#KP#" + count;
		productDao.queryProductList(isRefreshing, row,
				new ProductListRefreshCallback(this));

	}

	// 返回监听事件
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (REQUEST_CODE_FILTER == requestCode && RESULT_OK == resultCode) {
			// The filter values replace the login-derived defaults and are used by every later
			// query.
			city = data.getStringExtra(KEY_PRODUCT_CITY);
			brand = data.getStringExtra(KEY_PRODUCT_BRAND);
			// Cancels the pending list request and ends the current refresh state before
			// refreshing again, so results for the old filter are not awaited.
			productDao.cancelListRequest();
			pullRefreshList.onRefreshComplete();
			pullRefreshList.setRefreshing(true);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the list request and clears the shared CacheManager instance when the screen is
		// destroyed.
		productDao.cancelListRequest();
		cacheDao.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回事件
		case R.id.btn_header_back:
			// The back event depends on the back label: "首页" is logged with this page's title, and
			// any other label logs a "返回" event tagged "业务办理".
			if(TextUtils.equals(backTitle, "首页")){
				CalnenixDC.dcTrack("首页",new String[] { "WT.ev", "click", "WT.sys",
						"button", "WT.pagetitle", title, });
			}else{
				CalnenixDC.dcTrack("返回",new String[] { "WT.ev", "click", "WT.sys",
					"button", "WT.pagetitle", "业务办理", });
			}
			finish();
			break;
		case R.id.imgbtn_header_right2:
			CalnenixDC.dcTrack("搜索",new String[] { "WT.ev", "click", "WT.sys",
					"button", "WT.pagetitle", title, });
			Intent intent = new Intent();
			intent.setAction("com.welveren.gmcchh.SearshActivity");
			intent.putExtra("category", 2);
			IntentRouter.getInstance().startGuardedIntent(this, intent, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions run two ahead of productList indexes, so position size + 2 is the row after
		// the last product. With 10 products, tapping position 12 loads more only when canLoadMore
		// is set.
		if (position - 2 == productList.size()) {
			if (canLoadMore) {
				loadMoreData();
			}

		} else {
			// The item comes from the list view's adapter at the raw position, not from
			// productList.
			ProductBean bean = (ProductBean) listView.getAdapter().getItem(position);
			
			Intent intent = new Intent();			
			intent.putExtra("back_title", title);

			// A url that is blank after trimming opens the native detail screen and passes the
			// whole bean.
			if(TextUtils.isEmpty(bean.url.trim())){
				intent.setAction("com.welveren.gmcchh.PRODUCT_DETAILS");
				intent.putExtra("product_bean", bean);
			}else{
				// Flag "0" opens the url as a WAP page with judge_login false; any other flag
				// opens the in-app web screen.
				if("0".equals(bean.flag)){
					intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
					intent.putExtra("wap_url", bean.url);
					intent.putExtra("judge_login", false);
				}else{
					intent.setAction("com.welveren.gmcchh.FunctionWebActivity");
					intent.putExtra("back_title", title);
					intent.putExtra("header_title", bean.name);
					if("1".equals(bean.flag)){
						// Flag "1" appends the session id as a token query parameter, and flag "2"
						// passes the url unchanged. Other flags set no url extra and no start_key.
						intent.putExtra("product_details_url_1", bean.url+"?token="+GmcchhApplication.getInstance().getSessionId());
						intent.putExtra("start_key", "product_details_1");
					}else if("2".equals(bean.flag)){
						intent.putExtra("product_details_url_2", bean.url);
						intent.putExtra("start_key", "product_details_2");
					}
				}
			}
			IntentRouter.getInstance().startGuardedIntent(this, intent, true);
		}
	}
}
