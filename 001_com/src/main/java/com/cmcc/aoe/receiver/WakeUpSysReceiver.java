package com.cmcc.aoe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcc.aoe.connection.GatewayConnection;
import com.cmcc.aoe.data.AoeState;
import com.cmcc.aoe.data.AoiStatusHolder;
import com.cmcc.aoe.util.Log;
import com.cmcc.aoe.util.NetworkUtil;

public class WakeUpSysReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	// same name with action
    	String appid = intent.getStringExtra("com.synolor.aoe.prod.wakeupsys");
		String action = intent.getAction();
		Log.showTestInfo("WakeUpSysReceiver", "onReceive action :"+action+",appid:"+appid);
		if("com.synolor.aoe.prod.wakeupsys".equals(action)){
			GatewayConnection conn = GatewayConnection.instance;
			if(conn!=null){
				Log.showTestInfo("WakeUpSysReceiver", "onReceive send heart");
				conn.resetConnection();
			}
		} else if("com.synolor.aoe.nocard.sleep".equals(action)){
			Log.showTestInfo("WakeUpSysReceiver", "onReceive nocard sleep");
			if(AoiStatusHolder.statusReporter.getStatus().getState()!=AoeState.AOI_GW_DATA_CONNECTION_OPEN){
	    		if (NetworkUtil.isNetworkAvailable(context)) {
	    			AoiStatusHolder.statusReporter.setState(AoeState.NETWORK_AVAILABLE);
	    		} else{
	    			AoiStatusHolder.statusReporter.setState(AoeState.NETWORK_NOT_AVAILABLE);
	    		}
				context.sendBroadcast(new Intent("com.synolor.aoe.nocard.sleep.closed"));
			}
		}
    }

}
