/*
 * Turns any received broadcast into a launch of the network-flow-query screen through
 * IntentRouter, without checking the action. If the application instance is null or reports a
 * logged-in state, the query intent is started directly. Otherwise it gets a "首页" back title and
 * rides as the "skip_to_ad" extra of a home intent, so the home screen is started and carries the
 * query intent with it.
 */
package com.welveren.gmcchh.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.LogUtils;

public class JumpReciver extends BroadcastReceiver {
    
    private static final String logTag = LogUtils.getTagFor(JumpReciver.class);
    
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils.debug(logTag, "接收到跳转广播");
        Intent flowQueryIntent = new Intent("com.welveren.gmcchh.NETWORK_FLOW_QUERY");
        // NEW_TASK is needed to start an activity from a receiver's non-activity context.
        // SINGLE_TOP with CLEAR_TOP reuses a running instance and drops the activities above it.
        flowQueryIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A null application instance takes the direct path too, the same as a logged-in user.
        if(GmcchhApplication.getInstance()==null || GmcchhApplication.getInstance().isLoginFlag()){
            IntentRouter.getInstance().startGuardedIntent(context, flowQueryIntent, true);
            return;
        }
        flowQueryIntent.putExtra("back_title", "首页");
        Intent homeIntent = new Intent("com.welveren.gmcchh.HOME");
        homeIntent.setFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra("skip_to_ad", flowQueryIntent);
        IntentRouter.getInstance().startGuardedIntent(context, homeIntent, true);
    }
    
}
