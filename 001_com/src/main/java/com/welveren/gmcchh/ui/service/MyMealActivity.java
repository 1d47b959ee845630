/*
 * Shows package usage grouped by package type, with each group's sub-items under it, and opens a
 * detail page when a sub-item is tapped. initViews fills packageList with empty placeholder
 * groups, types 1 to 5, or only type 3 when the traffic-housekeeper extra is set, and hands that
 * list to the adapter. loadPackages queries PackagesDao, sorts the result by type and switches to
 * content. It then posts the list swap, adapter refresh and row rebuild after a wait measured from
 * the request start. fillPackageRows builds plain views from the adapter's group and child views
 * inside a LinearLayout.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.MealPackagesAdapter;
import base.BaseActivity2;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackagesUseBean;
import com.welveren.gmcchh.core.daos.HttpListener;
import com.welveren.gmcchh.core.daos.PackagesDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshScrollView;
import com.welveren.gmcchh.util.KPClientUtil;
import com.welveren.mobile.util.LogUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 我的套餐,查询套餐用量信息
 *
 */
public class MyMealActivity extends BaseActivity2 implements View.OnClickListener,
		PullToRefreshBase.OnRefreshListener {

	private static final String TAG = LogUtils.getTagFor(MyMealActivity.class);
	/**
	 * Key of the boolean intent extra. When true, only package type 3 is shown and the describe
	 * text area is filled.
	 */
	public static final String KEY_TRAFFIC_HOUSEKEEPER = "traffic_housekeeper";

	// ------------顶部模块--------------------//

	TextView titleTextView;
	private TextView backTextView;
	private LinearLayout backButton;

	// ------------内容模块--------------------//

	PullToRefreshScrollView refreshScrollView;
	private LinearLayout listLayout;

	CustomClipLoading loadingSpinner;
	// 加载中和错误页面提示
	LinearLayout notDataLayout;
	private PackagesDao packagesDao;
	private MealPackagesAdapter adapter;
	boolean isTrafficHousekeeper;
	/**
	 * Starts as placeholder groups and is replaced by the server list, which is filtered in place
	 * in traffic-housekeeper mode.
	 */
	List<PackagesUseBean> packageList;

	TextView describeText;

	private String backTitleExtra;

	private String backTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack(
				"套餐余量",
				new String[]{"WT.rh_cgn", "服务", "WT.si_n", "套餐余量", "WT.si_x",
						"1", "WT.ev", "start", "WT.sys", "product", "WT.dl",
						"21"});
		setContentView(R.layout.activity_my_meal);
		packagesDao = new PackagesDao();
		packageList = new ArrayList<PackagesUseBean>();
		backTitleExtra = getIntent().getStringExtra("back_title");
		initViews();
		// Runs after initViews, so the placeholders and views exist before any result is drawn.
		loadPackages(true);
	}

	private void initViews() {
		loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
		notDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		describeText = (TextView) findViewById(R.id.txt_describe);

		backTextView = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleTextView = (TextView) findViewById(R.id.text_header_title);

		backButton.setOnClickListener(this);
		backTitle = this.getIntent().getStringExtra("back_title");
		isTrafficHousekeeper = this.getIntent().getBooleanExtra(
				KEY_TRAFFIC_HOUSEKEEPER, false);
		// Defaults to the service title, so backTitle always holds a value when onClick compares
		// it.
		backTitle = backTitle == null ? getResources().getString(
				R.string.title_service) : backTitle;
		backTextView.setText(backTitle);
		titleTextView.setText(R.string.service_my_meal_title);

		// The no-data layout also acts as a retry button, handled in onClick.
		notDataLayout.setOnClickListener(this);
		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.refresh_scrollview);
		listLayout = (LinearLayout) this.findViewById(R.id.llyt);
		adapter = new MealPackagesAdapter(this, packageList);

		// 添加下拉刷新
		refreshScrollView.setOnRefreshListener(this);

		// Placeholders carry only a type. Normal mode gives five groups typed 1, 2, 3, 4 and 5;
		// traffic-housekeeper mode gives one group typed 3.
		PackagesUseBean packagesBean = new PackagesUseBean();
		if (!isTrafficHousekeeper) {
			// 不是流量管家，显示全部如下五项
			packagesBean.setPackageType(1);
			packageList.add(packagesBean);

			packagesBean = new PackagesUseBean();
			packagesBean.setPackageType(2);
			packageList.add(packagesBean);
			packagesBean = new PackagesUseBean();
			packagesBean.setPackageType(3);
			packageList.add(packagesBean);
			packagesBean = new PackagesUseBean();
			packagesBean.setPackageType(4);
			packageList.add(packagesBean);
			packagesBean = new PackagesUseBean();
			packagesBean.setPackageType(5);
			packageList.add(packagesBean);
		} else {
			// 是流量管家，只显示类型为3的一项
			packagesBean = new PackagesUseBean();
			packagesBean.setPackageType(3);
			packageList.add(packagesBean);
		}
		this.pageCode = "GMCCAPP_001_002";
	}

	/**
	 * 向布局添加套餐条目
	 *
	 */
	final void fillPackageRows() {
		// For each group index i, the group view comes first, followed by one child view per
		// sub-item, or a single child view at index 0 when the group has none. Take two groups
		// where the first has three sub-items and the second none: six views are added, G0, C0-0,
		// C0-1, C0-2, G1, C1-0.
		listLayout.removeAllViews();
		for (int i = 0; i < packageList.size(); i++) {
			PackagesUseBean packagesBean = packageList.get(i);
			View parentView = adapter.getGroupView(i, true, null, listLayout);
			listLayout.addView(parentView);

			if (packagesBean.getSubList() != null
					&& packagesBean.getSubList().size() > 0) {
				for (int j = 0; j < packagesBean.getSubList().size(); j++) {
					final PackagesUseBean.PackagesUseSubBean subBean = (PackagesUseBean.PackagesUseSubBean) packagesBean
							.getSubList().get(j);
					View childView = adapter.getChildView(i, j, false, null,
							listLayout);
					// Each child captures its own sub-item and opens BusinessDetailActivity with
					// its name, effective date, description and special type, plus this page's
					// title as back_title.
					childView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(MyMealActivity.this,
									BusinessDetailActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString(BusinessDetailActivity.KEY_TITLE,
									BusinessDetailActivity.TITLE_PACKAGE);
							bundle.putString(
									BusinessDetailActivity.KEY_PACKAGE_NAME,
									subBean.getProdName());
							bundle.putString(
									BusinessDetailActivity.KEY_PACKAGE_DATE,
									subBean.getEffectiveDate());
							bundle.putString(
									BusinessDetailActivity.KEY_PACKAGE_DESC,
									subBean.getDescription());
							bundle.putString(
									BusinessDetailActivity.KEY_PACKAGE_TYPE,
									subBean.getPackageSpecialType());

							intent.putExtras(bundle);
							intent.putExtra("back_title", titleTextView
									.getText().toString());
							startActivity(intent);
						}
					});
					listLayout.addView(childView);
				}
			} else {
				// The single child for a group with no sub-items gets no click listener.
				View childView = adapter.getChildView(i, 0, false, null,
						listLayout);
				listLayout.addView(childView);
			}
		}
	}

	/**
	 * 查询套餐使用情况
	 *
	 * @param showLoading
	 *            true:查询时显示加载中界面
	 */
	private void loadPackages(boolean showLoading) {
		// Start time of the request; the wait before the rows are drawn is measured from here.
		final long now = System.currentTimeMillis();
		CalnenixDC.dcTrack(
				"套餐余量",
				new String[]{"WT.rh_cgn", "服务", "WT.rh_cgs", "套餐余量",
						"WT.si_n", "套餐余量", "WT.si_x", "20", "WT.ev", "view",
						"WT.sys", "product"});
		if (showLoading) {
			loadingSpinner.setVisibility(View.VISIBLE);
			refreshScrollView.setVisibility(View.GONE);
			notDataLayout.setVisibility(View.GONE);
		}
		// Always queried with true and an empty string, so showLoading only decides whether the
		// loader is shown.
		packagesDao.query(true, "", new HttpListener<List<PackagesUseBean>>() {
			@Override
			public void onStart() {

			}

			@Override
			public void onResultGot(List<PackagesUseBean> result, int stateCode,
									String message) {
				refreshScrollView.onRefreshComplete();
				// A null or empty list is treated as no data.
				if (result != null && result.size() > 0) {
					// 根据套餐类型重新排序
					Collections.sort(result, new Comparator<PackagesUseBean>() {
						@Override
						public int compare(PackagesUseBean lhs,
										   PackagesUseBean rhs) {
							// Sorts in ascending type order, so types 3, 1, 5 end up as 1, 3, 5.
							// The list is sorted in place, and this same object later becomes
							// packageList.
							return lhs.getPackageType() - rhs.getPackageType();
						}
					});
					loadingSpinner.setVisibility(View.GONE);
					refreshScrollView.setVisibility(View.VISIBLE);
					notDataLayout.setVisibility(View.GONE);
					// The content view is already switched on before this wait. The rest of the
					// update is posted to run once the wait is over, so the UI thread is not held.
					long needWatingTime = KPClientUtil.getWaitTime(now);
					if (needWatingTime > 0) {
						LogUtils.debug(TAG, "需要等待" + needWatingTime);
					}
					// Handler treats a negative delay as zero, so a wait of zero or less runs on
					// the next pass of the message loop.
					refreshScrollView.postDelayed(new Runnable() {
						@Override
						public void run() {
							// The server list replaces the placeholder list, and the adapter gets the same
							// list object. In traffic-housekeeper mode only package type 3 is kept.
							packageList = result;
							if (isTrafficHousekeeper) {
								for (Iterator<PackagesUseBean> it = packageList.iterator(); it.hasNext();) {
									// Removing through the iterator keeps the loop valid, and it
									// also shrinks result, because both names refer to the same
									// list.
									if (it.next().getPackageType() != 3) {
										it.remove();
									}
								}
							}
							adapter.setData(packageList);

							adapter.refresh();
							if (isTrafficHousekeeper) {
								// result is the filtered list here, so only type 3 groups are
								// read. If several of them carry flow values, the text from the
								// last one wins.
								for (int i = 0; i < result.size(); i++) {
									PackagesUseBean packageBean = result.get(i);
									if (packageBean != null
											&& packageBean.getAllFlow() != null) {
										if (packageBean.getAllFlowPari() != null
												&& packageBean.getAllFlowUnit() != null) {
											describeText.setText("您共购买"
													+ packageBean.getAllFlowPari()
													+ packageBean.getAllFlowUnit()
													+ "国内流量包套餐, 可以尽情用流量啦。");
										}
									}
								}
								// The describe area is made visible even when no group supplied
								// the flow values; its text is then left unchanged.
								findViewById(R.id.llyt_describe).setVisibility(
										View.VISIBLE);
							}
							fillPackageRows();
						}
					}, needWatingTime);
				} else {
					// The adapter keeps its previous list. The no-data layout is shown, and
					// tapping it retries with the loader.
					adapter.refresh();
					loadingSpinner.setVisibility(View.GONE);
					refreshScrollView.setVisibility(View.GONE);
					notDataLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
		// Only the DAO query is cancelled. A row update already posted by the result callback
		// still runs.
		if (packagesDao != null) {
			packagesDao.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.notDataLlyt:
				loadPackages(true);
				break;
			case R.id.btn_header_back:
				// backTitle always holds a value here, because initViews gives it a default.
				if (backTitle.equals("首页")) {
					CalnenixDC.dcTrack("首页", new String[] {"WT.ev", "click", "WT.sys",
							"button", "WT.pagetitle", "套餐余量"});
				} else {
					CalnenixDC.dcTrack("返回", new String[] {"WT.ev", "click", "WT.sys",
							"button", "WT.pagetitle", "套餐余量"});
				}
				finish();
				break;
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Passing false leaves the current rows and views visible while the pull indicator runs.
		loadPackages(false);
	}

}
