/*
 * Menu screen with three rows: my referrer, recommend-and-win, and gift exchange. onCreate sets
 * the header, binds the rows, creates the DAO and attaches listeners, in that order. When the user
 * is logged in, the referrer row queries the server through the DAO; otherwise it opens login. The
 * other two rows start their screens through IntentRouter. A login-success receiver is registered
 * on the first onResume and unregistered in onDestroy.
 */
package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.UserInfoBean;
import com.welveren.gmcchh.core.daos.RecommendedRegistrationDao;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import base.BaseActivity;

/**
 * 我的推荐
 */
public class MyRecommendActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout myReferrerLayout;
	private RelativeLayout recommendPrizeLayout;
	private RelativeLayout giftExchangeLayout;
	/**
	 * 请求接口
	 */
	private RecommendedRegistrationDao recommendedRegistrationDao;
	private View backButton;
	private TextView titleView;
	private TextView backTitleView;
	private String backTitle;
	/** 监听登录成功广播 **/
	private BroadcastReceiver loginReceiver = new RecommendLoginReceiver(this);
	/** 登录成功广播接收器是否已注册 **/
	private boolean loginReceiverRegistered;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_recommend_list);

		initHeader();
		initView();
		initData();
		setListeners();
	}

	/**
	 * 加载并初始化布局头
	 */
	private void initHeader() {
		backButton = findViewById(R.id.btn_header_back);
		/** 设置title显示内容 **/
		titleView = (TextView) findViewById(R.id.text_header_title);
		titleView.setText("我的推荐");
		// 设置返回按钮显示内容
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backTitle = getIntent().getStringExtra("back_title");
		// A missing or empty extra falls back to "返回".
		if (TextUtils.isEmpty(backTitle)) {
			backTitle = "返回";
		}
		backTitleView.setText(backTitle);
	}

	private void initView() {
		myReferrerLayout = (RelativeLayout) findViewById(R.id.myReferrer_rl);
		recommendPrizeLayout = (RelativeLayout) findViewById(R.id.recommendPrize_rl);
		giftExchangeLayout = (RelativeLayout) findViewById(R.id.giftExchange_rl);
	}

	private void initData() {
		recommendedRegistrationDao = new RecommendedRegistrationDao();
		/** 埋点采集数据 **/
		pageCode = "GMCCAPP_002_023";
	}

	private void setListeners() {
		backButton.setOnClickListener(this);
		myReferrerLayout.setOnClickListener(this);
		recommendPrizeLayout.setOnClickListener(this);
		giftExchangeLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A single intent carries the back title. Each row case sets its action, while the
		// referrer row returns early and never reaches the router.
		Intent intent = new Intent();
		intent.putExtra("back_title", "返回");
		switch (v.getId()) {
			case R.id.myReferrer_rl:
				queryMyReferrer();
				return;
			case R.id.recommendPrize_rl:
				intent.setAction("com.welveren.gmcchh.RecommendAndGetPrizes_510");
				break;
			case R.id.giftExchange_rl:
				intent.setAction("com.welveren.gmcchh.RECEIVE_DISCOUNT_ACTION");
				break;
			/** 头部返回按钮 **/
			case R.id.btn_header_back:
				onBackPressed();
				break;
			default:
				break;
		}
		IntentRouter.getInstance().startGuardedIntent(this, intent, true);
	}

	/**
	 * 查询我的推荐人，未登录时先跳转登录
	 */
	final void queryMyReferrer() {
		// When logged in, sends {"mobileNumber": number} as JSON, registers the DAO with the base
		// activity and shows the progress dialog before fetching. RecommendCallback receives this
		// activity.
		UserInfoBean user = GmcchhApplication.getInstance().getUserInfo();
		if (user.isLogined()) {
			Map<String, Object> params = new HashMap<>();
			params.put("mobileNumber", user.getNumber());
			String json = CommonUtils.toJsonString(params);
			registerDao(recommendedRegistrationDao);
			progressDialog.setMessage(R.string.progress_loading).show();
			recommendedRegistrationDao.fetchRecommendedRegistration(true, json, new RecommendCallback(this));
		} else {
			Intent intent = new Intent();
			intent.setAction("com.welveren.gmcchh.LOGIN");
			// Tags the login request with "我的推荐人" as the broadcast sender.
			intent.putExtra("broadcast_sender", "我的推荐人");
			startActivity(intent);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// RecommendLoginReceiver receives only the LOGIN_SUCCESS action. It is registered on the
		// first resume only and kept while paused, since the login screen sends it while this
		// screen is behind it.
		if (loginReceiverRegistered) {
			return;
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.welveren.gmcchh.LOGIN_SUCCESS");
		registerReceiver(loginReceiver, filter);
		// The flag keeps later resumes from registering the receiver a second time.
		loginReceiverRegistered = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the receiver if onResume() registered it.
		if (loginReceiverRegistered) {
			unregisterReceiver(loginReceiver);
		}
		// Clears the DAO's pending request when the screen is destroyed.
		if (recommendedRegistrationDao != null) {
			recommendedRegistrationDao.clear();
		}
	}
}
