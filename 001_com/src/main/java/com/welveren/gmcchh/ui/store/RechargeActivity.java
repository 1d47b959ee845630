/*
 * Hosts the recharge screens as tabs that swap fragments in one container. onCreate builds the
 * header and a hidden tab host, then picks tab 0 when a url is passed in the intent and tab 1
 * otherwise. onTabSelected records the tab, shows the refresh label only for tab 0 and calls
 * showFragment. showFragment creates each tab's fragment once, caches it by tab id and replaces
 * the container's content with it. The header refresh label calls refresh on the cached web
 * fragment. loadRechargeData either sends a logged-out user to login or queries recharge info for
 * the user's number.
 */
package com.welveren.gmcchh.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity2;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.RechargeDao;
import com.welveren.gmcchh.ui.home.LoginActivity;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.calnenix.mobile.analytics.CalnenixDC;

import java.util.HashMap;

public class RechargeActivity extends BaseActivity2 implements View.OnClickListener, CustomTabHost.OnTabChangeListener {
	public static final String KEY_URL = "key_url";
	RechargeDao rechargeDao = new RechargeDao();
	private GmcchhApplication app = GmcchhApplication.getInstance();
	private WebView webView;

	/**
	 * Holds one fragment per tab id, created on first use and reused on later switches.
	 */
	private HashMap<Integer, Fragment> fragmentCache = new HashMap<Integer, Fragment>();

	/**
	 * Starts on tab 1. A non-empty KEY_URL selects tab 0 instead.
	 */
	int currentTab = 1;
	private String url = "";
	private String backTitle = "";
	private TextView titleView, backTitleView, rightTextView;
	private LinearLayout backButton;
	private ViewGroup fragmentContainer;
	CustomTabHost tabHost;

	/* UI Events */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		CalnenixDC.dcTrack("充值9.5折",new String[] { "WT.rh_cgn", "商城", "WT.rh_cgs", "充值9.5折", "WT.ev", "start", "WT.sys",
				"product", "WT.dl", "21" });

		initViews();

		// initViews must run first so tabHost exists before setCurrentTab. The url read here is
		// also the one tab 0's fragment is built with.
		url = getIntent().getStringExtra(KEY_URL);
		if (!TextUtils.isEmpty(url)) {
			currentTab = 0;
		}
		tabHost.setCurrentTab(currentTab);

	}

	/* Private Methods */
	private void initViews() {
		rightTextView = (TextView) findViewById(R.id.txtview_header_right);
		titleView = (TextView) findViewById(R.id.text_header_title);
		backTitleView = (TextView) findViewById(R.id.text_header_back);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		rightTextView.setOnClickListener(this);

		// An empty or missing back label shows "服务", but backTitle keeps the raw extra, so the
		// back-click event fires only when it is exactly "首页".
		backTitle = getIntent().getStringExtra("back_title");
		if (TextUtils.isEmpty(backTitle)) {
			backTitleView.setText("服务");
		} else {
			backTitleView.setText(backTitle);
		}

		titleView.setText("充值9.5折");
		fragmentContainer = (ViewGroup) findViewById(R.id.llyt);

		tabHost = (CustomTabHost) findViewById(R.id.tabHost);
		tabHost.setOnTabChangeListener(this);
		// The tab host is hidden, so tabs are switched through setCurrentTab.
		tabHost.setVisibility(View.GONE);
		pageCode = "GMCCAPP_001_015";
	}

	private void showFragment(int tabId) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		if (!fragmentCache.containsKey(tabId)) {
			// 没缓存，创建
			if (tabId == 0) {
				// The url is fixed into the web fragment when it is first created, and the cached
				// instance keeps it.
				fragmentCache.put(tabId, new WebRechargeFragment(url));
			} else if (tabId == 1) {
				fragmentCache.put(tabId, new RechargeFormFragment());
			} else if (tabId == 2) {
				fragmentCache.put(tabId, new RechargeRecordFragment());
			}
		}
		// For a tab id with no fragment type, such as 3, this is null and the switch below does
		// nothing, so the container keeps its current fragment.
		Fragment fragment = fragmentCache.get(tabId);

		switch (tabId) {
		case 0:
			// replace removes whatever fragment the container holds and adds this one.
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.llyt, fragment);
			fragmentTransaction.commit(); // 提交事务
			break;
		case 1:
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.llyt, fragment);
			fragmentTransaction.commit(); // 提交事务
			break;
		case 2:
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.llyt, fragment);
			fragmentTransaction.commit(); // 提交事务
			break;
		default:
			break;
		}

	}

	private void loadRechargeData() {
		if (!app.getUserInfo().isLogined()) {
			Intent intent = new Intent();
			intent.setClass(this, LoginActivity.class);
			startActivity(intent);

			// Selects the remembered tab again after starting login.
			tabHost.setCurrentTab(currentTab);
		} else {
			// A logged-in user's recharge info is queried with the session id and the user's own
			// number.
			rechargeDao.queryRechargeInfo(app.getSessionId(), new RechargeDataCallback(this), app
					.getUserInfo().getNumber());
		}

	}

	/* Interface Impl */

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			if(TextUtils.equals(backTitle, "首页")){
				CalnenixDC.dcTrack("首页",new String[] { "WT.ev", "click", "WT.sys",
						"button", "WT.pagetitle", "充值9.5折", });
			}
			
			finish();
			break;
		case R.id.txtview_header_right:
			// The refresh label is made visible only when tab 0 is selected, and tab 0's cached
			// fragment is the WebRechargeFragment this cast expects.
			WebRechargeFragment fragment = (WebRechargeFragment) fragmentCache.get(currentTab);
			if (fragment != null) {
				fragment.refresh();
			}
			break;
		}
	}

	@Override
	public void onTabSelected(int currentPos) {
		// Hidden first on every tab change; only tab 0 shows it again.
		rightTextView.setVisibility(View.GONE);
		switch (currentPos) {
		case 0:

			rightTextView.setText("刷新");
			rightTextView.setVisibility(View.VISIBLE);
			currentTab = currentPos;
			showFragment(currentPos);
			break;
		case 1:
			currentTab = currentPos;
			showFragment(currentPos);

			break;
		case 2:
		case 3:
			currentTab = currentPos;
			showFragment(currentPos);

			break;
		default:
			break;
		}
	}
}
