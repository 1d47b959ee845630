package com.welveren.gmcchh.reciver;

import android.content.Context;
import android.content.Intent;

import java.util.TimerTask;

/**
 * 延迟转发登录成功广播
 */
class DelayLoginSuccessTask extends TimerTask {
    final DelayLoginSuccessTransitReciver receiver;
    final boolean isLoginOrLogout;
    final String broadcastSender;
    final Context context;

    DelayLoginSuccessTask(DelayLoginSuccessTransitReciver receiver, boolean isLoginOrLogout, String broadcastSender, Context context) {
        this.receiver = receiver;
        this.isLoginOrLogout = isLoginOrLogout;
        this.broadcastSender = broadcastSender;
        this.context = context;
    }

    @Override
    public void run() {
        Intent intent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
        intent.putExtra("login_or_logout", isLoginOrLogout);
        intent.putExtra("broadcast_sender", broadcastSender);
        context.sendBroadcast(intent);
    }
}
