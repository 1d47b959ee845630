package com.cmcc.aoe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cmcc.aoe.business.ReportBusiness;
import com.cmcc.aoe.db.AoeServiceInfo;
import com.cmcc.aoe.db.AoeServiceRegistry;
import com.cmcc.aoe.db.CachedMessage;
import com.cmcc.aoe.db.MessageStore;
import com.cmcc.aoe.data.AoiPushSetting;
import com.cmcc.aoe.util.AoeServiceUtil;
import com.cmcc.aoe.util.HexUtil;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.NetworkUtil;
import com.cmcc.aoe.util.SmsUtil;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * receive the SMS wake up message
 */
public class SMSWakeupReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	Log.showTestInfo("SMSWakeupReciever", "on receive wake up message SMS port = 16860");
    	String msgContent = SmsUtil.extractSmsContent(intent);
    	if(!(TextUtils.isEmpty(msgContent))) {
    		try {
				byte[] data = HexUtil.hexToBytes(msgContent);
				String msg = new String(data,"utf-8");
				CachedMessage message =MessageStore.getInstance(context).findMessage(msg);
				String appId = "";
				if(message != null){
					appId = message.appId;
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
				String value = sdf.format(new Date(System.currentTimeMillis()));
				String report = ReportBusiness.formatReport("04", value);
				if(!"".equals(report)){
					ReportBusiness.report(context, appId, report);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				Log.showTestInfo("SMSWakeupReciever", "SMS Wakeup Data is parse error...");
			}
    	}
    	if (AoeServiceUtil.isAoeServiceRunning(context)) {
            // if aoe service is running, just notify it to reconnect
            Intent i = new Intent("com.synolor.aoe.sms.reconnection");
            context.sendBroadcast(i);
        } else {
            if (NetworkUtil.isNetworkAvailable(context)) {
                Log.showTestInfo("SMSWakeupReciever", "Network availble,check Service..");
            	AoeServiceUtil.refreshServices(context);
            	AoeServiceRegistry registry = AoeServiceRegistry.getInstance(context);
            	List<AoeServiceInfo> aoiList = registry.getAll();
            	if((aoiList.size()>0)&&(aoiList.get(0).packageName.equals(AoeServiceUtil.getAppPackageName(context)))){
            		if(AoiPushSetting.readAoiGwInfo(context)==null||AoiPushSetting.readAoiGwPasskey(context)==null){
            			return;
            		}
            		AoeServiceUtil.startServiceComponent(context, aoiList.get(0).packageName, aoiList.get(0).serviceName);
            		Intent i = new Intent("com.cmcc.aoe.service.ServiceRestartDone");
            		i.putExtra("rebind_aoe_version", (Serializable) aoiList.get(0));
            		context.sendBroadcast(i);
            	}
            } else {
                Log.showTestInfo("SMSWakeupReciever","Network is unavailble,server don't run");
            }
        }
        // stop other receivers from getting this message
        abortBroadcast();
    }
}
