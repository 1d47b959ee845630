package com.cmcc.aoe.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.SystemClock;
import android.text.TextUtils;

import com.cmcc.aoe.BindAoeService;
import com.cmcc.aoe.connect.AoeHelper;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p/>
 * Description: AOESDK
 */
public class AoiSDK {
    public static final String APPTYPE_LAUNCH = "01";
    public static final String APPTYPE_EXIT = "02";
    public static final String APPTYPE_DATA_COST = "03";

    public static AoiCallback mAoiCallback = null;
    AoiSecondCallback secondCallback;

    private static AoiSDK instance = null;
    String appId;
    Context context;
    Messenger serviceMessenger = null;
    Messenger callbackMessenger = new Messenger(new SdkMessageHandler(this));
    private ServiceConnection serviceConnection = new SdkServiceConnection(this);
    private final String reportAction = "com.cmcc.aoe.business.report";

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

    public AoiSDK() {
    }

    public static AoiSDK getInstance() {
        if (instance == null) {
            synchronized (AoiSDK.class) {
                if (instance == null) {
                    instance = new AoiSDK();
                }
            }
        }
        return instance;
    }
    
    /**
     * if <code>bindOnly</code>, only the service is bound; the callbacks are not set
     */
    public void init(Context context, String appId, AoiCallback cb,
            boolean bindOnly) {
        String packageInManifest = AoeServiceUtil.getAppId(context);
        if (appId.equals(packageInManifest)) {
            this.context = context.getApplicationContext();
            this.appId = appId;
            if (bindOnly) {
            	bindAoeService();
            } else {
            	mAoiCallback = cb;

                // update the init flag
                AoiPushSetting.updateAoiInit(1, context);
                bindAoeService();
                try {
                    String initClass = AoeServiceUtil.getAoiSecondCallback(this.context); 
                    if (initClass != null) {
                        Object callback = Class.forName(initClass).newInstance();
                        if (callback instanceof AoiSecondCallback) {
                            secondCallback = (AoiSecondCallback) callback;
                            secondCallback.setContext(this.context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void init(Context context, String appId, AoiCallback cb) {
    	init(context, appId, cb, false);
    }

    public void postData(byte[] data) {
    	try {
            Bundle bundle = new Bundle();
            bundle.putString("appid", appId);
            bundle.putByteArray("postData", data);
            Message msg = Message.obtain(null, 7, 0, 0);
            msg.replyTo = callbackMessenger;
            msg.setData(bundle);
            if (serviceMessenger != null) {
                serviceMessenger.send(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindAoeService() {
        try {
            if (serviceMessenger == null) {
                
                String pName = AoeServiceUtil
                        .getRunningHighAoeService(context);
                if (TextUtils.equals(pName, context.getPackageName())) {
                    //start keepalive service
                    Context context = this.context;
                    
                    String packageName = context.getPackageName();
                    String args = "";
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        args = " " + packageName + " "
                                + AoeHelper.getUserSerial(context);
                    } else {
                        args = " " + packageName;
                    }
                    String path = "";

                    if (Build.CPU_ABI.startsWith("x86")) {
                        path = "x86/";
                    }
                    File f = AoeHelper.copyAssetToFiles(context,
                            "com.cmcc.aoe.keepalive", path);

                    try {

                        String command = "/system/bin/chmod 755 "
                                + f.getAbsolutePath();

                        Process pro = Runtime.getRuntime().exec(command);
                        pro.waitFor();
                        Runtime.getRuntime().exec(f.getAbsolutePath() + args);

                    } catch (Exception e) {
                        Log.showTestInfo("AoeHelper", e.getMessage());
                    }
                    SystemClock.sleep(1000);

                    f = AoeHelper.copyAssetToFiles(context,
                            "com.cmcc.aoe.keepalive.pie", path);
                    try {
                        String command = "/system/bin/chmod 755 "
                                + f.getAbsolutePath();
                        Process pro = Runtime.getRuntime().exec(command);
                        pro.waitFor();

                        Runtime.getRuntime().exec(f.getAbsolutePath() + args);

                    } catch (Exception e) {
                        Log.showTestInfo("AoeHelper", e.getMessage());
                    }
                }
                Intent intent = new Intent();
                intent.setClassName(pName, "com.cmcc.aoe.AoeService");
                context.bindService(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE);
            } else {
                serviceMessenger.send(AoeHelper.obtainAppMessage(
                        callbackMessenger, appId));
            }
        } catch (Exception e) {
            Log.i("AoiSDK", "BindService is Exception:" + e.getMessage());
            mAoiCallback.onInit(-1, null);
        }
    }

    public void destroy() {
        if (serviceMessenger != null) {
            serviceMessenger = null;
            if (serviceConnection != null && context != null) {
                context.unbindService(serviceConnection);
                Log.showTestInfo("AoiSDK", "unBind older version AoeService");
            }
        }
    }

    public int dataReport(String type, String optionalInfo) {
        if (APPTYPE_EXIT.equals(type)) {
            broadcastReport("02",
                    sdf.format(new Date(System.currentTimeMillis())));
        } else if (APPTYPE_LAUNCH.equals(type)) {
            broadcastReport("06",
                    sdf.format(new Date(System.currentTimeMillis())));
        } else if (APPTYPE_DATA_COST.equals(type)) {
            broadcastReport("03", optionalInfo);
        }
        return 0;
    }

    private void broadcastReport(String key, String value) {
        Intent intent = new Intent(reportAction);
        intent.putExtra("key", key);
        intent.putExtra("appId", appId);
        if(value != null){
        	intent.putExtra("value", value);
        }
        context.sendBroadcast(intent);
    }
    
    public void reportData(Context context){
    	Intent intent = new Intent(reportAction);
        intent.putExtra("key", "report");
        this.context.sendBroadcast(intent);
    }
    
    /**
     * Forwards an event code to the AoeService.
     */
    public void sendEvent(int event){
    	 try {
             Bundle bundle = new Bundle();
             bundle.putString("appid", appId);
             Message msg = Message.obtain(null, 60, event, 0);
             msg.replyTo = callbackMessenger;
             msg.setData(bundle);
             if (serviceMessenger != null) {
                 serviceMessenger.send(msg);
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
    }
    
    
    public static void start(Context context){
    	try{
    		Intent intent = new Intent(context,BindAoeService.class);
    		context.startService(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    /**
     * query the current status; the result arrives through AoiCallback.onState
     */
    public static void QueryState(Context context){
    	try{
    		Intent intent = new Intent(context,BindAoeService.class);
    		intent.setAction("com.cmcc.aoe.event");
    		intent.putExtra("com.cmcc.aoe.event.type", 64);
    		context.startService(intent);
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    /**
     * set the SDK to debug mode
     */
    public static void setDebug(Context context,boolean isDebug){
    	SharedPreferences sp = context.getSharedPreferences("aoe_sp", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("Debug", isDebug);
        editor.commit();
        Log.isDebug = isDebug;
    }
    
    /**
     * 请求同步远端消息
     * @param context
     */
    public static void syncMessage(Context context) {
    	try {
    		Intent intent = new Intent(context,BindAoeService.class);
    		intent.setAction("com.cmcc.aoe.event");
    		intent.putExtra("com.cmcc.aoe.event.type", 65);
    		context.startService(intent);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

}
