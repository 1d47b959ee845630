package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页TAB跳转：关闭信箱，回到首页
 */
class TabSkipBroadcastReceiver extends BroadcastReceiver {
    final MailBoxActivity activity;

    TabSkipBroadcastReceiver(MailBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
