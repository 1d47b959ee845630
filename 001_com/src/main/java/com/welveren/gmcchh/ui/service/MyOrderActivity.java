/*
 * Shows the signed-in user's orders in a ViewPager kept in step with a CustomTabHost, and loads
 * them through MyOrderDao while a LoadingViewHelper switches between spinner, data and empty
 * views. onCreate builds the DAO, both order lists and the pager adapter before initViews, and
 * initViews runs before initLoader, because each later step uses objects the earlier one creates.
 * loadOrders queries with type "2" and the user's own number, and queryByNumber queries with type
 * "1" and a given number. Results go to callback objects built with this activity. Static helpers
 * turn pay-way and state codes into display text, and the order detail screen reuses
 * getOrderStateName.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.OrderPagerAdapter;
import base.BaseActivity;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.MyOrderBean;
import com.welveren.gmcchh.core.daos.MyOrderDao;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.gmcchh.widget.CleanableEditText;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;

/**
 * Title : "我的订单"<br>
 * Page ID : gmcc001005<br>
 * Description : 我的订单.<br>
 */
public class MyOrderActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	/** Main layout & top header **/
	/** Log tag. */
	private String tag = LogUtils.getTagFor(MyOrderActivity.class);
	ViewPager viewPager;
	private TextView headerBackText;
	private LinearLayout headerBackButton;
	TextView headerTitle;
	private TextView searchButton;
	/**
	 * Index of the page on screen; onPageSelected compares against it so setCurrentTab is called
	 * only when the index actually changes.
	 */
	int currentTab = 0;
	private CustomTabHost tabHost;
	OrderPagerAdapter pagerAdapter;
	private String backTitle;

	/** Loading data. **/
	private GmcchhApplication app = GmcchhApplication.getInstance();
	MyOrderDao orderDao;
	/** All kinds of UI stuff. **/
	ArrayList<MyOrderBean> orders; // 订单列表对象（全部订单）
	ArrayList<MyOrderBean> pendingOrders; // 订单列表对象（待执行）
	/** Views for when data is loaded and not loaded. **/
	private LinearLayout showAllDataLayout;
	private View loadingSpinner;
	private View notDataLayout;
	LoadingViewHelper loadingHelper;
	/**
	 * Both handlers are built with this activity while its fields are being initialised, before
	 * onCreate runs.
	 */
	Handler handler = new MyOrderHandler(this);
	public Handler uiHandler = new MyOrderUiHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack("我的订单页",
				new String[] { "WT.rh_cgn",
						"服务",
						"WT.ev", "view", "WT.sys", "screen" });
		setContentView(R.layout.activity_myorder);
		orderDao = new MyOrderDao();
		orders = new ArrayList<MyOrderBean>();
		pendingOrders = new ArrayList<MyOrderBean>();
		// Created before initViews, because initViews hands it to the ViewPager.
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
		initViews();
		// Must follow initViews: LoadingViewHelper is given showAllDataLayout, which initViews
		// looks up, so the reverse order would pass null.
		initLoader();
		loadingHelper.showLoading(); // Show spinner first
		// 加载用户订单
		loadOrders(false);
	}

	/**
	 * Put all logic for loading here.
	 */
	private void initLoader() {
		loadingSpinner = findViewById(R.id.loading_spinner);
		notDataLayout = findViewById(R.id.notDataLlyt);
		loadingHelper = new LoadingViewHelper(showAllDataLayout, notDataLayout,
				loadingSpinner, new MyOrderReloadListener(this));
		// pageCode is inherited from BaseActivity and receives this screen's page ID.
		pageCode = "gmcc001005";
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		headerBackButton = (LinearLayout) findViewById(R.id.btn_header_back);
		headerTitle = (TextView) findViewById(R.id.text_header_title);

		searchButton = (TextView) findViewById(R.id.txtview_header_left_second);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setText("搜索");
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);
		headerBackButton.setOnClickListener(this);
		searchButton.setVisibility(View.VISIBLE);
		searchButton.setOnClickListener(this);
		// When the "back_title" extra is missing or empty, the service title resource is used
		// instead, so backTitle is never null afterwards and onClick can call equals on it.
		backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = getResources().getString(R.string.title_service);
		} else {
			headerBackText.setText(backTitle);
		}
		headerBackText.setText(backTitle);
		headerTitle.setText(R.string.service_my_order_title);

		showAllDataLayout = (LinearLayout) findViewById(R.id.showAllDataLlyt);
		tabHost = (CustomTabHost) findViewById(R.id.tabHost);
		tabHost.setOnTabChangeListener(new MyOrderTabChangeListener(this));
	}

	/**
	 * 加载用户订单
	 * 
	 * @param isFresh 是否为刷新（刷新时不显示加载视图）
	 */
	public void loadOrders(boolean isFresh) {
		// A refresh (isFresh true) keeps the current views and skips the spinner.
		if (!isFresh) {
			loadingHelper.showLoading();
		}
		CalnenixDC
				.dcTrack(
						"我的订单页",
						new String[] { "WT.rh_cgn",
								"服务",
								"WT.si_x", "1", "WT.ev", "view", "WT.sys",
								"product" });
		CalnenixDC
				.dcTrack(
						"我的订单",
						new String[] { "WT.rh_cgn",
								"服务",
								"WT.rh_cgs", "我的订单", "WT.si_n", "我的订单",
								"WT.si_x", "20", "WT.ev", "view", "WT.sys",
								"product" });
		// Query type "2" with the logged-in user's number and version "V3.0"; each call gets a new
		// callback that carries isFresh.
		orderDao.queryOrders(app.getAppContext(), new MyOrderListCallback(this,isFresh), "2", app.getUserInfo()
				.getNumber(), "V3.0");
	}

	public void queryByNumber(String number) {
		// Query type "1" with a caller-supplied number; results go to the search callback, not the
		// list callback.
		orderDao.queryOrders(app.getAppContext(), new MyOrderSearchCallback(this), "1", number, "V3.0");
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * The parameter is the selected page index, and it doubles as the tab index.
	 */
	@Override
	public void onPageSelected(int tag) {
		// 根据当前显示的选项卡tag，更新游标
		if (currentTab != tag) {
			tabHost.setCurrentTab(tag);
			currentTab = tag;
		}
	}

	/**
	 * 返回付款方式的显示名称
	 * 
	 * @param payWay
	 */
	public static String getPayWayName(String payWay) {
		// payWay must be non-null. Checks use contains in a fixed order, so the first match wins:
		// "21" contains "1" and yields 货到付款. No match keeps 未知.
		String state = "未知";
		if (payWay.contains("1"))
			state = "货到付款";
		else if (payWay.contains("2")) {
			state = "联动优势";
		} else if (payWay.contains("3")) {
			state = "电话支付";
		} else if (payWay.contains("4")) {
			state = "账号托收";
		}
		return state;
	}

	/**
	 * 返回订单状态的显示名称
	 * 
	 * @param order
	 */
	public static String getOrderStateName(MyOrderBean order) {
		// The state code must be non-null. The first letter checked wins, so "AF" gives 审核, not
		// 已完成, because A is tested before F.
		String state = "未知";
		String stateCode = order.getOrderState();
		if (stateCode.contains("M")) {
			state = "草稿";
		} else if (stateCode.contains("A")) {
			state = "审核";
		} else if (stateCode.contains("B")) {
			state = "营业厅办理";
		} else if (stateCode.contains("R")) {
			state = "仓储配送";
		} else if (stateCode.contains("D")) {
			state = "业务开通";
		} else if (stateCode.contains("F")) {
			state = "已完成";
		}
		return state;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the DAO when the activity is destroyed; onCreate always sets it, and the null
		// check is a guard.
		if (orderDao != null) {
			orderDao.clear();
		}

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.btn_header_back:
			// A back title of 首页 logs the click under 首页; any other title logs it under 返回.
			if (backTitle.equals("首页")) {
				CalnenixDC
						.dcTrack(
								"首页",
								new String[] {
										"WT.ev",
										"click",
										"WT.sys",
										"button",
										"WT.pagetitle",
										"我的订单" });
			} else {
				CalnenixDC
						.dcTrack(
								"返回",
								new String[] {
										"WT.ev",
										"click",
										"WT.sys",
										"button",
										"WT.pagetitle",
										"我的订单" });
			}
			finish();
			break;
		case R.id.txtview_header_left_second: // 搜索
			CalnenixDC
					.dcTrack(
							"搜索",
							new String[] {
									"WT.ev",
									"click",
									"WT.sys",
									"button",
									"WT.pagetitle",
									getResources().getString(
											R.string.service_my_order_title) });
			// Opens the search screen by its action string through IntentRouter, passing category
			// 4.
			intent = new Intent("com.welveren.gmcchh.SearshActivity");
			intent.putExtra("category", 4);
			IntentRouter.getInstance().startGuardedIntent(this, intent, false);
			break;
		default:
			break;
		}
	}

	private void refresh() {
		refreshPage();
	}

	public ArrayList<MyOrderBean> getOrders() {
		return orders;
	}

	public ArrayList<MyOrderBean> getPendingOrders() {
		return pendingOrders;
	}

	/** 订单数据变化后刷新两页 */
	void refreshPage() {
		pagerAdapter.notifyDataSetChanged();
	}

	public MyOrderDao getOrderDao() {
		return orderDao;
	}

	/**
	 * 设置搜索EditText内容变化监听，实现清除功能
	 */
	private class SearchTextWatcher implements TextWatcher {
		private CleanableEditText editText;

		public SearchTextWatcher(CleanableEditText editText) {
			this.editText = editText;
		}

		@Override
		public void afterTextChanged(Editable s) {
			boolean isVisible = editText.getText().toString().length() >= 1;
			editText.setClearDrawableVisible(isVisible);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

	}

}
