package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 首页TAB跳转：关闭更多菜单，回到首页
 */
class MoreMenuTabSkipReceiver extends BroadcastReceiver {
    final MoreMenuActivity activity;

    MoreMenuTabSkipReceiver(MoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
