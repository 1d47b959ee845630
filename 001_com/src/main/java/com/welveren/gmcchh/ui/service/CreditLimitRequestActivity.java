/*
 * Shows the user's credit-limit overdraft amount and lets them apply for a temporary overdraft.
 * onCreate builds the header, the loading views and the list header, then sets an adapter and
 * starts a forced CreditLimitRequestDao load; the loading view starts visible and the main panel
 * invisible. Loaded data lives in creditInfo, which the dialogs and the apply request read. One
 * CustomAlertDialog is created lazily and shared by the apply, success and online-service dialogs,
 * and each of them resets its title, message and buttons before showing it.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CreditLimitRequestBean;
import com.welveren.gmcchh.core.daos.CreditLimitRequestDao;
import com.welveren.gmcchh.core.daos.DefaultCommonDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.thirdparty.pulltorefresh.PullToRefreshListView;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;
import com.welveren.gmcchh.widget.CustomAlertDialog;

import base.BaseActivity;
import adapter.ConversionListAdapter;

import java.util.HashMap;

public class CreditLimitRequestActivity extends BaseActivity implements
		View.OnClickListener {

	TextView reloadMessage;
	LinearLayout reloadLayout;
	View loadingView;

	private PullToRefreshListView refreshListView;
	private ConversionListAdapter listAdapter;
	private View headerView;

	TextView moneyText;
	TextView remindText;

	private CustomClipLoading loadingSpinner;
	private View applyLayout;

	private CreditLimitRequestDao creditLimitDao;
	private DefaultCommonDao overdraftDao;
	private CustomAlertDialog alertDialog;

	/**
	 * Null until a load fills it; the dialogs then show "--" for the amount, and
	 * applyTemporaryOverdraft refuses to send a request.
	 */
	CreditLimitRequestBean creditInfo;

	private View myStarLayout;
	/**
	 * Set to this in onCreate; openCallsInquiry starts its intent from it.
	 */
	Context context;
	private View backView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_credit_limit_request);
		context = this;
		initViews();
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initViews() {
		initHeader();
		initLoadingViews();
		initListViews();
	}

	private void initLoadingViews() {
		loadingView = findViewById(R.id.loading_container_ref);
		loadingSpinner = (CustomClipLoading) findViewById(R.id.loading_spinner);
		// Starting state: the loading view is shown and the reload prompt is hidden until a load
		// needs it.
		loadingView.setVisibility(View.VISIBLE);

		reloadLayout = (LinearLayout) findViewById(R.id.txt_reload);
		reloadLayout.setVisibility(View.GONE);
		reloadMessage = (TextView) findViewById(R.id.reload_message);

		loadingView.setOnClickListener(this);
		reloadLayout.setOnClickListener(this);
	}

	private void initHeader() {
		backView = findViewById(R.id.btn_header_back);
		backView.setOnClickListener(this);

		((TextView) findViewById(R.id.text_header_back)).setText("返回");
		((TextView) findViewById(R.id.text_header_title))
				.setText("信用额度透支服务");
	}

	private void initListViews() {

		refreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		headerView = LayoutInflater.from(this).inflate(
				R.layout.activity_credit_limit_head, null);
		moneyText = (TextView) headerView.findViewById(R.id.money_tv);
		remindText = (TextView) headerView.findViewById(R.id.remind_tv);
		refreshListView.addHeaderView(headerView);

		applyLayout = findViewById(R.id.apply_rly);
		applyLayout.setOnClickListener(this);

		myStarLayout = findViewById(R.id.my_star_lly);
		myStarLayout.setOnClickListener(this);

		mainPanel = findViewById(R.id.main_pannel);
		// Hidden at start while the loading view is showing.
		mainPanel.setVisibility(View.INVISIBLE);
	}
	View mainPanel;
	
	private void loadData() {
		// The adapter is set before the request starts, so the list has one when results arrive.
		setupAdapter();
		loadCreditInfo();
	}

	private void setupAdapter() {
		listAdapter = new ConversionListAdapter();
		refreshListView.setAdapter(listAdapter);
	}

	private void loadCreditInfo() {
		// A new DAO is made on every load or retry, with forceRefresh set to true.
		creditLimitDao = new CreditLimitRequestDao();
		creditLimitDao.forceRefresh = true;
		creditLimitDao.loadData(new CreditLimitCallback(this));
	}

	final void applyTemporaryOverdraft() {
		// Needs both the loaded bean and a non-null overdraft amount; otherwise it shows a long
		// toast and stops.
		if (creditInfo == null || creditInfo.getCanOverdraft() == null) {
			ToastUtils
					.showLongToast("非常抱歉，您暂时没有可透支信用额度。详情可咨询在线客服。");
			return;
		}
		registerDao(overdraftDao);
		// A fresh DAO per request, whose cacheKey carries the serialized map holding the overdraft
		// amount as the request body.
		overdraftDao = new DefaultCommonDao();
		overdraftDao.forceRefresh = true;
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("overdraft", creditInfo.getCanOverdraft());
		overdraftDao.cacheKey = CommonUtils.toJsonString(map);
		overdraftDao.loadData(new CreditRequestCallback(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both ids share one retry path: restore the loading state, then reload the credit info.
		case R.id.loading_container:
		case R.id.txt_reload:
			showLoadingState();
			loadCreditInfo();
			break;
		case R.id.apply_rly:
			showApplyDialog();
			break;
		case R.id.my_star_lly:
			Intent intent = new Intent("com.welveren.gmcchh.MY_STAR_ACTIVITY");
			IntentRouter.getInstance().startGuardedIntent(
					CreditLimitRequestActivity.this, intent, true);
			break;
		case R.id.btn_header_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void showLoadingState() {
		reloadLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		reloadMessage.setVisibility(View.GONE);
	}

	/**
	 * Confirmation dialog with two buttons. The phone number falls back to an empty string when
	 * there is no user info.
	 */
	private void showApplyDialog() {
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(this);
		}
		alertDialog.setTitle("临时透支额度");
		alertDialog.centerMessage();
		String message = "您将申请"
				+ (creditInfo == null ? "--" : creditInfo.getCanOverdraft())
				+ "元临时透支额度，请确认现登录的为您本机号码：\n"
				+ (GmcchhApplication.getInstance().getUserInfo() == null ? ""
						: GmcchhApplication.getInstance().getUserInfo()
								.getNumber()) + "？";
		SpannableString phoneSpannableString = new SpannableString(message);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		// Colours the amount and "元" red: with amount "50", "申请" sits at 2 so the span starts at
		// 4, and "元临时" sits at 6 so the exclusive end is 7, covering "50元".
		phoneSpannableString.setSpan(span,
				message.indexOf("申请") + 2, message.indexOf("元临时") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		alertDialog.setSpannableMessage(phoneSpannableString);
		alertDialog.setMiddleButtonContainerVisibility(View.VISIBLE);
		alertDialog.setLeftButton("返回", new EmptyDialogListener(this));
		alertDialog.setRightButton("确认", new CreditLimitDialogConfirmListener(
				this));
		alertDialog.show();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing calls-inquiry activity
	 * instead of stacking a new one.
	 */
	final void openCallsInquiry() {
		Intent intent = new Intent();
		intent.setAction("com.welveren.gmcchh.CALLS_INQUIRY_ACTIVITY");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		IntentRouter.getInstance().startGuardedIntent(context, intent, true);
	}

	/**
	 * Single-button dialog: the middle container is hidden and the right button leads on to calls
	 * inquiry.
	 */
	final void showSuccessDialog() {
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(this);
		}
		alertDialog.setTitle("临时透支额度");
		alertDialog.centerMessage();
		String message = "开通成功，可在48小时内使用"
				+ (creditInfo == null ? "--" : creditInfo.getCanOverdraft())
				+ "元话费透支额度~如透支额度提前用完或者48小时后你的余额小于0元，将暂停你的电话拨打、短信发送和上网功能，请及时充值缴费哦~";
		SpannableString phoneSpannableString = new SpannableString(message);
		ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
		// Same span rule: "使用" ends at 14 in the fixed prefix, so amount "50" plus "元" covers 14
		// to 16 and the end is 17.
		phoneSpannableString.setSpan(span,
				message.indexOf("使用") + 2, message.indexOf("元话费") + 1,
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		alertDialog.setSpannableMessage(phoneSpannableString);
		alertDialog.setMiddleButtonContainerVisibility(View.GONE);
		alertDialog.setRightButton("确定", new CallsInquiryOpenListener(this));
		alertDialog.show();
	}

	/**
	 * Shows the given message in plain text, with cancel and online-service buttons, and reuses
	 * the shared dialog.
	 */
	void showOnlineServiceDialog(String message) {
		if (alertDialog == null) {
			alertDialog = new CustomAlertDialog(this);
		}
		alertDialog.setTitle("提示");
		alertDialog.centerMessage();
		if (creditInfo != null) {
			creditInfo.getCanOverdraft();
		}
		alertDialog.setSpannableMessage(new SpannableString(message));
		alertDialog.setMiddleButtonContainerVisibility(View.VISIBLE);
		alertDialog.setRightButton("在线客服", new OnlineServiceDialogListener(this));
		alertDialog.setLeftButton("取消",
				new CreditLimitRequestDialogCallback(this));
		alertDialog.show();
	}
}
