/*
 * Lists the signed-in user's past monthly bills as tappable rows showing period and amount, with a
 * chart button and pull-to-refresh. onCreate builds the views, then the loader, then calls
 * loadBills. loadBills checks login and card type before asking HistoryBillDao for data through a
 * BillQueryCallback. refreshBillItems rebuilds one row per entry of bills. onRefresh reloads
 * without the cache or spinner, and onDestroy cancels the DAO.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.HistoryBillBean;
import com.welveren.gmcchh.core.daos.HistoryBillDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshScrollView;
import com.welveren.gmcchh.ui.home.LoginActivity;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.ArrayList;

/**
 * 历史账单
 */
public class HistoryBillActivity extends base.BaseActivity2 implements
		OnClickListener, PullToRefreshBase.OnRefreshListener {
	private LinearLayout infoLayout;// 显示账单列表项的父容器
	private TextView numberView;// 显示手机号码的文本框
	private TextView backTitleView;// 标题栏左侧的‘返回’文本框
	private LinearLayout backButton;// 标题栏左侧的布局，包含‘返回’的箭头和文字说明
	TextView titleView;// 标题栏中间的文本框，显示标题
	TextView chartButton;// 标题栏右侧的按钮，点击显示图表

	/**
	 * 刷新的scrollview
	 */
	PullToRefreshScrollView refreshScroll;
	private View notDataView;// 未加载到账单数据时显示的图片或文字
	private View loadingSpinner;// 加载账单数据时显示的转动图标
	/** Gmcchh项目的全局对象 **/
	GmcchhApplication app = GmcchhApplication.getInstance();
	LoadingViewHelper loader;

	HistoryBillDao billDao;
	/**
	 * refreshBillItems iterates bills, so it must be non-null before that call. The chart button
	 * passes it as an extra even when null.
	 */
	ArrayList<HistoryBillBean> bills;
	/**
	 * Replaced in initViews, so after onCreate it holds the value set there.
	 */
	private String pageId = "GMCCAPP_001_035";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history_bill);
		CalnenixDC.dcTrack("历史账单页", new String[] { "WT.rh_cgn", "服务", "WT.ev",
				"view", "WT.sys", "screen" });
		billDao = new HistoryBillDao();
		// Order matters: initLoader wraps refreshScroll, which initViews finds, and loadBills may
		// call loader.showLoading.
		initViews();
		initLoader();
		// The first load reads the cache first and shows the spinner.
		loadBills(true, true);
	}

	/**
	 * 初始化数据加载控件
	 */
	private void initLoader() {
		loadingSpinner = findViewById(R.id.loading_spinner);
		notDataView = findViewById(R.id.notDataLlyt);
		loader = new LoadingViewHelper(refreshScroll, notDataView,
				loadingSpinner, new ReloadListener(this));
	}

	/**
	 * 初始化界面组件
	 */
	private void initViews() {
		infoLayout = (LinearLayout) findViewById(R.id.infoLlyt);
		numberView = (TextView) findViewById(R.id.numberTxtView);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		titleView = (TextView) findViewById(R.id.text_header_title);
		chartButton = (TextView) findViewById(R.id.txtview_header_right);
		chartButton.setOnClickListener(this);
		chartButton.setText("图表");
		numberView.setText(app.getUserInfo().getNumber());

		// 设置标题栏左侧的文本
		String backTitle = getIntent().getStringExtra("back_title");
		// A null or empty extra falls back to a string resource for the back label.
		if (TextUtils.isEmpty(backTitle)) {
			backTitleView.setText(R.string.title_service);
		} else {
			backTitleView.setText(backTitle);
		}

		titleView.setText(R.string.service_history_bill_title);
		backButton.setOnClickListener(this);

		refreshScroll = (PullToRefreshScrollView) findViewById(R.id.refresh_scrollview);
		refreshScroll.setOnRefreshListener(this);
		this.pageId = "GMCCAPP_001_010";
	}

	/**
	 * 创建历史账单项布局
	 * 
	 * @param leftText
	 *            作为标题的字符串，如6月
	 * @param rightText
	 *            作为信息的字符串，如123.43元
	 * @param listener
	 *            添加到布局上的事件监听器
	 */
	private View createBillItem(String leftText, String rightText,
			OnClickListener listener) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.activity_history_bill_item, null);
		TextView leftView = (TextView) view.findViewById(R.id.leftTxtView);
		TextView rightView = (TextView) view.findViewById(R.id.rightTxtView);
		view.findViewById(R.id.centerTxtView).setVisibility(View.VISIBLE);

		leftView.setText(leftText);
		rightView.setText(rightText);
		view.setOnClickListener(listener);

		return view;
	}

	final void refreshBillItems() {
		// Old rows are cleared first, so repeated calls replace rows rather than add to them. Each
		// row gets its own listener bound to its bill, and the amount is shown as returned with 元
		// appended.
		infoLayout.removeAllViews();
		for (HistoryBillBean bill : bills) {
			infoLayout
					.addView(createBillItem(bill.getPeriod(),
							bill.getMouthBalance() + "元",
							new BillItemClickListener(this, bill)));
		}
	}

	/**
	 * 获取当前登录用户的历史账单列表数据，未登录时跳转到登录界面
	 */
	final void loadBills(boolean isCacheFirst, boolean isLoading) {
		// Three outcomes: logged out opens LoginActivity with a toast, a card type other than one
		// fixed brand shows a no-data message naming that type, and otherwise the query starts.
		if (app.getUserInfo().isLogined()) {
			if (app.getUserInfo().getCardtype().equals("全球通")) {
				// Pull-to-refresh passes false, so no spinner is shown over the list.
				if (isLoading) {
					loader.showLoading();
				}
				CalnenixDC.dcTrack("历史账单页",
						new String[] { "WT.rh_cgn", "服务", "WT.si_x", "1",
								"WT.ev", "view", "WT.sys", "product" });
				CalnenixDC.dcTrack("历史账单", new String[] { "WT.rh_cgn", "服务",
						"WT.rh_cgs", "历史账单", "WT.si_n", "历史账单", "WT.si_x", "20",
						"WT.ev", "view", "WT.sys", "product" });
				// isCacheFirst is true on the first load and false on refresh.
				billDao.queryHistoryBills(isCacheFirst, app.getAppContext(),
						new BillQueryCallback(this), app.getUserInfo().getNumber());
			} else {
				loader.showNoData("您好，" + app.getUserInfo().getCardtype() + "品牌不支持历史账单查询业务",
						false);
			}
		} else {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);
			ToastUtils.showToast(this, R.string.toast_login);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:// 点击标题栏左侧的‘返回’按钮
			// The tracking label depends on the current back text, so a back title of 首页 logs a
			// different event.
			if (backTitleView.getText().toString().equals("首页")) {
				CalnenixDC.dcTrack("首页", new String[] { "WT.ev", "click",
						"WT.sys", "button", "WT.pagetitle", "历史账单" });
			} else {
				CalnenixDC.dcTrack("返回", new String[] { "WT.ev", "click",
						"WT.sys", "button", "WT.pagetitle", "历史账单" });
			}
			finish();
			break;
		case R.id.txtview_header_right:// 打开图表界面
			Intent intent = new Intent();
			intent.setClass(this, HistoryBillListMapActivity.class);
			// ArrayList is Serializable, so the list travels as one extra.
			intent.putExtra("list", bills);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
		// The null check covers an onCreate that stopped before the DAO was created.
		if (billDao != null) {
			billDao.cancel();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Refresh bypasses the cache (isCacheFirst false) and skips the spinner.
		loadBills(false, false);
	}
}
