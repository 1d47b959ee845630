/*
 * Keeps the unread-mail indicators in step with broadcasts. The unread action stores the count in
 * AppConstants, sets the launcher badge, chooses between a numbered badge and a separate
 * indicator, and passes the count to the right menu. The badge-view action only hides the numbered
 * badge.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.mobile.util.BadgeUtil;

class MyEmailReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    MyEmailReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.welveren.gmcchh.MY_EMAIL_UNREAD")) {
            // A user who is not logged in only gets the launcher badge reset to zero.
            if (GmcchhApplication.getInstance().getUserInfo().isLogined()) {
                int myEmailUnReadCount = intent.getIntExtra("all_unread_key", 0);
                AppConstants.unreadEmailCount = myEmailUnReadCount;
                BadgeUtil.setBadgeCount(activity, myEmailUnReadCount);
                // Counts from 1 to 9 show the number in mailBadge. A count of 10 or more shows
                // unreadCountText instead, so 12 hides mailBadge. A count of 0 or less hides both.
                if (myEmailUnReadCount > 0 && myEmailUnReadCount < 10) {
                    activity.mailBadge.setText(myEmailUnReadCount + "");
                    activity.mailBadge.setVisibility(View.VISIBLE);
                    activity.unreadCountText.setVisibility(View.GONE);
                } else if (myEmailUnReadCount >= 10) {
                    activity.unreadCountText.setVisibility(View.VISIBLE);
                    activity.mailBadge.setVisibility(View.GONE);
                } else {
                    activity.unreadCountText.setVisibility(View.GONE);
                    activity.mailBadge.setVisibility(View.GONE);
                }
                // The right menu gets the raw count, whichever badge was chosen.
                if (activity.rightMenuFragment != null) {
                    activity.rightMenuFragment.updateUnreadCount(myEmailUnReadCount);
                }
            } else {
                BadgeUtil.setBadgeCount(activity, 0);
            }
        } else if (TextUtils.equals(action, "com.welveren.gmcchh.MY_EMAIL_BADGEVIEW")) {
            activity.mailBadge.setVisibility(View.GONE);
        }
    }
}
