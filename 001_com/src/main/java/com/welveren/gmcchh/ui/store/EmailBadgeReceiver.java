/*
 * Keeps the unread-mail badge on MobileRechargeActivity in step with two app broadcasts. The
 * unread-count broadcast stores the count globally and shows or hides the badge. The badge
 * broadcast always hides it.
 */
package com.welveren.gmcchh.ui.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;

/**
 * 手机充值页 - 广播 - 邮箱角标
 */
class EmailBadgeReceiver extends BroadcastReceiver {

    final MobileRechargeActivity activity;

    EmailBadgeReceiver(MobileRechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action,
                "com.welveren.gmcchh.MY_EMAIL_UNREAD")) {
            // A logged-out user gets no update, so neither the global count nor the badge changes.
            if (GmcchhApplication.getInstance().getUserInfo()
                    .isLogined()) {
                int num = intent.getIntExtra("all_unread_key",
                        0);
                // The count is stored even when the badge ends up hidden, and a missing extra
                // reads as 0.
                AppConstants.unreadEmailCount = num;
                // For example, 3 shows "3", while 0, a negative count and 12 all hide the badge.
                if (num > 0 && num < 10) {// 10以内显示具体数字
                    activity.emailBadge.setText(num + "");
                    activity.emailBadge.setVisibility(View.VISIBLE);
                } else if (num >= 10) {
                    activity.emailBadge.setVisibility(View.GONE);
                } else {
                    activity.emailBadge.setVisibility(View.GONE);
                }
            }
        } else if (TextUtils.equals(action,
                "com.welveren.gmcchh.MY_EMAIL_BADGEVIEW")) {
            activity.emailBadge.setVisibility(View.GONE);
        }
    }
}
