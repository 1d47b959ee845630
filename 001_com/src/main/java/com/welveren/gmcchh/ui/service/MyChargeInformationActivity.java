/*
 * Shows the user's phone balance as label/value rows, loading it at start, on a retry tap and on
 * pull-to-refresh. onCreate looks up the header and content views, and loadBalance then asks
 * BalanceDao for a BalanceBean. Its callback stores the bean in balance, and fillBalanceRows
 * rebuilds the rows from it. LoadingViewHelper switches between the loading spinner, the content
 * layout and the error layout, while pull-to-refresh reloads without the loading page. initHeader
 * must run before initViews, because the helper is built from contentLayout, which initHeader
 * looks up.
 */
package com.welveren.gmcchh.ui.service;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BalanceBean;
import com.welveren.gmcchh.core.daos.BalanceDao;
import com.welveren.gmcchh.core.daos.HttpListener;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshBase;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshScrollView;
import com.welveren.gmcchh.ui.store.RechargeActivity;
import com.welveren.gmcchh.util.LoadingViewHelper;
import com.welveren.mobile.util.ToastUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 我的话费
 *
 */
public class MyChargeInformationActivity extends BaseActivity2 implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener {
	// ------------顶部模块--------------------//

	TextView titleTextView;

	private TextView backTextView;

	private LinearLayout backButton;

	// ------------内容模块--------------------//

	// 显示提示
	LoadingViewHelper statusHelper;

	PullToRefreshScrollView refreshScrollView;

	private RelativeLayout contentLayout;
	private LinearLayout listLayout;

	private Button rechargeButton;

	/**
	 * Last successful result. It stays null until the first query succeeds, and fillBalanceRows
	 * draws nothing while it is null.
	 */
	BalanceBean balance;

	// 加载中和错误页面提示
	private View loadingSpinner, notDataLayout;

	/**
	 * Created in onCreate and cancelled in onDestroy; every balance query goes through this one
	 * instance.
	 */
	BalanceDao balanceDao;

	GmcchhApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mychargeinfo);

		balanceDao = new BalanceDao();

		application = GmcchhApplication.getInstance();

		initHeader();

		// balance is still null at this point, so this call adds no rows; rows appear only after
		// the query callback stores a result.
		fillBalanceRows();

		// Must follow initHeader: the status helper is built around contentLayout, which
		// initHeader looks up.
		initViews();

		loadBalance(true, true);
		// The string array is read as alternating key/value pairs for the analytics event.
		CalnenixDC.dcTrack("我的话费页", new String[] {"WT.rh_cgn", "服务", "WT.ev", "view", "WT.sys",
				"screen"});
	}

	private void initViews() {
		loadingSpinner = findViewById(R.id.loading_spinner);
		notDataLayout = findViewById(R.id.notDataLlyt);
		// On the error page, the helper's retry listener reruns the full load with the loading
		// page shown.
		statusHelper = new LoadingViewHelper(contentLayout, notDataLayout,
				loadingSpinner, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 点击重新加载
						loadBalance(true, true);
					}
				});
	}

	/**
	 * 初始化头顶
	 */
	private void initHeader() {
		backTextView = (TextView) this.findViewById(R.id.text_header_back);
		backButton = (LinearLayout) this.findViewById(R.id.btn_header_back);
		titleTextView = (TextView) this.findViewById(R.id.text_header_title);

		backButton.setOnClickListener(this);

		// The caller passes its own title as back_title. An absent or empty extra falls back to
		// the service title.
		String titleBack = this.getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(titleBack)) {
			backTextView.setText(R.string.title_service);
		} else {
			backTextView.setText(titleBack);
		}

		titleTextView.setText(R.string.service_my_charge_title);

		contentLayout = (RelativeLayout) this
				.findViewById(R.id.showContentLayout);
		listLayout = (LinearLayout) this.findViewById(R.id.listLlyt);
		rechargeButton = (Button) this
				.findViewById(R.id.btn_mychargeinfo_recharge);
		rechargeButton.setOnClickListener(this);

		refreshScrollView = (PullToRefreshScrollView) this
				.findViewById(R.id.refresh_scrollview);
		refreshScrollView.setOnRefreshListener(this);
	}

	/**
	 * 查询账户余额
	 */
	final void loadBalance(boolean getAfterFetch, boolean showLoading) {
		// Pull-to-refresh passes false, so the current rows stay visible while the scroll view
		// shows its own indicator.
		if (showLoading) {
			statusHelper.showLoading();
		}
		CalnenixDC.dcTrack("我的话费", new String[] {"WT.rh_cgn", "服务", "WT.rh_cgs", "我的话费",
				"WT.si_n", "我的话费", "WT.si_x", "20", "WT.ev", "view",
				"WT.sys", "product"});
		// The session id and the user's number are read from the application singleton at call
		// time, and getAfterFetch is handed to the DAO unchanged.
		balanceDao.query(getAfterFetch, application.getSessionId(),
				new HttpListener<BalanceBean>() {
					@Override
					public void onStart() {

					}

					@Override
					public void onResultGot(BalanceBean result, int stateCode,
											String message) {
						// Called on every result, so the pull indicator stops whether or not the
						// query succeeded.
						refreshScrollView.onRefreshComplete();
						if (result != null && result.isSuccess()) {
							statusHelper.showContent();
							balance = result;
							fillBalanceRows();
						} else {
							// Failure handling depends on what is on screen. With no rows yet, the
							// error page replaces the loader. With earlier rows shown, they stay
							// and a toast appears: the server's error text for an unsuccessful
							// bean, or the timeout string when no bean came back.
							if (!statusHelper.isContentShown()) {
								statusHelper.showError();
							} else {
								if (result != null && !result.isSuccess()) {
									ToastUtils.showToast(MyChargeInformationActivity.this,
											result.getWsgwErrorDesc());
								} else {
									ToastUtils.showToast(MyChargeInformationActivity.this,
											R.string.loading_timeout);
								}
							}
						}
					}
				}, application.getUserInfo().getNumber());
	}

	/**
	 * 添加我的话费
	 */
	final void fillBalanceRows() {
		if (balance != null) {
			// Rows are rebuilt from scratch on each success, so repeated refreshes never stack
			// duplicate rows.
			listLayout.removeAllViews();
			// The user's card type picks the layout. The literal type checked here gets nine rows,
			// including credit and monthly figures; any other type gets six rows, ending with the
			// next settlement date and the query date.
			if (application.getUserInfo().getCardtype()
					.equals("全球通")) {
				// 全球通用户显示以下字段
				listLayout.addView(createInfoRow("手机号码", application.getUserInfo()
						.getNumber()));
				listLayout.addView(createInfoRow("基本账户余额",
						balance.getBasicBalance()));
				listLayout.addView(createInfoRow("赠送账户余额",
						balance.getPresenterBalance()));
				listLayout.addView(createInfoRow("当前所有账户余额",
						balance.getAllBalance()));
				listLayout.addView(createInfoRow("当月可用余额",
						balance.getThisMouthUsableAllBalance()));
				listLayout.addView(createInfoRow("当月实时话费",
						balance.getThisMouthBalance()));
				listLayout.addView(createInfoRow("当前可用余额",
						balance.getUsableBalance()));
				listLayout.addView(createInfoRow("全球通积分",
						balance.getCredit()));
				listLayout.addView(createInfoRow("查询日期",
						balance.getSelectDate()));
			} else {
				// 非全球通用户显示以下字段
				listLayout.addView(createInfoRow("手机号码", application.getUserInfo()
						.getNumber()));
				listLayout.addView(createInfoRow("当前账户余额",
						balance.getAllBalance()));
				listLayout.addView(createInfoRow("基本账户余额",
						balance.getBasicBalance()));
				listLayout.addView(createInfoRow("赠送账户余额",
						balance.getPresenterBalance()));
				listLayout.addView(createInfoRow("下次月结日",
						balance.getNextDate()));
				listLayout.addView(createInfoRow("查询日期",
						balance.getSelectDate()));
			}
		}
	}

	@SuppressLint("InflateParams")
	private View createInfoRow(String title, String description) {
		// Inflated with no parent, hence the lint suppression; the caller adds the returned row to
		// listLayout.
		View row = LayoutInflater.from(this).inflate(
				R.layout.activity_history_bill_item, null);
		TextView titleView = (TextView) row.findViewById(R.id.leftTxtView);
		TextView descView = (TextView) row.findViewById(R.id.rightTxtView);
		titleView.setText(title);
		descView.setText(description);
		// INVISIBLE hides the arrow but keeps its space in the row.
		row.findViewById(R.id.rightImgView).setVisibility(View.INVISIBLE);
		// The cast assumes the row layout places rightTxtView inside a RelativeLayout. The
		// non-zero subject switches the right-alignment rule on.
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) descView.getLayoutParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 1);
		descView.setLayoutParams(param);
		return row;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_header_back:
				// The event name follows the back label: the home label records a home click, and
				// any other label records a plain back click.
				if (backTextView.getText().toString().equals("首页")) {
					CalnenixDC.dcTrack("首页", new String[] {"WT.ev", "click", "WT.sys",
							"button", "WT.pagetitle", "我的话费信息"});
				} else {
					CalnenixDC.dcTrack("返回", new String[] {"WT.ev", "click", "WT.sys",
							"button", "WT.pagetitle", "我的话费信息"});
				}
				finish();
				break;
			case R.id.btn_mychargeinfo_recharge:
				// 跳转到充值页面
				CalnenixDC.dcTrack("立即充值", new String[] {"WT.ev", "click", "WT.sys", "button",
						"WT.pagetitle", "我的话费"});
				CalnenixDC.dcTrack("我的话费页-》立即充值", new String[] {"WT.rh_cgn", "服务", "WT.ev", "view",
						"WT.sys", "screen"});
				Intent intent = new Intent();
				intent.setClass(MyChargeInformationActivity.this,
						RechargeActivity.class);
				// The recharge screen receives this page's title as its back label, under the same
				// back_title key this page reads.
				intent.putExtra("back_title", titleTextView.getText()
						.toString());
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cleanUp();
		// Cancels the DAO's query after the base-class cleanUp while the page is being destroyed.
		balanceDao.cancel();
	}

	@Override
	public void onRefresh(PullToRefreshBase refreshView) {
		// Neither flag is set. The current rows stay on screen, and a failure then shows a toast
		// instead of the error page.
		loadBalance(false, false);
	}
}
