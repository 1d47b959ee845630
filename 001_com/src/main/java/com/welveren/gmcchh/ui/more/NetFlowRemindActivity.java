/*
 * Shows two toggles for daily and weekly flow reminders and keeps each one's state in shared
 * preferences under DAY_REMIND_KEY and WEEK_REMIND_KEY. onCreate resolves the header titles first,
 * then builds the views from them. Every toggle change is saved at once.
 */
package com.welveren.gmcchh.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welveren.gmcchh.R;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * 更多功能-设置-流量提醒页面
 */
public class NetFlowRemindActivity extends base.BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{

	private LinearLayout backButton;
	private TextView headerTitleView;
	private String headerTitle;
	private String backTitle;
	private ToggleButton remindDayToggle;
	private ToggleButton remindWeekToggle;
	public static final String DAY_REMIND_KEY = "net_remind_day";
	public static final String WEEK_REMIND_KEY = "net_remind_week";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_netflow_remind);
		// initTitles must come before initViews, which puts backTitle and headerTitle into the
		// header labels.
		initTitles();
		initViews();
	}

	private void initTitles() {
		Intent intent = getIntent();
		backTitle = intent.getStringExtra("back_title");
		headerTitle = intent.getStringExtra("header_title");
		// TextUtils.isEmpty covers both a missing and an empty extra, so either one gets the
		// default title.
		backTitle = TextUtils.isEmpty(backTitle) ? "设置" : backTitle;
		headerTitle = TextUtils.isEmpty(headerTitle) ? "流量提醒" : headerTitle;
	}
	
	private void initViews() {
		TextView backLabel = (TextView) findViewById(R.id.text_header_back);
		backLabel.setText(backTitle);
		backButton = (LinearLayout) findViewById(R.id.btn_header_back);
		backButton.setOnClickListener(this);
		headerTitleView = (TextView) findViewById(R.id.text_header_title);
		headerTitleView.setText(headerTitle);
		remindDayToggle = (ToggleButton) findViewById(R.id.switch1);
		remindWeekToggle = (ToggleButton) findViewById(R.id.switch2);
		// Both toggles default to off when nothing has been saved yet.
		remindDayToggle.setChecked(SharedPrefsUtil.getBoolean2(this, DAY_REMIND_KEY, false));
		remindWeekToggle.setChecked(SharedPrefsUtil.getBoolean2(this, WEEK_REMIND_KEY, false));
		// Listeners are attached after setChecked, so restoring the saved states does not fire
		// onCheckedChanged and write them straight back.
		remindDayToggle.setOnCheckedChangeListener(this);
		remindWeekToggle.setOnCheckedChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_header_back:
			CalnenixDC.dcTrack("返回", // 页面标题
					new String[] { "WT.ev", "click", "WT.sys", "button",
							"WT.pagetitle", "流量提醒" });
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Dispatches by view id: switch1 writes the day key, switch2 the week key, and any other
		// id is ignored.
		switch (buttonView.getId()) {
		case R.id.switch1:
			SharedPrefsUtil.saveBoolean(this, DAY_REMIND_KEY, isChecked);
			break;
		case R.id.switch2:
			SharedPrefsUtil.saveBoolean(this, WEEK_REMIND_KEY, isChecked);
			break;

		default:
			break;
		}
	}
}
