/*
 * Runs the reminder settings screen: two rows open the balance and network-flow reminder screens
 * by intent action, and a check image toggles the daily flow reminder. That reminder's state lives
 * in shared preferences under the user's phone number plus FLOW_DATE_REMIND_SUFFIX, and each time
 * the state is read or changed, in onCreate, on each tap and in onRestart, SMSParsingService is
 * started or stopped to match. onCreate also asks FlowDayReminderDao for the day reminder through
 * a RemindSettingCallback, while the toggle button's clicks go to a ReminderToggleClickListener.
 */
package com.welveren.gmcchh.ui.service;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.daos.FlowDayReminderDao;
import com.welveren.gmcchh.core.daos.FlowDayReminderOpenOrCloseDao;
import com.welveren.gmcchh.service.SMSParsingService;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.SharedPrefsUtil;
import com.calnenix.mobile.analytics.CalnenixDC;

import base.BaseActivity;

import java.util.List;

/**
 * 设置/取消余额提醒或网络流量提醒
 * 
 */
public class RemindSettingActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Labels appended to the tracking event name in onClick.
	 */
	private static final String STATE_OPEN = "开启";
	private static final String STATE_CLOSE = "关闭";

	/** 流量 */
	private FlowDayReminderDao flowQueryDao;
	FlowDayReminderOpenOrCloseDao balanceQueryDao;

	/** 显示在标题上的文字 */
	private String settingsTitle = "我的设置";

	private TextView titleText;
	private TextView backText;
	private View backButton;

	// 内容
	private View balanceSettingView;
	private View networkSettingView;

	private String backTitle;

	ImageView flowCheckImage; // 流量

	/**
	 * Loaded once from preferences in initParams and read here only by initViews; later taps and
	 * onRestart read the preference again instead.
	 */
	private boolean flowRemindEnabled = false; // 流量提醒
	FrameLayout notificationLayout;

	ToggleButton flowRemindSwitch;
	boolean reminderReady = false;
	/**
	 * The preference key is the user's phone number followed by this suffix, so each number keeps
	 * its own flag; number 123 gives key "123_flow_date_remind".
	 */
	public static final String FLOW_DATE_REMIND_SUFFIX = "_flow_date_remind";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remind_setting);
		initParams();
		initViews();
		initQueries();
	}

	/**
	 * 初始化参数
	 */
	private void initParams() {
		backTitle = getIntent().getStringExtra("back_title");
		// Only null falls back to the default back label; an empty extra is shown as given.
		backTitle = backTitle == null ? "我的话费" : backTitle;

		flowQueryDao = new FlowDayReminderDao();
		balanceQueryDao = new FlowDayReminderOpenOrCloseDao();

		// A missing preference reads as false, so a number with no saved flag starts with the
		// reminder off.
		flowRemindEnabled = SharedPrefsUtil.getBoolean2(
				RemindSettingActivity.this,
				GmcchhApplication.getInstance().getUserInfo().getNumber()
						+ FLOW_DATE_REMIND_SUFFIX, false);
		pageCode = "GMCCAPP_001_027";
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		titleText = (TextView) findViewById(R.id.text_header_title);
		backText = (TextView) findViewById(R.id.text_header_back);
		backButton = findViewById(R.id.btn_header_back);
		titleText.setText(settingsTitle);
		backText.setText(backTitle);

		balanceSettingView = findViewById(R.id.balance_setting);
		networkSettingView = findViewById(R.id.network_setting);
		notificationLayout = (FrameLayout) findViewById(R.id.flNotificationReminder);

		backButton.setOnClickListener(this);
		balanceSettingView.setOnClickListener(this);
		networkSettingView.setOnClickListener(this);

		flowCheckImage = (ImageView) findViewById(R.id.ivFlowCheck);
		flowRemindSwitch = (ToggleButton) findViewById(R.id.switch1);
		flowCheckImage.setOnClickListener(RemindSettingActivity.this);

		// The ToggleButton has its own listener object, separate from this activity's onClick.
		flowRemindSwitch
				.setOnClickListener(new ReminderToggleClickListener(this));

		String phoneNumber = GmcchhApplication.getInstance().getUserInfo()
				.getNumber();
		// Writes back the value just read, so the preference doesn't change; the effect is to
		// start or stop the SMS service to match it.
		if (flowRemindEnabled) {
			flowCheckImage.setImageResource(R.drawable.flow_reminder_press);
			SharedPrefsUtil.saveBoolean(this, phoneNumber
					+ FLOW_DATE_REMIND_SUFFIX, true);
			startSmsService();
		} else {
			flowCheckImage.setImageResource(R.drawable.flow_reminder_unpress);
			SharedPrefsUtil.saveBoolean(this, phoneNumber
					+ FLOW_DATE_REMIND_SUFFIX, false);
			stopSmsService();
		}
	}

	/**
	 * 查询流量每日提醒
	 */
	private void initQueries() {

		/** 流量每日提醒 */
		registerDao(flowQueryDao);
		// The DAO is registered with the base class before the request, and the result goes to
		// RemindSettingCallback.
		flowQueryDao.loadDayReminder(true, "",
				new RemindSettingCallback(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_header_back:
			finish();
			break;
		case R.id.balance_setting:
			Intent balanceSettingIntent = new Intent("com.welveren.gmcchh.BALANCE_REMIND");
			balanceSettingIntent.putExtra("back_title", settingsTitle);
			// Both rows pass settingsTitle as the next screen's back label and open it by action
			// string through IntentRouter.
			IntentRouter.getInstance().startGuardedIntent(this,
					balanceSettingIntent, true);
			break;
		case R.id.network_setting:
			Intent networkSettingIntent = new Intent("com.welveren.gmcchh.NETFLOW_REMIND");
			networkSettingIntent.putExtra("back_title", settingsTitle);
			IntentRouter.getInstance().startGuardedIntent(this, networkSettingIntent, true);
			break;
		case R.id.ivFlowCheck:
			String phoneNumber = GmcchhApplication.getInstance().getUserInfo()
					.getNumber();

			// The current state comes from preferences, not from the image or the field, and is
			// then inverted: on becomes off and stops the service, off becomes on and starts it.
			boolean isFlowRemindEnabled = SharedPrefsUtil.getBoolean2(
					RemindSettingActivity.this, phoneNumber
							+ FLOW_DATE_REMIND_SUFFIX, false);

			if (isFlowRemindEnabled) {
				flowCheckImage.setImageResource(R.drawable.flow_reminder_unpress);
				SharedPrefsUtil.saveBoolean(RemindSettingActivity.this,
						phoneNumber + FLOW_DATE_REMIND_SUFFIX, false);
				stopSmsService();
			} else {
				flowCheckImage.setImageResource(R.drawable.flow_reminder_press);
				SharedPrefsUtil.saveBoolean(RemindSettingActivity.this,
						phoneNumber + FLOW_DATE_REMIND_SUFFIX, true);
				startSmsService();
			}

			// previousState is picked from the state before this toggle: STATE_OPEN when the reminder was on
			// and has just been turned off.
			String previousState = isFlowRemindEnabled ? STATE_OPEN : STATE_CLOSE;
			CalnenixDC.dcTrack("流量每日提醒-" + previousState, new String[] { "WT.pagetitle",
					"我的设置", "WT.ev", "click", "WT.sys", "button" });

			break;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		String phoneNumber = GmcchhApplication.getInstance().getUserInfo()
				.getNumber();
		// Reading the preference again picks up any change made while the activity was stopped,
		// then the image and the service follow it; the save writes the same value back.
		boolean isFlowRemindEnabled = SharedPrefsUtil.getBoolean2(
				RemindSettingActivity.this, phoneNumber
						+ FLOW_DATE_REMIND_SUFFIX, false);

		if (isFlowRemindEnabled) {
			startSmsService();
			flowCheckImage.setImageResource(R.drawable.flow_reminder_press);
			SharedPrefsUtil.saveBoolean(RemindSettingActivity.this, phoneNumber
					+ FLOW_DATE_REMIND_SUFFIX, true);
		} else {
			stopSmsService();
			flowCheckImage.setImageResource(R.drawable.flow_reminder_unpress);
			SharedPrefsUtil.saveBoolean(RemindSettingActivity.this, phoneNumber
					+ FLOW_DATE_REMIND_SUFFIX, false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both DAOs are cleared when the activity is destroyed.
		if (flowQueryDao != null) {
			flowQueryDao.clear();
		}
		if (balanceQueryDao != null) {
			balanceQueryDao.clear();
		}
	}

	private void startSmsService() {
		// Starts the service only when it isn't already listed as running, so repeated syncs send
		// no extra start requests.
		if (!isSmsServiceRunning()) {
			Intent intent = new Intent(RemindSettingActivity.this,
					SMSParsingService.class);
			startService(intent);
		}
	}

	/**
	 * Stops the SMS parsing service.
	 */
	final void stopSmsService() {
		// Stops the service only when it is listed as running.
		if (isSmsServiceRunning()) {
			Intent intent = new Intent(RemindSettingActivity.this,
					SMSParsingService.class);
			stopService(intent);
		}
	}

	private boolean isSmsServiceRunning() {
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service; the match is on SMSParsingService's
		// full class name, and a null or empty list counts as not running.
		List<ActivityManager.RunningServiceInfo> services = am
				.getRunningServices(Integer.MAX_VALUE);
		if (services != null && services.size() > 0) {
			for (int i = 0; i < services.size(); i++) {
				if (TextUtils.equals(services.get(i).service.getClassName(),
						SMSParsingService.class.getName())) {
					return true;
				}
			}
		}
		return false;
	}

}
