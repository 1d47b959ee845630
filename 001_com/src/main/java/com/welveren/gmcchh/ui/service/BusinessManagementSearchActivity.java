/*
 * Provides a keyword search over business items. The user types in the edit text and presses the
 * search button, Enter or the search key, which sends a JSON request through
 * BusinessManagementSearchDao with a SearchResultCallback bound to this activity. Rows are shown
 * in a ListView backed by a BusinessSubTypeAdapter, and tapping a row turns that row's bean into
 * an intent passed to IntentRouter. onCreate must find views first, then set up data, then bind
 * listeners, since each later step uses the views found earlier. The soft keyboard is asked for
 * during setup and hidden when leaving through the back area or on destroy.
 */
package com.welveren.gmcchh.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity2;
import adapter.BusinessSubTypeAdapter;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.gmcchh.core.daos.BusinessManagementSearchDao;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.gmcchh.widget.CleanableEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 类名称：业务搜索界面
 */
public class BusinessManagementSearchActivity extends BaseActivity2 implements
		View.OnClickListener, View.OnKeyListener, AdapterView.OnItemClickListener {

	private LinearLayout breakLayout;
	private CleanableEditText searchEditText;
	private TextView searchButton;
	BusinessSubTypeAdapter adapter;

	private ListView resultList;

	private InputMethodManager inputMethodManager;

	private BusinessManagementSearchDao searchDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_management_search_layout);
		initViews();
		initData();
		bindListeners();
	}

	private void initViews() {
		findViews();
		findListView();
	}

	private void findViews() {
		breakLayout = (LinearLayout) findViewById(R.id.break_layout);
		searchEditText = (CleanableEditText) findViewById(R.id.search_et);
		searchButton = (TextView) findViewById(R.id.search_btn);
	}

	private void findListView() {
		resultList = (ListView) findViewById(R.id.lvSearchDatas);
	}

	private void initData() {
		initServices();
		requestSearchFocus();
		setupAdapter();
	}

	private void initServices() {
		// Fetched once here and reused by goBack and onDestroy to hide the keyboard, so those
		// paths rely on this field having been set during onCreate.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(searchEditText, 0);
		searchDao = new BusinessManagementSearchDao();
		adapter = new BusinessSubTypeAdapter(this, null);
	}

	private void requestSearchFocus() {
		searchEditText.requestFocus();
	}

	private void setupAdapter() {
		// onItemClick reads beans from this adapter field by position, so the list and the field
		// must refer to the same instance.
		adapter = new BusinessSubTypeAdapter(this, null);
		resultList.setAdapter(adapter);
	}

	private void bindListeners() {
		bindClickListeners();
		bindItemListener();
	}

	private void bindClickListeners() {
		breakLayout.setOnClickListener(this);
		// Clicks on the edit text reach onClick but fall to the default case and do nothing; only
		// the key listener starts a search from it.
		searchEditText.setOnClickListener(this);
		searchEditText.setOnKeyListener(this);
		searchButton.setOnClickListener(this);
	}

	private void bindItemListener() {
		resultList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.break_layout:
			goBack();
			break;
		case R.id.search_btn:
			doSearch();
			break;
		default:
			break;
		}
	}

	private void goBack() {
		// The edit text's window token identifies the window whose keyboard is closed, and this
		// happens before finish so the keyboard does not linger.
		inputMethodManager.hideSoftInputFromWindow(
				searchEditText.getWindowToken(), 0);
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BusinessManagementSubTypeBean item = (BusinessManagementSubTypeBean) adapter
				.getItem(position);

		Intent intent = new Intent();
		// URL rows open the web view action with the row's url, channel id and power; other rows
		// open the detail action keyed by the row's code. For a row named X the web title becomes
		// "业务办理-X".
		if (item.isUrlobj()) {
			// url项
			intent.setAction("com.welveren.gmcchh.ACTION_SKIP_WAP");
			intent.putExtra("embed_code_cgn", "服务");
			intent.putExtra("embed_code_title", "业务办理-"
					+ item.getName());
			intent.putExtra("embed_code_flow", false);
			intent.putExtra("judge_login", true);
			intent.putExtra("need_share", false);
			intent.putExtra("is_need_popwindws", true);
			intent.putExtra("is_login_state", false);
			intent.putExtra("wap_url", item.getUrl());
			intent.putExtra("wap_channel_id", item.getChannelId());
			intent.putExtra("wap_power", item.getPower());
			intent.putExtra("is_need_popwindws", false);
			intent.putExtra("header_title", item.getName());
			intent.putExtra("back_title", "首页");
		} else {
			intent.setAction("com.welveren.gmcchh.BUSINESS_DETAILS");
			intent.putExtra("business_details_code",
					item.getCode());
			intent.putExtra("back_title", "搜索");
			intent.putExtra("header_title", item.getName());
		}
		IntentRouter.getInstance().startGuardedIntent(BusinessManagementSearchActivity.this, intent, true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Also run on destroy, so exits that skip goBack still close the keyboard.
		inputMethodManager.hideSoftInputFromWindow(
				searchEditText.getWindowToken(), 0);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Returning false lets the edit text still handle the key.
		if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_SEARCH) {
			doSearch();
		}
		return false;
	}

	/**
	 * 开始搜索
	 */
	private void doSearch() {
		// registerDao comes from BaseActivity2 and is called before every request, not once in
		// setup.
		registerDao(searchDao);
		// The keyword is trimmed, so input of only spaces is sent as an empty keyWord rather than
		// being rejected.
		String keyWord = searchEditText.getText().toString().trim();

		// The params go out as one JSON string, for example
		// {"keyWord":"abc","index":"1","quantity":"1000"}; HashMap does not fix key order, so the
		// order inside the string may vary.
		Map<String, Object> requestParamsMap = new HashMap<String, Object>();
		requestParamsMap.put("keyWord", keyWord);
		// 默认1000 条数据
		requestParamsMap.put("index", "1");
		requestParamsMap.put("quantity", "1000");

		searchDao.loadSearch(true, CommonUtils.toJsonString(requestParamsMap), new SearchResultCallback(
				this));
	}
}
