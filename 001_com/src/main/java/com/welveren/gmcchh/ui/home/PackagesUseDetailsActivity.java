/*
 * Shows the user's package usage in a pull-to-refresh list and opens a details screen for rows
 * that carry a business code. onCreate logs an analytics view event, then initData reads the login
 * state and back label, and initViews builds the list and starts a refresh at once. onRefresh
 * builds a query string from the current user info and hands it to PackageUsageDao with a
 * callback, passing firstLoad as false only on the first refresh. The adapter and the click
 * handler both read the same packages list object.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.PackageInfoBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.PackageUsageDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐余量界面
 */
public class PackagesUseDetailsActivity extends base.BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener<ListView> {

	private TextView titleView; // 标题栏
	private TextView backTextView;// 返回的
	private View backButton; // 返回按钮
	PullToRefreshListView refreshListView;
	private ListView listView;
	PackageAdapter adapter;
	private String backTitle;
	private PackageUsageDao usageDao; // 用于获取套餐余量的Dao
	private boolean firstLoad; // 首次刷新前为false，之后为true
	private String defaultTitle = "套餐余量";

	/**
	 * The adapter wraps this same list object, and onItemClick indexes it, so both always see the
	 * same rows.
	 */
	List<PackageInfoBean> packages = new ArrayList<PackageInfoBean>();

	private boolean isLogin = false;

	/**
	 * 套餐余量适配器
	 * 
	 */
	class PackageAdapter extends BaseAdapter {

		private List<PackageInfoBean> items;

		private LayoutInflater inflater = LayoutInflater
				.from(PackagesUseDetailsActivity.this);

		public PackageAdapter(List<PackageInfoBean> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// Must match the two values getItemViewType returns (0 and 1), so ListView recycles a
			// row only into a row of the same type.
			return 2;
		}

		@Override
		public boolean isEnabled(int position) {
			// Rows with an empty businessCode are disabled, so the list does not treat them as
			// clickable.
			return TextUtils.isEmpty(items.get(position).businessCode) ? false : true;
		}

		@Override
		public int getItemViewType(int position) {
			// An empty total marks a header-style row (type 0, name and remain only). Any other
			// value is a usage row (type 1) that also shows total.
			return TextUtils.isEmpty(items.get(position).total) ? 0 : 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PackageInfoBean info = items.get(position);
			// Inflate only when nothing is recycled. Because recycling is per view type, a
			// non-null convertView already has the layout this position's type needs.
			if (convertView == null) {
				if (getItemViewType(position) == 0) {
					convertView = inflater.inflate(
							R.layout.adapter_my_meal_first_item, null);
				} else {
					convertView = inflater.inflate(
							R.layout.list_package_use_item, null);
				}
			}
			if (getItemViewType(position) == 0) {
				TextView itemTitle = (TextView) convertView
						.findViewById(R.id.titleTxtView);
				TextView rightTitle = (TextView) convertView
						.findViewById(R.id.rigthTitleTxtView);
				itemTitle.setText(info.name);
				rightTitle.setText(info.remain);
			} else {
				TextView name = (TextView) convertView.findViewById(R.id.name);
				TextView remain = (TextView) convertView
						.findViewById(R.id.flow_remain);
				TextView all = (TextView) convertView
						.findViewById(R.id.flow_all);
				ImageView con = (ImageView) convertView
						.findViewById(R.id.infoImgView);
				// INVISIBLE rather than GONE keeps the row's layout the same whether or not the
				// icon shows.
				con.setVisibility(isEnabled(position) ? View.VISIBLE
						: View.INVISIBLE);
				name.setText(info.name);
				remain.setText(info.remain);
				all.setText(info.total);
			}
			return convertView;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packages_use_details1);
		// 打点
		CalnenixDC.dcTrack(defaultTitle, new String[] { "WT.rh_cgn",
				"我的移动", "WT.rh_cgs", "我的移动", "WT.ev", "view", "WT.sys", "screen" });
		initData();
		initViews();
	}

	/**
	 * 初始化数据
	 * 
	 */
	private void initData() {
		isLogin = GmcchhApplication.getInstance().getUserInfo()
				.isLogined();
		firstLoad = false;
		usageDao = new PackageUsageDao();
		Intent intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		// Falls back to a default back label when the caller sent no "back_title" extra.
		backTitle = backTitle == null ? "返回" : backTitle;
		// Sets the pageCode field that this class inherits from base.BaseActivity.
		pageCode = "GMCCAPP_001_002";
	}

	/**
	 * 初始化界面
	 * 
	 */
	private void initViews() {
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTextView = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleView.setText(defaultTitle);
		// Caps the title at 200dp, converted to pixels with the screen density. For example, at
		// density 2.0 the cap is 400px.
		titleView
				.setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						200, getResources().getDisplayMetrics()));
		backTextView.setText(backTitle);

		adapter = new PackageAdapter(packages);
		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		listView = refreshListView.getRefreshableView();
		listView.setAdapter(adapter);
		// With this listener set, the setRefreshing(true) call below leads to onRefresh, which
		// runs the first query without a pull from the user.
		refreshListView.setOnRefreshListener(this);
		// 刚进来就马上去刷新
		refreshListView.setRefreshing(true);
		// 绑定点击事件
		backButton.setOnClickListener(this);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.btn_header_back:
			// 打点
			CalnenixDC.dcTrack(defaultTitle.toString(), new String[] {
					"WT.pagetitle", "我的流量", "WT.ev", "click", "WT.sys", "button" });
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		String param;
		// Both branches produce the same format, "ascription#KP#number#KP#cardtype". With values
		// A, N and C the result is "A#KP#N#KP#C".
		if (isLogin) {
			UserInfoBean imsiUser = GmcchhApplication.getInstance()
					.getUserInfo();
			param = imsiUser.getNumberAscription() + "#KP#"
					+ imsiUser.getNumber() + "#KP#"
					+ imsiUser.getCardtype() + "";
		} else {
			UserInfoBean usetInfo = GmcchhApplication.getInstance()
					.getUserInfo();
			param = usetInfo.getNumberAscription() + "#KP#"
					+ usetInfo.getNumber() + "#KP#"
					+ usetInfo.getCardtype() + "";
		}
		// 打点
		CalnenixDC.dcTrack(defaultTitle, new String[] { "WT.si_n", defaultTitle,
				"WT.si_x", "1", "WT.ev", "event" });
		// 查询套餐余量
		usageDao.queryPackageUsage(param,
				firstLoad, new UsageQueryCallback(PackagesUseDetailsActivity.this));
		// Set only after the query has started, so only the first refresh passes false and every
		// later pull passes true.
		firstLoad = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent mIntent = new Intent("com.welveren.gmcchh.PRODUCT_DETAILS");
		// 列表带有下拉刷新的头部，位置需减一
		PackageInfoBean bean = packages.get(position - 1);
		// The list's pull-to-refresh header takes position 0, so position 1 maps to packages[0].
		// Rows without a business code are disabled, and the toast here is the fallback if one is
		// still clicked.
		if (TextUtils.isEmpty(bean.businessCode)) {
			ToastUtils.showToast(PackagesUseDetailsActivity.this, "获取不到套餐信息");
		} else {
			mIntent.putExtra("back_title", "返回");
			mIntent.putExtra("header_title", bean.name);
			mIntent.putExtra("business_details_code", bean.businessCode);
			IntentRouter.getInstance().startGuardedIntent(PackagesUseDetailsActivity.this, mIntent,
					true);
		}

	}
}
