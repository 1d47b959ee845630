/*
 * Passes a delayed login broadcast on to a timed task. For the matching action it reads the
 * login/logout flag and the sender from the extras. It then schedules a DelayLoginSuccessTask,
 * given this receiver and the context, to run once on a new Timer after 60 ms.
 */
package com.welveren.gmcchh.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.mobile.util.LogUtils;

import java.util.Timer;

public class DelayLoginSuccessTransitReciver extends BroadcastReceiver {
	
    @Override
    public void onReceive(Context context, Intent intent) {
    	if(TextUtils.equals(intent.getAction(), "com.welveren.gmcchh.DELAY_LOGIN_SUCCESS_TRANSIT")) {//用户登录
    		LogUtils.error("A","收到延迟登录广播");
        	// A missing "login_or_logout" extra reads as false.
        	boolean isLoginOrLogout = intent.getBooleanExtra("login_or_logout", false);
        	String broadcastSender = intent.getStringExtra("broadcast_sender");
        	Timer timer = new Timer();
        	timer.schedule(new DelayLoginSuccessTask(this,isLoginOrLogout,broadcastSender,context),60);
    	}
    }
    
}
