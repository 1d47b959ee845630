/*
 * Shows a user's recharge history on three pages, for the last one, three and six months, each a
 * pull-to-refresh list with its own adapter. onCreate builds the pages, finds views, sets titles
 * and the pager, binds listeners, then calls loadRecords(false), which shows a loading overlay and
 * asks RechargeRecordDao for data through a RechargeRecordCallback. Results and errors come back
 * through showRecordsResult and showErrorResult, which post runnables that fill the lists or call
 * showLoadError. Tapping a month tab highlights it, moves the pager and logs an analytics event,
 * and tapping the error overlay retries the load.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeRecordBean;
import com.welveren.gmcchh.core.daos.RechargeRecordDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.DeviceInfo;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;
import com.welveren.gmcchh.widget.OnlineServiceFootView;
import com.calnenix.mobile.analytics.CalnenixDC;
import com.calnenix.mobile.analytics.constant.EmbedConstant;
import com.calnenix.mobile.analytics.entity.EmbedBean;
import com.calnenix.mobile.analytics.impl.CalnenixDCHandler;

import adapter.RechargeRecordAdapter;
import adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends base.BaseActivity3 implements View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>,OnlineServiceFootView.OnlineServiceJumpListener {
	private RechargeRecordDao rechargeRecordDao;

	MyNotChangeViewPager vpContent;
	View bottomLine;// 底部线
	/**
	 * The three inflated pages in index order 0 to 2, handed to the ViewPagerAdapter; the same
	 * index keys listViews, listAdapters and listEmptys and matches ONE_MONTH, THREE_MONTH and
	 * FIVE_MONTH.
	 */
	private List<View> pages;
	ViewPagerAdapter viewPagerAdapter;

	private LinearLayout ll_noDataEmptyLayout;
	
	SparseArray<PullToRefreshListView> listViews;
	/**
	 * Empty-state views by page index, filled lazily by showEmptyView so that each page gets at
	 * most one.
	 */
	SparseArray<View> listEmptys;
	SparseArray<RechargeRecordAdapter> listAdapters;

	/**
	 * Overlay that covers the pages while loading or after an error; it is clickable, and a click
	 * reloads with the overlay shown.
	 */
	RelativeLayout rl_progress;
	private CustomClipLoading progressBar;
	
	private RelativeLayout rlOneMonth;
	private TextView tvOne;
	private ImageView ivOne;
	private RelativeLayout rlThreeMonth;
	private TextView tvThree;
	private ImageView ivThree;
	private RelativeLayout rlFiveMonth;
	private TextView tvFive;
	private ImageView ivFive;

	LinearLayout llBottomLineLayout;
	private TextView describeText;
	private OnlineServiceFootView osfOnlineService;

	private String titleStr;
	private TextView titleText;
	private String backStr;
	private TextView backText;
	private LinearLayout backButton;

	private Intent intent;
	
	private static final int ONE_MONTH = 0;
	private static final int THREE_MONTH = 1;
	/**
	 * Index 2 is the page labelled six months in selectMonthTab and showEmptyView.
	 */
	private static final int FIVE_MONTH = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_record_layout);
		// Order matters: initData must run before initTitles because initPager wraps the pages it
		// creates, and initViews must run before setTitleTexts and bindListeners, which use the
		// views it finds.
		initData();
		initViews();
		initTitles();
		bindListeners();
		loadRecords(false);
	}

	/** 初始化数据 **/
	private void initData() {
		rechargeRecordDao = new RechargeRecordDao();
		intent = this.getIntent();
		pages = new ArrayList<View>();
		listViews = new SparseArray<PullToRefreshListView>();
		listEmptys = new SparseArray<View>();
		listAdapters = new SparseArray<RechargeRecordAdapter>();
		// One page per period; each adapter starts with null data, and every list reports pulls to
		// this activity's onRefresh, so a pull on any page reloads records the same way.
		for (int i = 0; i < 3; i++) {
			View view = getLayoutInflater().inflate(R.layout.activity_recharge_record_moth_item_layout, null);
			PullToRefreshListView listView = (PullToRefreshListView) view
					.findViewById(R.id.pull_refresh_list);
			RechargeRecordAdapter adapter  = new RechargeRecordAdapter(this, null);
			listView.setAdapter(adapter);
			listView.setOnRefreshListener(this);
			pages.add(view);
			listViews.put(i, listView);
			listAdapters.put(i, adapter);
		}
	}

	/** 初始化视图 **/
	private void initViews() {
		initHeaderViews();
		initContentViews();
	}

	/** 初始化头View **/
	private void initHeaderViews() {// header
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backText = (TextView) findViewById(R.id.text_header_back);
		titleText = (TextView) findViewById(R.id.text_header_title);
	}

	/** 初始化内容View **/
	private void initContentViews() {// content
		initMonthTabViews();
		initLoadingViews();
	}

	private void initLoadingViews() {
		vpContent = (MyNotChangeViewPager) findViewById(R.id.vpContent);
		rl_progress = (RelativeLayout) findViewById(R.id.rlLonding);
		progressBar = (CustomClipLoading) findViewById(R.id.loadingDialog);
		ll_noDataEmptyLayout = (LinearLayout)findViewById(R.id.notDataLlyt);
		describeText = (TextView) findViewById(R.id.txt_describe);
	}

	/**
	 * 初始化月份头部
	 */
	private void initMonthTabViews() {
		rlOneMonth = (RelativeLayout) findViewById(R.id.rlOneMonth);
		tvOne = (TextView) findViewById(R.id.tvOne);
		ivOne = (ImageView) findViewById(R.id.ivOne);
		llBottomLineLayout = (LinearLayout) findViewById(R.id.llBottomLineLayout);
		bottomLine = findViewById(R.id.vBottomLine);
		rlThreeMonth = (RelativeLayout) findViewById(R.id.rlThreeMonth);
		tvThree = (TextView) findViewById(R.id.tvThree);
		ivThree = (ImageView) findViewById(R.id.ivThree);
		rlFiveMonth = (RelativeLayout) findViewById(R.id.rlFiveMonth);
		tvFive = (TextView) findViewById(R.id.tvFive);
		ivFive = (ImageView) findViewById(R.id.ivFive);
		osfOnlineService = (OnlineServiceFootView)findViewById(R.id.osf_onlineService);
	}

	/** 初始化标题 **/
	private void initTitles() {
		setTitleTexts();
		setPageId();
		initPager();
	}

	/** 设置标题文字 **/
	private void setTitleTexts() {
		// Intent extras override the back label and the title; a missing or empty extra falls back
		// to the default text.
		backStr = intent.getStringExtra("back_title");
		if (TextUtils.isEmpty(backStr)) {
			backStr = "返回";
		}
		backText.setText(backStr);
		titleStr = intent.getStringExtra("header_title");
		if (TextUtils.isEmpty(titleStr)) {
			titleStr = "充值记录";
		}
		titleText.setText(titleStr);
	}

	/** 设置页面ID **/
	private void setPageId() {
		pageCode = "GMCCAPP_001_014";
	}

	/** 设置pager **/
	private void initPager() {
		viewPagerAdapter = new ViewPagerAdapter(pages);
		vpContent.setAdapter(viewPagerAdapter);
		adjustPagerHeight();
	}

	/** 绑定监听器 **/
	private void bindListeners() {
		bindBackListener();
		bindMonthListeners();
		bindLoadingListener();
	}
	
	/** 绑定返回监听器 **/
	private void bindBackListener() {
		backButton.setOnClickListener(this);
	}

	/** 绑定月份监听器 **/
	private void bindMonthListeners() {
		rlOneMonth.setOnClickListener(this);
		rlThreeMonth.setOnClickListener(this);
		rlFiveMonth.setOnClickListener(this);
		osfOnlineService.setCallBack(this);
	}

	/** 绑定loading监听器 **/
	private void bindLoadingListener() {
		rl_progress.setOnClickListener(this);
	}

	/**
	 * 选中一个月
	 * 
	 * @param isSelected
	 * @param isRest
	 */
	private void setOneMonthSelected(boolean isSelected, boolean isRest) {
		// A selected tab gets blue text and a visible marker image, an unselected one grey text
		// and a hidden marker. With isRest false the other two tabs are cleared with isRest true,
		// so they don't clear each other in turn and recurse without end.
		int visible;
		String color = null;
		if (!isSelected) {
			color = "#333333";
			visible = View.GONE;
		} else {
			color = "#0085d0";
			visible = View.VISIBLE;
		}
		tvOne.setTextColor(Color.parseColor(color));
		ivOne.setVisibility(visible);
		if (!isRest) {
			setThreeMonthSelected(false, true);
			setFiveMonthSelected(false, true);
		}
	}

	/**
	 * 选中三个月
	 * 
	 * @param isSelected
	 * @param isRest
	 */
	private void setThreeMonthSelected(boolean isSelected, boolean isRest) {
		// Same rule as setOneMonthSelected, for the three-month tab.
		int visible;
		String color = null;
		if (!isSelected) {
			color = "#333333";
			visible = View.GONE;
		} else {
			color = "#0085d0";
			visible = View.VISIBLE;
		}
		tvThree.setTextColor(Color.parseColor(color));
		ivThree.setVisibility(visible);
		if (!isRest) {
			setOneMonthSelected(false, true);
			setFiveMonthSelected(false, true);
		}
	}

	/**
	 * 选中六个月
	 * 
	 * @param isSelected
	 * @param isRest
	 */
	private void setFiveMonthSelected(boolean isSelected, boolean isRest) {
		// Same rule again for the tab at index 2, whose page and empty text say six months.
		int visible;
		String color = null;
		if (!isSelected) {
			color = "#333333";
			visible = View.GONE;
		} else {
			color = "#0085d0";
			visible = View.VISIBLE;
		}
		tvFive.setTextColor(Color.parseColor(color));
		ivFive.setVisibility(visible);
		if (!isRest) {
			setOneMonthSelected(false, true);
			setThreeMonthSelected(false, true);
		}
	}

	/** 调整pager高度 **/
	private void adjustPagerHeight() {
		// getScreenSize must return exactly two values; otherwise the pager size is left as it is
		// and no layout listener is added.
		final int screenSize[] = DeviceInfo.getScreenSize(this);
		if (screenSize == null || screenSize.length != 2) {
			return;
		}
		// The sizing happens in TabIndicatorLayoutListener once the bottom line is laid out; every
		// call, including each tab switch, registers another listener on that view's tree
		// observer.
		bottomLine.getViewTreeObserver().addOnGlobalLayoutListener(new TabIndicatorLayoutListener(this,screenSize));
	}

	/** 为列表设置空数据提示页面,每个页面只创建一次 **/
	void showEmptyView(final int index, final PullToRefreshListView lv) {
		// Empty views are built once per page index; later calls for the same index do nothing,
		// even with a different list.
		final View view = listEmptys.get(index);
		if (view == null) {
			String months = "1";
			// Maps the page index to the period in the tip: index 1 gives "近3个月无充值记录哦～", and an
			// index outside 0 to 2 keeps the default "1".
			switch (index) {
			case 0:
				months = "1";
				break;
			case 1:
				months = "3";
				break;
			case 2:
				months = "6";
				break;
			}
			String noDataTip = "近" + months + "个月无充值记录哦～";
			final View emptyView = getLayoutInflater().inflate(
					R.layout.activity_recharge_record_data_empty_layout, null);
			// Clicks on the empty view go to onClick, which dispatches on the view's id.
			emptyView.setOnClickListener(this);
			final TextView noTipText = (TextView) emptyView.findViewById(R.id.tvNoRechargeRecord);
			noTipText.setText(noDataTip);
			lv.setEmptyView(emptyView);
			listEmptys.put(index, emptyView);
		}
	}

	
	@Override
	public void onClick(View v) {
		// Back closes the screen, a tap on the overlay reloads with the overlay shown, and any id
		// without its own case is handled as a month tab.
		switch (v.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.rlLonding:// 点击进度条
			loadRecords(false);
			break;

		case R.id.ll_noDataEmptyLayout:// 点击空白页面
			break;

		// The tab rows have no explicit case and land here.
		default:
			selectMonthTab(v.getId());
			break;
		}
	}

	/** 加载充值记录 **/
	private void loadRecords(boolean isFetchData) {

		/** 充值记录 */
		CalnenixDC.dcTrack("充值记录", new String[] { "WT.si_n", "充值记录", "WT.si_x", "1", "WT.ev", "event"});
		// The full-screen overlay is shown only for the first load and for retries from the
		// overlay; pull-to-refresh passes true and skips it.
		if(!isFetchData){
			showLoading();
		}
		// The callback carries isFetchData so the result handlers know which kind of load
		// finished.
		rechargeRecordDao.loadData(new RechargeRecordCallback(this, isFetchData));
	}

	/**
	 * 在主线程更新充值记录
	 * 
	 * @param bean
	 */
	void showRecordsResult(final boolean isFetchData, final RechargeRecordBean bean) {
		// new Handler() binds to the looper of the calling thread, so the update runs later on
		// that thread's queue; RechargeRecordUpdater receives the flag and the bean.
		new Handler().post(new RechargeRecordUpdater(this, isFetchData, bean));
	}
	
	/**
	 * 显示错误信息
	 * @param bean
	 */
	void showErrorResult(final boolean isFetchData, final ErrorBean bean){
		// Same posting as showRecordsResult, with the error bean handed to
		// RechargeRecordErrorRunnable.
		new Handler().post(new RechargeRecordErrorRunnable(this,isFetchData,bean));
	}

	/** 显示进度条 **/
	private void showLoading() {
		// Also hides the error layout, so a retry from the error state swaps the message for the
		// spinner.
		rl_progress.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		ll_noDataEmptyLayout.setVisibility(View.GONE);
	}

	/************************************************************ 弹出提示信息 ***************************************/
	void showLoadError(String describe) {
		// Logs the failure with status "-99" and the message as error type before showing it.
		CalnenixDC.dcTrack("充值记录", new String[] { "WT.si_n", "充值记录", "WT.si_x", "-99", "WT.ev", "event", "WT.err_type",
				describe });
		// The overlay stays visible with the spinner hidden and the error layout shown, so the
		// next tap on it retries through onClick.
		rl_progress.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		ll_noDataEmptyLayout.setVisibility(View.VISIBLE);
		// A null or empty message shows the generic failure text instead.
		if (!TextUtils.isEmpty(describe)) {
			describeText.setText(describe);
		} else {
			describeText.setText("加载失败,请稍候再试!");
		}
	}


	/**
	 * 选择月份tab
	 * 
	 * @param id
	 */
	private void selectMonthTab(int id) {
		// Defaults: an id matching none of the tabs leaves the highlights unchanged but still
		// moves to page 0 and sends an event with an empty title.
		int page = 0;
		String pageLabel = "";
		EmbedBean embedBean = new EmbedBean();
		switch (id) {
		case R.id.rlOneMonth:
			setOneMonthSelected(true, false);
			page = ONE_MONTH;
			pageLabel = "近1个月";
			break;
		case R.id.rlThreeMonth:
			setThreeMonthSelected(true, false);
			page = THREE_MONTH;
			pageLabel = "近3个月";
			break;
		case R.id.rlFiveMonth:
			setFiveMonthSelected(true, false);
			page = FIVE_MONTH;
			pageLabel = "近6个月";
			break;
		}
		// The pager size is recomputed after every switch.
		vpContent.setCurrentItem(page);
		adjustPagerHeight();
		embedBean.setTitle(pageLabel);
		embedBean.setWtPagTitle("充值记录");
		CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Each pull, on any of the three lists, reloads the whole record set with isFetchData
		// true, so no overlay appears.
		loadRecords(true);
	}

	@Override
	public void jumpOnlineServiceBefore(View v) {
		// Logs the online-service tap before the jump; the after-jump hook does nothing.
		EmbedBean embedBean = new EmbedBean();
		embedBean.setTitle("在线客服");
		embedBean.setWtPagTitle("充值记录");
		CalnenixDCHandler.getInstance().embed(EmbedConstant.EMBED_TYPE_BUTTON, embedBean);
	}
	@Override
	public void jumpOnlineServiceAfter(View v) {
		
	}
}
