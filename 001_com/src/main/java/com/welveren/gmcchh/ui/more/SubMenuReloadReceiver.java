package com.welveren.gmcchh.ui.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功：重新加载当前父项的子菜单(积分兑换/M值兑换随登录用户的卡种变化)
 */
class SubMenuReloadReceiver extends BroadcastReceiver {
    final MoreMenuActivity activity;

    SubMenuReloadReceiver(MoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadSubMenu(activity.selectedGroup);
    }
}
