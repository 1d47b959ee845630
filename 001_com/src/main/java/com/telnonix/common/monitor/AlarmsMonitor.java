/*
 * Singleton that schedules repeating AlarmManager broadcasts aimed at AlarmReceiver, each keyed by
 * an action string, and maps each action to a Runnable. notifyAlarm looks up the Runnable for an
 * action and posts it to a main-thread Handler. The public add methods store the Runnable first,
 * then cancel and reschedule the alarm for that action. cancelAlarm rebuilds a matching
 * PendingIntent to remove the alarm. localStart and localStop, inherited from AbsMonitor, start
 * the default alarm set and cancel every mapped action plus one fixed upload action.
 */
package com.telnonix.common.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.telnonix.airrunner.sensor.utils.TimeUtils;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.AlarmReceiver;

import java.util.HashMap;
import java.util.Set;

/**
 * @Description : 定时管理器，用于管理定时执行的任务，利用AlarmManager设置定时任务，用于定期执行
 */
public class AlarmsMonitor extends AbsMonitor {
	/**
	 * updatemanage
	 */
	public static final String ALARM_BROADCAST_CHECK_UPDATE = "airrunner.sensor.simple.ALARM_CHECK_UPDATE";

	public static final String ALARM_BROADCAST_DOWNLOAD = "airrunner.sensor.simple.ALARM_DOWNLOAD";

	/**
	 * 短信发送校正时胡alarm tag,用于在定时过程中取消定时
	 */
	public static final String SMS_TRAFFIC_CORRECT = "sms_traffic_correct";

	/**
	 * 发送短信流量消息广播
	 */
	public static final String ALARM_BROADCAST_SEND_SMS_TRAFFIC = "airrunner.sensor.simple.ALARM_SEND_SMS_TRAFFIC";

	/**
	 * 流量定时报告
	 */
	public static final String ALARM_BROADCAST_TRAFFIC_REPORT = "airrunner.sensor.simple.ALARM_TRAFFIC_REPORT";

	/**
	 * 流量跨天报告
	 */
	public static final String ALARM_BROADCAST_NEW_DAY = "airrunner.sensor.simple.ALARM_NEW_DAY";
	/**
	 * airrunner.sensor.simple.COLLECT_DEVICE_INFO
	 */
	public static final String ALARM_BROADCAST_COLLECT_DEVICE_INFO = "airrunner.sensor.simple.COLLECT_DEVICE_INFO";

	public static final String ALARM_BROADCAST_TRAFFIC_REPORT_EACHWEEK = "airrunner.sensor.simple.ALARM_TRAFFIC_REPORT_EACHWEEK";

	/**
	 * 注册失败后重试策略的定时器
	 */
	public static final String ALARM_BROADCAST_RESGIST_FAIL_RETRY = "airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY";

	public static final String ALARM_BROADCAST_AUTO_GETCELL = "airrunner.sensor.simple.ALARM_AUTO_CELL";
	/**
	 * 后台主动扫描
	 */
	public static final String ALARM_BROADCAST_AUTO_SCAN = "airrunner.sensor.simple.AUTO_SCAN";

	/**
	 * 单例模式
	 */
	private static AlarmsMonitor instance = null;

	private AlarmManager am;

	/**
	 * One Runnable per action; a later put for the same action replaces the earlier Runnable.
	 */
	private HashMap<String, Runnable> mActionMap;

	Context context;

	/** 主线程handler，用于执行 回调 */
	private Handler mHandler;

	/**
	 * Not synchronized, and only the context from the first call is kept; later contexts are
	 * ignored.
	 */
	public static AlarmsMonitor getInstance(Context context) {
		if (instance == null) {
			instance = new AlarmsMonitor(context);
		}
		return instance;
	}

	/**
	 * 获取单例实例
	 * 
	 * @return
	 */
	public static AlarmsMonitor getInstance() {
		// Returns null until the Context overload has run at least once.
		return instance;
	}

	/**
	 * 私有化构造方法
	 */
	private AlarmsMonitor(Context context) {
		this.context = context;
		am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		// Bound to the main looper, so mapped Runnables always run on the main thread.
		mHandler = new Handler(context.getMainLooper());
		initActionMap();
	}

	private void initActionMap() {
		mActionMap = new HashMap<String, Runnable>();
	}

	private void alarm() {
		addCheckUpdateAlarm();

	}

	private void canelAlarms() {
		// This action is cancelled by name even though it never goes into the map.
		cancelAlarm("airrunner.sensor.simple.ALARM_UPLOAD");
		Set<String> actions = mActionMap.keySet();
		for (String action : actions) {
			cancelAlarm(action);
		}
	}

	/**
	 * @Description : 添加发送流量短信定时广播,每一天发送一次
	 */
	private void addSendSmsTrafficAlarm() {
		addAlarmWakeup(
				TimeUtils.getDayBeginTime(System.currentTimeMillis()),
				AlarmManager.INTERVAL_DAY,
				ALARM_BROADCAST_SEND_SMS_TRAFFIC,
				new Runnable() {

					@Override
					public void run() {
					}
				});
	}

	/**
	 * @Description : 後台自動啓動 獲取定位
	 */
	private void addAutoGetCell() {
		// First firing is 60000 ms (one minute) from now, then once an hour.
		addAlarmWakeup(System.currentTimeMillis() + 60000,
				AlarmManager.INTERVAL_HOUR, ALARM_BROADCAST_AUTO_GETCELL,
				new Runnable() {

					@Override
					public void run() {
					}
				});

	}

	private void addCheckUpdateAlarm() {
	}

	/**
	 * add alarm
	 * 
	 * @param startTriggerTime
	 * @param Interval
	 * @param action
	 * @param isWakeUp
	 */
	private void addAlarm(long startTriggerTime, long Interval, String action,
			boolean isWakeUp) {
		// Clears any existing schedule for this action before setting the new one.
		cancelAlarm(action);
		Intent intent = new Intent(
				context, AlarmReceiver.class);
		intent.setAction(action);
		// Request code 0 and flags 0 for every action: PendingIntents match on the intent's action
		// and component, so each action gets its own alarm and cancelAlarm can find it by building
		// the same intent.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
				intent, 0);
		// RTC_WAKEUP wakes the device at the trigger time; RTC waits until the device is awake.
		// Both take wall-clock milliseconds.
		am.setRepeating(isWakeUp ? AlarmManager.RTC_WAKEUP
				: AlarmManager.RTC, startTriggerTime, Interval,
				pendingIntent);
	}

	/**
	 * add alarm
	 * 
	 * @param startTriggerTime
	 * @param Interval
	 * @param action
	 * @param isWakeUp
	 */
	public void addAlarm(long startTriggerTime, long Interval, String action,
			Runnable run, boolean isWakeUp) {
		// The Runnable is stored before scheduling, so it is in the map by the time the first
		// alarm can fire.
		mActionMap.put(action, run);
		addAlarm(startTriggerTime, Interval, action, isWakeUp);
	}

	/**
	 * add alarm
	 * 
	 * @param startTriggerTime
	 * @param Interval
	 * @param action
	 * @param run:
	 *            runnable need to run.
	 */
	public void addAlarmWakeup(long startTriggerTime, long Interval,
			String action, Runnable run) {
		mActionMap.put(action, run);
		// Only the exact action "sensor.ALARM_UPLOAD" gets a wake-up alarm. None of the class
		// constants equal it, so they are scheduled as non-waking RTC alarms.
		if (action.equals("sensor.ALARM_UPLOAD")) {
			addAlarm(startTriggerTime, Interval, action, true);
		} else {
			addAlarm(startTriggerTime, Interval, action, false);
		}
	}

	/**
	 * add alarm
	 * 
	 * @param startTriggerTime
	 * @param Interval
	 * @param action
	 * @param run:
	 *            runnable need to run.
	 */
	public void addAlarmNotWakeup(long startTriggerTime, long Interval,
			String action, Runnable run) {
		mActionMap.put(action, run);
		addAlarm(startTriggerTime, Interval, action, false);
	}

	/**
	 * cancel alarm
	 * 
	 * @param action
	 */
	public void cancelAlarm(String action) {
		Intent intent = new Intent(context,
				AlarmReceiver.class);
		intent.setAction(action);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context, 0, intent, 0);
		am.cancel(pendingIntent);
	}

	@Override
	protected boolean localStart() {
		alarm();
		return true;
	}

	@Override
	protected void localStop() {
		// Only the alarms are cancelled; mActionMap keeps its Runnables.
		canelAlarms();
	}

	/**
	 * @Description : notify alarm
	 * @param action
	 */
	public void notifyAlarm(String action) {
		// Unknown actions find no Runnable and are ignored.
		Runnable run = mActionMap.get(action);
		if (run != null) {
			mHandler.post(run);
		}
	}
}
