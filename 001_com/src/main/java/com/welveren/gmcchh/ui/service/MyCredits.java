/*
 * Shows the logged-in number and its points balance. onCreate binds the views and sets the header
 * text, then creates the credits DAO and calls loadCredits. loadCredits hides the content and the
 * empty layout, shows the spinner and hands a CreditsLoadCallback to the request. Tapping the
 * empty layout runs it again, and onDestroy clears the DAO. The title and conversion label use
 * "M值" wording for the 动感地带 card type and points wording otherwise.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.CreditsBeanMigrationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.mobile.util.LogUtils;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity3;

public class MyCredits extends BaseActivity3 implements View.OnClickListener {
	private static final String TAG = LogUtils.getTagFor(MyCredits.class);
	private TextView numberView;
	private TextView creditsView;
	private CreditsBeanMigrationDao creditsRequest;
	private TextView titleView;
	LinearLayout contentLayout;
	LinearLayout noDataLayout;
	CustomClipLoading loadingView;
	private LinearLayout backButton;
	TextView describeView;
	/** 返回按钮旁边的返回标题 */
	private TextView backTitleView;
	/**
	 * The application instance is captured at construction; showCredits reads the user's number
	 * from it.
	 */
	private GmcchhApplication app = GmcchhApplication.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycredits);
		initViews();
		// The DAO must exist before loadCredits runs, so it is created after initViews and before
		// the first load.
		creditsRequest = new CreditsBeanMigrationDao();
		loadCredits();
	}

	private void initViews() {
		describeView = (TextView) findViewById(R.id.txt_describe);
		noDataLayout = (LinearLayout) findViewById(R.id.notDataLlyt);
		loadingView = (CustomClipLoading) this
				.findViewById(R.id.loading_spinner);
		numberView = (TextView) this
				.findViewById(R.id.txtview_mycredits_number);
		creditsView = (TextView) this
				.findViewById(R.id.txtview_mycredits_credits);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) this.findViewById(R.id.btn_header_back);
		titleView = (TextView) this.findViewById(R.id.text_header_title);
		TextView conversionButton = (TextView) findViewById(R.id.conversionTv);
		conversionButton.setOnClickListener(this);
		// A missing or empty extra falls back to the title_service string resource.
		String backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitleView.setText(R.string.title_service);
		} else {
			backTitleView.setText(backTitle);
		}
		// A logged-out user gets the points wording without any card-type check.
		if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
			// 判断是否为动感地带用户
			if (TextUtils.equals(GmcchhApplication.getInstance()
					.getUserInfo().getCardtype(), "动感地带")) {
				titleView.setText("我的M值");
				conversionButton.setText("M值兑话费/流量包");
			} else {
				titleView.setText("我的积分");
				conversionButton.setText("积分兑话费/流量包");
			}
		} else {
			conversionButton.setText("积分兑话费/流量包");
			titleView.setText("我的积分");
		}
		backButton.setOnClickListener(this);
		noDataLayout.setOnClickListener(this);
		// Shows a "querying" placeholder with the user's number until the callback supplies the
		// balance.
		showCredits("正在查询中");
		// contentLayout is bound here, and loadCredits needs it because it hides this layout
		// first.
		contentLayout = (LinearLayout) findViewById(R.id.llyt);
	}

	/**
	 * 显示号码积分
	 * 
	 * @param credits
	 */
	void showCredits(String credits) {
		numberView.setText(app.getUserInfo().getNumber());
		creditsView.setText(credits);
	}

	private void loadCredits() {
		contentLayout.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		noDataLayout.setVisibility(View.GONE);
		creditsRequest.fetchCreditsBeanMigration(true, "",
				new CreditsLoadCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (creditsRequest != null) {
			creditsRequest.clear();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_header_back:
			// Sends a click-tracking event for the back button before the screen finishes.
			CalnenixDC.dcTrack("返回", new String[]{ "WT.ev", "click", "WT.sys", "button", "WT.pagetitle", "我的积分"});
			finish();
			break;
		case R.id.notDataLlyt:
			loadCredits();
			break;
		case R.id.conversionTv:
			// Opens the conversion screen by implicit action, passing "我的积分" as its back label.
			Intent intentConversion = new Intent();
			intentConversion.putExtra("back_title", "我的积分");
			intentConversion
					.setAction("com.welveren.gmcchh.INTEGRATION_CONVERSION");
			startActivity(intentConversion);
			break;
		default:
			break;
		}
	}
}
