/*
 * Shows the user's shake-game prize history on two pager pages switched by a tab host, with back
 * and refresh in the header. onCreate builds the views, then the pager, which also starts the
 * first load, then the listeners. Records arrive through WinningRecordCallback, and tab, back and
 * refresh clicks go to their own listener classes. The DAO is created in initViews and cleared on
 * destroy.
 */
package com.welveren.gmcchh.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.flowrate.WinningRecordPagerAdapter;

import base.BaseActivity3;

import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.WinningRecordMigrationDao;
import com.welveren.gmcchh.thirdparty.pulltorefresh.CustomClipLoading;
import com.welveren.gmcchh.widget.CustomTabHost;
import com.welveren.gmcchh.widget.MyNotChangeViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 摇一摇奖品历史记录查询
 *
 */
public class WinningRecordActivity extends BaseActivity3 {
	/** 中奖记录页面 **/
	CustomTabHost tabHost;
	MyNotChangeViewPager viewPager;
	/** 每一页数据 **/
	private List<View> pageViews = new ArrayList<View>();
	/** 页面Adapter **/
	WinningRecordPagerAdapter pagerAdapter;
	private TextView headerBackText, headerTitleText, headerRefreshText;
	private WinningRecordMigrationDao winningRecordDao;
	/** 加载框 **/
	CustomClipLoading loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_winning_record_layout);
		// initViews must run first, because initVP uses viewPager and, through loadWinningRecords,
		// the DAO created there.
		initViews();
		initVP();// 初始化ViewPager
		initListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (winningRecordDao != null)
			winningRecordDao.clear();
	}

	private void initViews() {
		tabHost = (CustomTabHost) findViewById(R.id.ctWinningRecord);
		viewPager = (MyNotChangeViewPager) findViewById(R.id.vpWinningRecord);
		headerBackText = (TextView) findViewById(R.id.text_header_back);
		String backTitle = getIntent().getStringExtra("back_title");
		// Falls back to "摇一摇" when the caller passes no back title.
		backTitle = backTitle == null ? "摇一摇" : backTitle;
		headerBackText.setText(backTitle);
		headerTitleText = (TextView) findViewById(R.id.text_header_title);
		headerTitleText.setText("历史奖品查询");
		headerRefreshText = (TextView) findViewById(R.id.txtview_header_left_second);
		headerRefreshText.setVisibility(View.VISIBLE);
		headerRefreshText.setText("刷新");

		winningRecordDao = new WinningRecordMigrationDao();
		loadingView = (CustomClipLoading) findViewById(R.id.ccLoading);
	}

	private void initVP() {
		// Two pages, each with one inflated view, handed to the adapter in order.
		int size = 2;
		for (int i = 0; i < size; i++) {
			View view = LayoutInflater.from(this).inflate(R.layout.activity_winning_record_vp_item_layout, null);
			pageViews.add(view);
		}
		pagerAdapter = new WinningRecordPagerAdapter(this, pageViews, null, 0);
		viewPager.setAdapter(pagerAdapter);

		// The first load is issued here, before the listeners are attached.
		loadWinningRecords();
		pageCode = "GMCCAPP_001_006";
	}

	private void initListeners() {
		tabHost.setOnTabChangeListener(new WinningTabListener(this));
		headerBackText.setOnClickListener(new CloseClickListener(this));
		headerRefreshText.setOnClickListener(new ReloadClickListener(this));
	}

	/** 加载中奖历史记录 **/
	final void loadWinningRecords() {
		// Sends an empty request string with the flag set to true, and the reply goes to
		// WinningRecordCallback.
		winningRecordDao.loadRecords(true, "", new WinningRecordCallback(this));
	}
}
