/*
 * Shows the user's basic account details as label/value rows fetched through UserInfoDao, with a
 * loading page, an error page with retry, and pull-to-refresh. loadInfo sends the number
 * attribution, the number and the card type taken from the user info read when the activity is
 * built. The callback keeps the returned LinkedHashMap in infoMap, and fillInfoRows turns each
 * entry into a row in map order. initHeader must run before initViews, because the status helper
 * wraps the refresh scroll view that initHeader finds.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.HttpListener;
import com.welveren.gmcchh.core.daos.UserInfoDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshScrollView;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 我的信息
 *
 */
public class MyInformationActivity extends BaseActivity2 implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener {

	// ------------顶部模块--------------------//
	TextView titleTextView;
	private TextView backTextView;
	private LinearLayout backButton;
	// ------------内容模块--------------------//
	LinkedHashMap<String, String> infoMap;
	private LinearLayout listLayout;
	// 显示提示
	LoadingViewHelper statusHelper;
	PullToRefreshScrollView refreshScrollView;
	// 加载中和错误页面提示
	View loadingSpinner, notDataLayout;
	UserInfoDao infoDao;

	/**
	 * Read once when the activity object is constructed, so every query on this page uses this
	 * same bean reference.
	 */
	UserInfoBean userInfo = GmcchhApplication.getInstance().getUserInfo();

	/**
	 * Kept as the raw extra, possibly null, so onClick compares the caller's value rather than the
	 * default label.
	 */
	private String backTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CalnenixDC.dcTrack("基本信息页", new String[] {"WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys",
				"screen"});
		setContentView(R.layout.activity_my_information);

		infoDao = new UserInfoDao();

		initHeader();

		initViews();

		loadInfo(true, true);
	}

	private void initViews() {
		loadingSpinner = findViewById(R.id.loading_spinner);
		notDataLayout = findViewById(R.id.notDataLlyt);
		// Here the helper swaps the whole refresh scroll view with the loader and error views, not
		// an inner content layout.
		statusHelper = new LoadingViewHelper(refreshScrollView, notDataLayout,
				loadingSpinner, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 点击重新加载
						loadInfo(true, true);
					}
				});

		this.pageCode = "gmcc001003";
	}

	/**
	 * 初始化头顶
	 */
	private void initHeader() {
		backTextView = (TextView) this.findViewById(R.id.text_header_back);
		backButton = (LinearLayout) this.findViewById(R.id.btn_header_back);
		titleTextView = (TextView) this.findViewById(R.id.text_header_title);

		backButton.setOnClickListener(this);

		backTitle = this.getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTextView.setText(R.string.title_service);
		} else {
			backTextView.setText(backTitle);
		}

		titleTextView.setText(R.string.service_infomation_title);
		listLayout = (LinearLayout) this.findViewById(R.id.listLlyt);
		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.refresh_scrollview);
		refreshScrollView.setOnRefreshListener(this);
	}

	/**
	 * 创建我的信息
	 */
	final void fillInfoRows() {
		// Called only after infoMap is set. Each key becomes the left label and its value the
		// right text, in the order the LinkedHashMap kept them, so a map with two entries gives
		// two rows from top to bottom.
		listLayout.removeAllViews();
		Iterator<String> iterator = infoMap.keySet().iterator();

		while (iterator.hasNext()) {
			String name = iterator.next();
			listLayout.addView(createInfoRow(name, infoMap.get(name)));
		}
	}

	/**
	 * 生成我的信息布局
	 */
	@SuppressLint("InflateParams")
	private View createInfoRow(String title, String description) {
		View row = LayoutInflater.from(this).inflate(
				R.layout.activity_history_bill_item, null);
		TextView titleView = (TextView) row.findViewById(R.id.leftTxtView);
		TextView descView = (TextView) row.findViewById(R.id.rightTxtView);
		titleView.setText(title);
		descView.setText(description);
		// GONE removes the arrow from the layout entirely, so it takes no space in the row.
		row.findViewById(R.id.rightImgView).setVisibility(View.GONE);
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) descView.getLayoutParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		descView.setLayoutParams(param);

		return row;
	}

	/**
	 * 查询用户基本信息
	 */
	final void loadInfo(boolean getAfterFetch, boolean showLoading) {
		if (showLoading) {
			statusHelper.showLoading();
		}
		CalnenixDC.dcTrack("基本信息", new String[] {"WT.rh_cgn", "服务", "WT.rh_cgs", "基本信息",
				"WT.si_n", "基本信息", "WT.si_x", "20", "WT.ev", "view", "WT.sys",
				"product"});
		infoDao.query(getAfterFetch, GmcchhApplication.getInstance().getSessionId(),
				new HttpListener<LinkedHashMap<String, String>>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onResultGot(LinkedHashMap<String, String> result,
											int stateCode, String message) {
						refreshScrollView.onRefreshComplete();
						// Only a null map counts as a failure. An empty map still switches to
						// content, just with no rows.
						if (result != null) {
							statusHelper.showContent();
							infoMap = result;
							fillInfoRows();
						} else {
							// When rows are already shown, a failure is silent: the old rows stay
							// and no message appears.
							if (!statusHelper.isContentShown()) {
								statusHelper.showError();
							}
						}
					}
				}, userInfo.getNumberAscription(), userInfo.getNumber(),
				userInfo.getCardtype());

	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.btn_header_back:

				// Calling equals on the constant handles a null backTitle when no extra was
				// passed.
				if ("首页".equals(backTitle)) {
					CalnenixDC.dcTrack("首页", new String[] {"WT.ev", "click", "WT.sys", "button",
							"WT.pagetitle", "号码资料"});
				} else {
					CalnenixDC.dcTrack("返回", new String[] {"WT.ev", "click", "WT.sys", "button",
							"WT.pagetitle", "号码资料"});
				}

				finish();
				break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
		infoDao.cancel();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Keeps the current rows on screen; the result callback stops the refresh indicator.
		loadInfo(false, false);
	}

}
