/*
 * Registers the device with a remote server by posting a JSON description of the phone (IMEI,
 * IMSI, user id, brand, model, serving cell and, when long enough, a phone number) as a form
 * field. A singleton from getInstance is started through localStart or a callUpload method; each
 * runs upload, which starts a thread that decides whether registration is due and then calls
 * regist, which calls uploadHttpDatas, which builds the body with getContent. On success it stamps
 * the last-register time, marks the preference key true, cancels the retry alarm and the network
 * listener, and clears the singleton. On failure it schedules a repeating two-hour alarm that
 * calls regist again.
 */
package com.telnonix.regist;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.telnonix.airrunner.sensor.utils.NetworkUtils;
import com.telnonix.common.CommonData;
import com.telnonix.common.monitor.AlarmsMonitor;
import com.telnonix.common.monitor.BroadcastMonitor;
import com.telnonix.dao.CellBean;
import com.telnonix.dao.NetworkInteractionBean;
import com.telnonix.exception.base.INetworkAlarmListener;
import com.telnonix.exception.base.INetworkChangeListener;
import com.telnonix.monitorservice.AbsMonitor;
import com.telnonix.monitorservice.CommonPreference;
import com.telnonix.monitorservice.PhoneInfo;
import com.telnonix.monitorservice.SettingInfo;
import com.telnonix.monitorservice.TrafficSettingInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class UploadRegistMonitor extends AbsMonitor {
    /**
     * Shared singleton; regist sets it back to null after a successful upload, so the next
     * getInstance builds a fresh instance with the caller's context.
     */
    static UploadRegistMonitor instance = null;
    Context context;
    /**
     * Holds the integer "status" field of the server's reply; it is only written when the request
     * body carried a phone number.
     */
    int isshow;
    /**
     * HTTP status code of the most recent registration request.
     */
    private int status;
    private boolean RegisterSource = false; // 判断软件是用什么方式注册的

    /**
     * Default endpoint; callUpload(String) replaces it for this and every later upload on the same
     * instance.
     */
    private String RegistUrl = "https://203.0.113.10:9009/SensorServer/json/userRegisterDao.do";
    /**
     * Sent as the phone number only when isSdk is true; set by callUploadByPhone.
     */
    private String phoneNum = "0";
    /**
     * Once callUploadByPhone sets this true it stays true, so later uploads on this instance also
     * use phoneNum.
     */
    private boolean isSdk = false; // 判断是否调用SDK注册
    /**
     * Filled from the reply's "url" field when present.
     */
    String urlinfo = "";

    /**
     * Records the outcome of the last upload as 1 for HTTP 200 and -1 otherwise; only the private
     * constructor creates it.
     */
    private NetworkInteractionBean bean;

    /**
     * Preference key for the wall-clock millis of the last successful registration, read by
     * checkRegisterPeriodOver1Hour.
     */
    private final static String LAST_REGISTER_TIME = "last_register_time";


    public UploadRegistMonitor() {
    }

    private UploadRegistMonitor(Context context) {
        this.context = context;
        bean = new NetworkInteractionBean();
    }

    /**
     * 单例模式
     */
    public static UploadRegistMonitor getInstance(Context context) {
        // The context of the first call is kept; contexts passed on later calls are ignored until
        // the instance is cleared.
        if (instance == null) {
            instance = new UploadRegistMonitor(context);
        }

        return instance;
    }

    /**
     * Checks only the top activity of the most recent running task against two fixed package
     * names.
     */
    final boolean isAppOnTop() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String packageName = cn.getPackageName();
        if (packageName != null && ((packageName.equals("com.telnonix.airrunner.sensor.simple")) || (packageName.equals("com.telnonix.airrunner.mobile.simple")))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when more than 3,600,000 ms have passed since the stored time. Example: with the stored
     * value 0 (as localStart writes) the period equals the current time, so true; a success 30
     * minutes ago gives 1,800,000, so false.
     */
    final boolean checkRegisterPeriodOver1Hour() {
        long nowTime = System.currentTimeMillis();
        long lastRegisterTime = CommonPreference.getLongSettingValue(context, LAST_REGISTER_TIME, 0L);
        Log.i("", "now time:" + nowTime + ", last register time:" + lastRegisterTime);

        long period = nowTime - lastRegisterTime;
        return period > 1000 * 60 * 60;
    }

    /**
     * Does all work on a new thread, so callers return at once. Every exception inside run is
     * swallowed, ending the thread quietly.
     */
    final void upload() {
        Thread registThread = new Thread() {
            @Override
            public void run() {
                try {
                    final String settingName = getSettingName();
                    // 判断是否有更新版本, true表示有更新版本
                    if (isUdateVersion()) {
                        CommonPreference.setBooleanSettingValue(context, settingName, false);
                    } else {
                        String appPkgName = context.getPackageName(); // 获取包名
                        Log.i("", "------->cur app package name:" + appPkgName);
                        String curProcName = getCurProcessName(context);
                        Log.i("", "------->" + curProcName);
                        Log.i("", "------->条件 curProcName:" + curProcName + ",over 1 hour:" + checkRegisterPeriodOver1Hour());
                        // service 进程中距离上次注册成功未超过1小时，则不注册
                        if (curProcName.equals(appPkgName + ":service") && !checkRegisterPeriodOver1Hour()) {
                            Log.i("", "------->距离上次注册成功没有超过1小时。");
                            return;
                        }
                    }
                    Log.v("UploadRegistMonitor", "已经调用注册了");
                    // 网络不可用时，注册网络变化监听器
                    if (!SettingInfo.isConnect(context) && listener == null) {
                        Log.v("UploadRegistMonitor", "network is disable");
                        listener = new INetworkChangeListener() {

                            @Override
                            public void onNetworkChanged(int networkType, boolean isConnected) {
                                try {
                                    regist(settingName);
                                } catch (Exception e) {
                                }
                            }
                        };
                        BroadcastMonitor.getInstance(context).addNetworkChangeListener(UploadRegistMonitor.this.listener);
                    }
                    regist(settingName);

                } catch (Exception e) {
                }
            }

            /**
             * 判断是否有最新版本app
             */
            private boolean isUdateVersion() throws Exception {
                boolean isUpdate = false;
                // A NameNotFoundException from getPackageInfo propagates to the catch in run, so
                // no registration happens.
                int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                int lastVersion = CommonPreference.getIntSettingValue(context, "versionCode", 0);
                if (currentVersion > lastVersion) {
                    isUpdate = true;
                    CommonPreference.setIntSettingValue(context, "versionCode", currentVersion);
                    Log.v("UploadRegistMonitor", "currentVersion:" + currentVersion + "lastVersion:" + lastVersion);
                }
                return isUpdate;
            }

            /**
             * 获取注册状态的sharedpreferences键值
             */
            private String getSettingName() {
                // Constant key, so the success flag is shared by every upload path.
                return "registDataNormal";
            }

            /**
             * 注册操作
             *
             * @param settting 注册状态的键值
             */
            private void regist(final String settting) throws Exception {
                // 保存注册模式
                SharedPreferences sp = context.getSharedPreferences("registernumber", Context.MODE_MULTI_PROCESS);
                // Written to the multi-process "registernumber" file and committed synchronously
                // so other processes reading that file see the direct-registration flag as false.
                SharedPreferences.Editor edit = sp.edit();
                edit.putBoolean("registerDirect", false);
                edit.commit();

                boolean isSuccessRegist = false;
                // A network or parse exception is logged and treated like a failed registration,
                // which schedules the retry alarm below.
                try {
                    isSuccessRegist = uploadHttpDatas(); // 通过后台接口上传注册信息
                } catch (Exception e) {
                    Log.e("UploadRegistMonitor", "http post failed", e);
                }
                Log.v("UploadRegistMonitor", "http post >> " + isSuccessRegist);

                if (isSuccessRegist) {

                    // This timestamp is what checkRegisterPeriodOver1Hour measures from,
                    // throttling the service process and retry alarms for the next hour.
                    CommonPreference.setLongSettingValue(context, LAST_REGISTER_TIME, System.currentTimeMillis());

                    // 记录注册成功
                    CommonPreference.setBooleanSettingValue(context, settting, true);

                    // Uses the same action string as the alarm set on failure and the one
                    // cancelled in localStop.
                    AlarmsMonitor.getInstance(context).cancelAlarm("airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY");

                    // 取消网络监听和定时器监听, 只注册联网更新一次
                    BroadcastMonitor.getInstance(context).removeNetworkChangeListener(listener);
                    listener = null;

                    // 释放
                    instance = null;
                } else {
                    // 注册失败，设置重试定时器
                    INetworkAlarmListener retryListener = new INetworkAlarmListener() {

                        @Override
                        public void onNetworkChange(Context context, Intent intent) {
                            // 如果上一次上传不成功，则重新上传
                            if (checkRegisterPeriodOver1Hour()) {
                                try {
                                    regist(settting);
                                } catch (Exception e) {
                                }
                            }
                        }
                    };
                    // First fires 7,200,000 ms (two hours) from now, then repeats with the same
                    // two-hour interval under the shared action string.
                    AlarmsMonitor.getInstance(context).addAlarmWakeup(System.currentTimeMillis() + 7200000L, 7200000L, "airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY", retryListener);
                }
            }
        };
        // 启动注册线程
        registThread.start();
    }

    /**
     * 发送注册信息（Http方式）
     */
    final boolean uploadHttpDatas() throws Exception {
        // Returns false without any network call when getContent yields null, which happens when
        // user id, IMSI or cell information is missing.
        boolean regeditok = false;
        String content = getContent();
        if (content == null) {
            return false;
        }

        HttpPost httpRequest = new HttpPost(RegistUrl);
        Log.i("UploadRegistMonitor", "注册请求的URL：" + RegistUrl);

        List<NameValuePair> param = new ArrayList<NameValuePair>();
        // The entire JSON text travels as the single form field "UserData", URL-encoded as UTF-8.
        param.add(new BasicNameValuePair("UserData", content.toString()));
        Log.i("UploadRegistMonitor", "param length: " + content.length());

        httpRequest.setEntity(new UrlEncodedFormEntity(param, "utf-8"));
        HttpClient httpClient = new DefaultHttpClient();

        //设置超时
        HttpParams p = new BasicHttpParams();
        // 5 s to connect and 10 s between reads; both are set on the request's parameters rather
        // than on the client.
        HttpConnectionParams.setConnectionTimeout(p, 5000);
        HttpConnectionParams.setSoTimeout(p, 10000);
        httpRequest.setParams(p);

        // Exceptions from execute propagate to regist, which counts them as a failure.
        HttpResponse resp = httpClient.execute(httpRequest);

        status = resp.getStatusLine().getStatusCode();

        // The JSON text contains "phonenumber" only when getContent took its long-phone branch, so
        // only that path stores the status, parses the reply and shows a popup.
        if (content.toString().contains("phonenumber")) {
            SharedPreferences sp = context.getSharedPreferences("registernumber", Context.MODE_MULTI_PROCESS);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("status", status);
            ed.commit();
            if (status == HttpStatus.SC_OK) {
                String strResult = EntityUtils.toString(resp.getEntity(), "UTF-8");
                Log.i("UploadRegistMonitor", "获取结果：" + strResult);
                JSONObject result = new JSONObject(strResult);
                if (result != null) {
                    if (result.has("url")) {
                        urlinfo = result.getString("url");
                    }
                    if (result.has("status")) {
                        isshow = result.getInt("status");
                    }
                    // "1" turns IS_AUTO_SHOW off and "2" turns it on; any other value leaves the
                    // stored setting as it was.
                    if (result.has("areaAutoShow") == true) {
                        if (result.getString("areaAutoShow").equals("1")) {
                            CommonPreference.setBooleanSettingValue(context, "IS_AUTO_SHOW", false);
                        } else if (result.getString("areaAutoShow").equals("2")) {
                            CommonPreference.setBooleanSettingValue(context, "IS_AUTO_SHOW", true);
                        }
                    }
                    if (result.has("areaAutoId")) {
                        CommonPreference.setStringSettingValue(context, "AUTO_ID", result.getString("areaAutoId"));
                    }
                    if (result.has("areaInfoUrl")) {
                        CommonPreference.setStringSettingValue(context, "INFO_URL", result.getString("areaInfoUrl"));
                    }
                }

                // use Handler
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // need to run on UI thread
                        if (context instanceof Activity) {
                            SimpleDisplayPopupWindow.showPlayDialog((Activity) context);
                        }
                    }
                });
            } else {
                // use Handler
                Handler handler = new Handler(Looper.getMainLooper());
                // Non-200 reply on the phone-number path: a different popup, again only for an
                // Activity context.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (context instanceof Activity) {
                            SimpleDisplayPopupWindow.ShowPopwindow((Activity) context);
                        }
                    }
                });
            }
        }
        Log.i("UploadRegistMonitor", "注册应答的状态：satus-->" + status);
        // Success depends only on HTTP 200, whichever branch ran above.
        if (resp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
            regeditok = true;
            bean.uloadRegistInfo = 1;
        } else {
            Log.i("UploadRegistMonitor", "注册失败:" + resp.toString());
            bean.uloadRegistInfo = -1;
        }
        return regeditok;
    }

    /**
     * 生成注册内容
     */

    private String getContent() throws Exception {

        StringBuffer content = new StringBuffer();

        String brand = PhoneInfo.getBrand();
        String model = PhoneInfo.getModel();

        String userId = CommonData.getUserId(context);

        // Returning null here makes uploadHttpDatas report failure without contacting the server.
        if (userId == null || userId.length() == 0) {
            return null;
        }
        String imsi = CommonData.getImsi(context);

        if (imsi == null || imsi.length() == 0) {
            return null;
        }
        Log.v("", "des before..");


        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation location = tm.getCellLocation();
        // Built from the network operator string and the current cell location; a null result also
        // aborts the registration.
        CellBean cell = CellBean.fromCellLocation(tm.getNetworkOperator(), location);
        if (cell == null) {
            return null;
        }

        int networkgeneration = NetworkUtils.getNetworkGenerationType(tm.getNetworkType());
        switch (networkgeneration) {
            case NetworkUtils.NET_GENERATION_TYPE_2G:
            case NetworkUtils.NET_GENERATION_TYPE_3G:
                // 2G and 3G keep the low 16 bits of the cid, e.g. 0x12345 becomes 0x2345. 4G
                // keeps the low 28 bits, e.g. 0x3ABCDEF0 becomes 0x0ABCDEF0. Other values leave
                // cid as read.
                cell.cid = 0xFFFF & cell.cid;
                break;
            case NetworkUtils.NET_GENERATION_TYPE_4G:
                cell.cid = 0xFFFFFFF & cell.cid;
                break;
            default:
                break;
        }

        String phone;
        if (isSdk) {  // SDK 注册时使用传入的手机号
            phone = this.phoneNum;
        } else {
            // String.valueOf turns whatever the setting returns into text, so its length decides
            // the branch below.
            phone = String.valueOf(TrafficSettingInfo.getPhoneNumber(context));
        }

        // Values of ten characters or fewer, such as "0" or "1234567890", take the short body
        // without a phone number; an 11-character value takes the long body.
        if (phone == "0" || phone.length() <= 10) { // 手机号未设置或不超过10位时不上报手机号
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", PhoneInfo.getImei(context));
            jsonObject.put("user_id", userId);
            jsonObject.put("brand", brand);
            jsonObject.put("model", model);
            jsonObject.put("cell", cell == null ? "" : cell.toString());
            jsonObject.put("imsi", imsi);
            jsonObject.put("host_app", context.getPackageName());
            jsonObject.put("model_version", 533);
            jsonObject.put("app_type", 2);
            return jsonObject.toString();
        } else {
            SharedPreferences sp = context.getSharedPreferences("registernumber", Context.MODE_MULTI_PROCESS);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("imei", PhoneInfo.getImei(context));
            // Area and province come from the "registernumber" preferences, defaulting to 0 when
            // never stored.
            jsonObject.put("area_id", sp.getInt("registerCity", 0));
            jsonObject.put("brand", brand);
            jsonObject.put("cell", cell == null ? "" : cell.toString());
            jsonObject.put("imsi", imsi);
            jsonObject.put("model", model);
            jsonObject.put("phonenumber", phone);
            // Sends the stored province plus one, so the default 0 is sent as 1 and a stored 4 as
            // 5.
            jsonObject.put("pro_id", sp.getInt("province", 0) + 1);
            jsonObject.put("timestamp", System.currentTimeMillis());
            jsonObject.put("user_id", userId);
            // User type defaults to "5" and describe to an empty string when not stored.
            jsonObject.put("usertype", sp.getString("usertype", "5"));
            jsonObject.put("describe", sp.getString("describe", ""));
            jsonObject.put("host_app", context.getPackageName());
            jsonObject.put("model_version", 533);
            jsonObject.put("app_type", 2);

            return jsonObject.toString();
        }
    }

    /**
     * 生成注册内容(ftp)
     */

    private StringBuffer getContentFtp() {
        // 注册信息contentData:型号，品牌，日期时间，测点，imsi
        StringBuffer content = new StringBuffer();
        // 机型
        String model = PhoneInfo.getModel();
        // 品牌
        String brand = PhoneInfo.getBrand();
        // 时间日期
        long date = System.currentTimeMillis();
        // 获取IMSI
        String imsi = "";
        try {
            imsi = CommonData.getImsi(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation location = manager.getCellLocation();

        CellBean cellId = CellBean.fromCellLocation(manager.getNetworkOperator(), location);
        int networkGeneration = NetworkUtils.getNetworkGenerationType(manager.getNetworkType());

        // Same cid masking as in getContent.
        switch (networkGeneration) {
            case NetworkUtils.NET_GENERATION_TYPE_2G:
            case NetworkUtils.NET_GENERATION_TYPE_3G:
                cellId.cid = 0xFFFF & cellId.cid;
                break;
            case NetworkUtils.NET_GENERATION_TYPE_4G:
                cellId.cid = 0xFFFFFFF & cellId.cid;
                break;
            default:
                break;
        }
        content.append(model).append("\t").append(brand).append("\t").append(date).append("\t").append(cellId == null ? "" : cellId.toString()).append("\t").append(imsi);
        return content;
    }

    /**
     * 本地启动，控制启动注册
     */
    @Override
    protected boolean localStart() {
        CommonPreference.setLongSettingValue(context, LAST_REGISTER_TIME, 0L);
        // 启动注册
        upload();
        return true;
    }

    @Override
    protected void localStop() {
        //清除提醒
        AlarmsMonitor.getInstance(context).cancelAlarm("airrunner.sensor.simple.ARARM_REGIST_FAIL_RETRY");
        BroadcastMonitor.getInstance(context).removeNetworkChangeListener(listener);
        listener = null;
    }

    /**
     * Shared by the upload thread, regist and localStop; non-null means a network-change listener
     * is currently registered.
     */
    INetworkChangeListener listener = null;

    //获取APP名
    public String getApplicationName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * 通过进程号获取进程名称
     *
     * @param context
     * @return 当前进程名称，找不到时为 null
     */
    public String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Uses the current endpoint and phone settings of this instance.
     */
    public void callUpload() {
        upload();
    }

    /**
     * The new URL stays in effect for later uploads on this instance.
     */
    public void callUpload(String url) {
        this.RegistUrl = url;
        upload();
    }

    /**
     * 调用Sdk上传注册数据
     *
     * @param phoneNum
     */
    public void callUploadByPhone(String phoneNum) {
        // The phone number and SDK mode persist on this instance, so any later upload, including
        // retries, sends this number.
        this.phoneNum = phoneNum;
        isSdk = true;
        upload();
    }


}
