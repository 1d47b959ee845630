/*
 * Stores the app's feature switches, periods, flags and registered number in one SharedPreferences
 * file, "traffic_settings", opened with MODE_PRIVATE | MODE_MULTI_PROCESS on every access. Generic
 * typed getters and setters take a key and a default. The named accessors wrap them with a fixed
 * key and default, so the value returned when nothing has been saved is defined in the accessor,
 * not beside the key. Setters write with commit. Several keys, such as the share-mode and
 * opinion-history ones, have no named accessor and can only be reached through the generic
 * methods.
 */
package com.telnonix.monitorservice;

import android.content.Context;
import android.content.SharedPreferences;

public class TrafficSettingInfo {
    /**
     * Every accessor uses this file name. Changing it points them all at a different, empty file,
     * so every read returns its default.
     */
    private static final String SP_NAME = "traffic_settings";
    //注册的手机号码
    public static final String SP_KEY_PHONE_NUMBER = "phone_number_regist";
    //流量监控开关
    public static final String SP_KEY_TRAFFIC_MONITOR_SWITCH = "traffic_monitor";
    /**
     * Read by isSplashStart with a default of false.
     */
    public static final String SP_KEY_SPLASH_START = "splash_start";
    //基站监控开关
    public static final String SP_KEY_CELL_SWITCH = "cell_monitor";
    //短信流量下载成功标志
    public static final String SP_KEY_SMS_TRAFFIC_DOWNLOAD_SUCCESS = "sms_traffic_download_successs";
    //流量上传开关
    public static final String SP_KEY_TRAFFIC_UPLOAD_SWITCH = "traffic_upload";
    //流量下载成功标志
    public static final String SP_KEY_MOBILE_TRAFFIC_DOWNLOAD_SUCCESS = "mobile_traffic_download_success";
    //应用流量下载成功标志
    public static final String SP_KEY_APP_TRTAFFIC_DOWNLAOD_SUCCESS = "app_traffic_download_success";
    //共享流量模式
    public static final String SP_KEY_TRAFFIC_SHARE_MODE = "traffic_share_mode";
    //意见历史相关设置
    public static final String SP_KEY_OPINION_HISTORY_START = "opinion_history_get_start"; // 记录起始的一条
    public static final String SP_KEY_OPINION_HISTORY_LIMIT = "opinion_history_get_limit"; // 一次获取多少条
    public static final String SP_KEY_OPINION_HISTORY_NEED_REFRESH = "opinion_history_need_refresh"; // 是否需要刷新意见历史
    //网速监控开关
    public static final String SP_KEY_SPEED_MONITOR_SWITCH = "speed_monitor";
    /**
     * Stored as an int; getAutoScanPeriod returns 720 when nothing is saved.
     */
    public static final String KEY_AUTO_SCAN_PERIOD = "auto_scan_period";
    public static final String SP_KEY_GPS_SWITCH= "gps_switch";
    //流量报告通知开关
    public static final String SP_KEY_TRAFFIC_REPORT_NOTIFY = "traffic_report";

	/**
	 * Stored as an int; getDataUplodPeriod returns 30 when nothing is saved.
	 */
	public static final String SP_KEY_DATA_UPLOAD = "data_upload_period";
	/**
	 * Read by isSpeedTestEnable with a default of true.
	 */
	public static final String SP_KEY_SPEED_TEST_SWITCH= "speed_test_switch";
	/**
	 * Written by setSendTrafficQuerySmsEnabled and read back with a default of false.
	 */
	public static final String SP_KEY_SEND_TRAFFIC_SMS_ENABLED = "send_traffic_query_sms_enabled";
	public static final String SP_KEY_SEND_TRAFFIC_SMS_SUCCESS = "send_traffic_query_sms_success";
    public static final String SP_KEY_DOWNLOAD_TIMESTAMP_FAKE_CELL = "download_timestamp_fakecell";                  // 假基站下载时间戳
    public static final String SP_KEY_RECEIVER_TRAFFIC_SMS_SUCCESS = "receiver_traffic_sms_success";
    /**
     * Stored as an int; getSpeedTestPeriod falls back to 24*60 = 1440.
     */
    public static final String SP_KEY_SPEED_TEST = "speed_test_setting_period";
    //收集设备信息开关
    public static final String SP_KEY_COLLECT_DEVICE = "collect_device";
    //软件检测开关
    public static final String SP_KEY_APP_CHECK = "app_check";
    //保存抓包文件开关
    public static final String SP_KEY_SAVE_PACK = "save_capture_file";
    //自动扫描开关
    public static final String SP_KEY_AUTO_SCAN = "auto_scan";
    //假基站监控
    public static final String SP_KEY_FAKE_CELL_MONITOR = "fake_cell_monitor";
    //假基站上传
    public static final String SP_KEY_FAKE_CELL_UPLOAD = "fake_cell_upload";
    //收集应用设备信息
    public static final String SP_KEY_APP_DEV_INFO = "app_dev_info";
    //备份应用列表
    public static final String SP_KEY_BACKUP_APP_DEV = "backup_app_dev";
    //备份扫描结果
    public static final String SP_KEY_BACKUP_AUTO_SCANNING_RESULT= "backup_scanning_result";
    //备份CPS文件
    public static final String SP_KEY_BACKUP_CPS = "backup_cps_file";
    //流量通知栏显示
    public static final String SP_FLOW_NOTIFICATION = "flow_notification";
    /**
     * Read by isStepCount with a default of false.
     */
    public static final String SP_KEY_STEP_COUNT = "netmonitor_pedometer";


    /**
     * Returns a new editor on the shared file each time. Nothing is stored until the caller
     * commits.
     */
    private static SharedPreferences.Editor getSettingEditor(Context context, String key) {
        //这里的模式是正在使用的模式，Context.MODE_MULTI_PROCESS=MODE_PRIVATE | MODE_MULTI_PROCESS
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS).edit();
    }
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    //----------------设置页面相关的常用函数------------------
    public static boolean getBooleanSettingValue(Context context, String key, boolean defaultValue) {
        // Returns defaultValue when the key is absent. A value stored under the same key with
        // another type makes SharedPreferences throw ClassCastException.
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setBooleanSettingValue(Context context, String key, boolean value) {
        // commit writes synchronously before returning; its success flag is not passed back to the
        // caller.
        getSettingEditor(context, key).putBoolean(key, value).commit();
    }

    public static int getIntSettingValue(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    public static void setIntSettingValue(Context context, String key, int value) {
        getSettingEditor(context, key).putInt(key, value).commit();
    }

    /**
     * Private, so long values are read here only through getDownloadTimestampFakeCell and
     * getPhoneNumber, while setLongSettingValue stays public.
     */
    private static long getLongSettingValue(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    public static void setLongSettingValue(Context context, String key, long value) {
        getSettingEditor(context, key).putLong(key, value).commit();
    }
    //--------------------------------------------------------

    public static boolean getCellSwitchSetting(Context context) {
        // The cell, speed and traffic monitor switches default to true, so they count as on until
        // something stores false.
        return getBooleanSettingValue(context, SP_KEY_CELL_SWITCH, true);
    }
    public static boolean getSpeedMonitorSwitchSetting(Context context) {
        return getBooleanSettingValue(context, SP_KEY_SPEED_MONITOR_SWITCH, true);
    }
    public static boolean getTrafficMonitorSwitchSetting(Context context) {
        return getBooleanSettingValue(context, SP_KEY_TRAFFIC_MONITOR_SWITCH, true);
    }

    //----------------流量查询短信tag查询-------------------

    // 是否之前成功下载过
    public static boolean isTrafficDownloadSuccess(Context context) {
        // The download-success flags default to false, so nothing counts as done until a true has
        // been stored.
        return getBooleanSettingValue(context, SP_KEY_MOBILE_TRAFFIC_DOWNLOAD_SUCCESS,
                false);
    }
    //短信流量是否下载成功
    public static boolean isSmsTrafficDownloadSuccess(Context context) {
        return getBooleanSettingValue(context, SP_KEY_SMS_TRAFFIC_DOWNLOAD_SUCCESS,
                false);
    }
    //是否上传流量
    public static boolean isTrafficToUpload(Context context) {
        return getBooleanSettingValue(context, SP_KEY_TRAFFIC_UPLOAD_SWITCH, true);
    }
    //是否上传假基站
    public static boolean isFakeCellToUpload(Context context) {
        return getBooleanSettingValue(context, SP_KEY_FAKE_CELL_UPLOAD, true);
    }

    //是否在监控中开启假基站监控
    public static boolean isMonitorFakeCell(Context context) {
        return getBooleanSettingValue(context, SP_KEY_FAKE_CELL_MONITOR, true);
    }

    //是否在通知栏显示流量
    public static boolean isToShowTrafficReportNotification(Context context) {
        return getBooleanSettingValue(context, SP_KEY_TRAFFIC_REPORT_NOTIFY, true);
    }
    //假基站下载时间戳
    public static long getDownloadTimestampFakeCell(Context context) {
        return getLongSettingValue(context, SP_KEY_DOWNLOAD_TIMESTAMP_FAKE_CELL, 0l); // 0为没有下载
    }
    public static void setDownloadTimestampFakeCell(Context context, long timestamp) {
         // Any long is stored as-is, including 0, which getDownloadTimestampFakeCell then reads
         // the same as nothing saved.
         setLongSettingValue(context, SP_KEY_DOWNLOAD_TIMESTAMP_FAKE_CELL, timestamp);
    }
    //应用流量是否下载成功
    public static boolean isAppTrafficDownloadSuccess(Context context) {
        return getBooleanSettingValue(context, SP_KEY_APP_TRTAFFIC_DOWNLAOD_SUCCESS,
                false);
    }

    //设置是否允许发送流量查询短信
    public static void setSendTrafficQuerySmsEnabled(Context context,
                                                     boolean isCanceled) {
        // The argument is stored as-is under the enabled key, so passing true makes
        // getSendTrafficQuerySmsEnabled return true.
        setBooleanSettingValue(context, SP_KEY_SEND_TRAFFIC_SMS_ENABLED, isCanceled);
    }

    //是否允许发送流量短信查询
    public static boolean getSendTrafficQuerySmsEnabled(Context context) {
        return getBooleanSettingValue(context, SP_KEY_SEND_TRAFFIC_SMS_ENABLED, false);
    }

    //判断是否发送过流量短信
    public static boolean getSendTrafficSmsSuccess(Context context) {
        return getBooleanSettingValue(context, SP_KEY_SEND_TRAFFIC_SMS_SUCCESS, false);
    }

    //是否成功收到流量查询回复短信
    public static boolean getReceiverTrafficSmsSuccess(Context context) {
        return getBooleanSettingValue(context, SP_KEY_RECEIVER_TRAFFIC_SMS_SUCCESS, false);
    }

    //打开测网速开关
    public static boolean isSpeedTestEnable (Context context) {
        return getBooleanSettingValue(context, SP_KEY_SPEED_TEST_SWITCH, true);
    }
    //每次测网速的间隔
    public static int getSpeedTestPeriod (Context context) {
        // With nothing saved this returns 1440. setSpeedTestPeriod stores any int without a range
        // check.
        return getIntSettingValue(context, SP_KEY_SPEED_TEST, 24*60);
    }
    //设置每次测网速的间隔
    public static void setSpeedTestPeriod (Context context, int time) {
        setIntSettingValue(context, SP_KEY_SPEED_TEST, time);
    }

    //电话号码
    public static long getPhoneNumber (Context context) {
        // Returns 0 until setPhoneNumber has stored a value; the number is kept as a long, not as
        // text.
        return getLongSettingValue(context, SP_KEY_PHONE_NUMBER, 0);
    }

    //设置注册电话号码
    public static void setPhoneNumber(Context context, long number) {
        setLongSettingValue(context, SP_KEY_PHONE_NUMBER, number);
    }

    public static boolean isCollectDeviceEnable(Context context) {
        return getBooleanSettingValue(context, SP_KEY_COLLECT_DEVICE, false);
    }

    public static int getAutoScanPeriod (Context context) {
        // With nothing saved this returns 720. setAutoScanPeriod stores any int without a range
        // check.
        return getIntSettingValue(context, KEY_AUTO_SCAN_PERIOD, 720);
    }
    public static void setAutoScanPeriod(Context context, int autoScanPeriod) {
        setIntSettingValue(context, KEY_AUTO_SCAN_PERIOD, autoScanPeriod);
    }

    //软件检测开关
    public static boolean isAppCheckEnable(Context context) {
        return getBooleanSettingValue(context, SP_KEY_APP_CHECK, false);
    }

    //抓包文件保存开关
    public static boolean isAppCaptureFileEnable(Context context) {
        return getBooleanSettingValue(context, SP_KEY_SAVE_PACK, false);
    }
    //自动扫描开关
    public static boolean isAutoScanEnable(Context context) {
        // Defaults to true, unlike the collection and backup switches around it, which default to
        // false.
        return getBooleanSettingValue(context, SP_KEY_AUTO_SCAN, true);
    }

    public static boolean isBackupAppDevInfo(Context context) {
        return getBooleanSettingValue(context, SP_KEY_BACKUP_APP_DEV, false);
    }

	public static boolean isStepCount(Context context) {
		return getBooleanSettingValue(context, SP_KEY_STEP_COUNT, false);
	}

    public static boolean isBackupScanningResult(Context context) {
        return getBooleanSettingValue(context, SP_KEY_BACKUP_AUTO_SCANNING_RESULT, false);
    }

    public static boolean isBackupCps(Context context) {
        return getBooleanSettingValue(context, SP_KEY_BACKUP_CPS, false);
    }

    public static boolean is2CollectAppDevInfo(Context context) {
        return getBooleanSettingValue(context, SP_KEY_APP_DEV_INFO, false);
    }
    //是否在通知栏显示流量
    public static boolean is2FlowNotification(Context context) {
        // Reads SP_FLOW_NOTIFICATION, a different key from the SP_KEY_TRAFFIC_REPORT_NOTIFY read
        // by isToShowTrafficReportNotification, so the two switches are stored separately.
        return getBooleanSettingValue(context, SP_FLOW_NOTIFICATION, true);
    }

	public static int getDataUplodPeriod (Context context) {
        // With nothing saved this returns 30. setDataUplodPeriod stores any int as-is.
        return getIntSettingValue(context, SP_KEY_DATA_UPLOAD, 30);
    }

	public static void setDataUplodPeriod (Context context, int period) {
        setIntSettingValue(context, SP_KEY_DATA_UPLOAD, period);
    }

	public static boolean isGpsOpen (Context context) {
        // Reads the app's own gps_switch preference, defaulting to false. It is not the system GPS
        // provider state that SettingInfo.isGpsEnabled queries.
        return getBooleanSettingValue(context, SP_KEY_GPS_SWITCH, false);
    }

    public static boolean isSplashStart (Context context) {
        // Defaults to false when the key has never been written.
        return getBooleanSettingValue(context, SP_KEY_SPLASH_START, false);
    }
}
