package com.welveren.gmcchh.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 登录成功后刷新订购状态，登录超时关闭多级菜单面板
 */
class LoginReceiver extends BroadcastReceiver {
    final BusinessManagementDetailsActivity activity;

    LoginReceiver(BusinessManagementDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.welveren.gmcchh.LOGIN_SUCCESS".equals(intent.getAction())) {
            if (activity.detailBean != null) {
                BusinessManagementDetailsActivity.accessShowDetail(activity, activity.detailBean);
            }
        } else {
            activity.dismissSubPopup();
        }
    }
}
