/*
 * Starts BindAoeService after logging a warning, for every broadcast it receives; the action is
 * never checked.
 */
package com.welveren.gmcchh.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.cmcc.aoe.BindAoeService;

public class RebindReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.w("AoeDemo RebindReceiver", "on Receiver start BindAoeService");
        Intent serviceIntent = new Intent(context, BindAoeService.class);
        context.startService(serviceIntent);
    }
    
}
