/*
 * Shows the list of product types and opens the product list for a tapped type. onCreate sends a
 * view event, then initData creates the ProductDao and reads the back label. initViews then builds
 * the header and list and puts the list into its refreshing state. refreshData asks ProductDao for
 * the types with an empty parameter and a ProductTypeLoadCallback, and onDestroy cancels that
 * request.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import adapter.ProductTypeAdapter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.core.daos.ProductDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 产品类型Activity
 * 
 */
public class ProductTypeActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	// 顶部标题栏元素
	private TextView titleView,backView;
	private View backButton;
	private ImageView rightButton;
	/**
	 * Fixed header title; it is also the page title in the search analytics event.
	 */
	private String titleText = "业务办理";

	private ProductDao productDao;

	PullToRefreshListView pullRefreshList;
	ListView listView;

	ProductTypeAdapter typeAdapter;

	boolean isRefreshing;

	private String backTitle;

	// 初始化数据
	private void initData() {
		productDao = new ProductDao();
		Intent intent = getIntent();
		backTitle=intent.getStringExtra("back_title");
		// Defaults to "首页" when the caller passes no back label.
		backTitle= backTitle==null?"首页":backTitle;
		// Sets the page code field inherited from the base activity.
		pageCode="GMCCAPP_002_008";
	}

	// 初始化控件
	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		rightButton = (ImageView) findViewById(R.id.imgbtn_header_right2);
		rightButton.setVisibility(View.VISIBLE);
		titleView.setText(titleText);
		backView.setText(backTitle);
		pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView = pullRefreshList.getRefreshableView();
		listView.setAdapter(typeAdapter);

		listView.setOnItemClickListener(this);

		pullRefreshList.setOnRefreshListener(new ProductTypeRefreshListener(this));

		// Marks the first load as a refresh and shows the refreshing state on entry; refreshData
		// passes this flag to queryProductTypes.
		isRefreshing = true;
		pullRefreshList.setRefreshing(true);

		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);

	}

	// 刷新数据
	protected void refreshData() {
		productDao.queryProductTypes(isRefreshing, "",
				new ProductTypeLoadCallback(this));
	}

	// 点击监听
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回事件
		case R.id.btn_header_back:
			// Back always logs its event with the page title "业务办理" and then closes the screen.
			CalnenixDC.dcTrack("返回",new String[] { "WT.ev", "click", "WT.sys",
					"button", "WT.pagetitle", "业务办理", });
			finish();
			break;
		case R.id.imgbtn_header_right2:
			CalnenixDC.dcTrack("搜索",new String[] { "WT.ev", "click", "WT.sys",
					"button", "WT.pagetitle", titleText, });
			Intent intent = new Intent();
			intent.setAction("com.welveren.gmcchh.SearshActivity");
			// Search opens with category 2, the same extra the product list screen uses.
			intent.putExtra("category", 2);
			IntentRouter.getInstance().startGuardedIntent(this, intent, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any type request still pending when the screen is destroyed.
		productDao.cancelTypeRequest();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_type);
		// The view event is sent before initData and initViews run.
		CalnenixDC.dcTrack("业务列表页",new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "产品区", "WT.ev", "view", "WT.sys",
				"screen" });
		initData();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		intent.setClass(this, ProductListActivity.class);

		// The tapped type's name fills both the type and the title extras. The list screen uses
		// the type in its query and the title in its header.
		ProductBean bean = (ProductBean) listView.getAdapter().getItem(position);
		CalnenixDC.dcTrack(bean.name,new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "产品区", "WT.ev", "view", "WT.sys",
				"screen" });
		intent.putExtra(ProductListActivity.KEY_PRODUCT_TYPE, bean.name);
		// The list screen will label its back button "业务办理".
		intent.putExtra("back_title", "业务办理");
		intent.putExtra(ProductListActivity.KEY_PRODUCT_TITLE, bean.name);

		startActivity(intent);
	}

}
