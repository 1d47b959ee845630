/*
 * Reacts to login-related broadcasts. On the login-success action it switches the title bar and
 * badges between their logged-in and logged-out states, starts the logged-in data fetches, and
 * then refreshes each fragment. The refresh-calls action only reloads the user name. The
 * authentication action starts an automatic login.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.welveren.mobile.util.BadgeUtil;

class LoginStateReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    LoginStateReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.welveren.gmcchh.LOGIN_SUCCESS".equals(intent.getAction())) {
            boolean islogin = intent.getBooleanExtra("login_or_logout", false);
            // The login_or_logout extra defaults to false, so a broadcast without it takes the
            // logout branch.
            if (islogin) {
                activity.titleBarIcon.setVisibility(View.GONE);
                activity.refreshUserName();
                activity.checkSmsServiceRemind();

                activity.uploadPushToken();
                activity.fetchMailList();
                activity.fetchBanner();
            } else {
                activity.titleBarIcon.setVisibility(View.VISIBLE);
                // On logout the launcher badge is set to zero and both unread indicators are
                // hidden, so no count from the previous account stays visible.
                activity.exitPromptCount = 0;
                BadgeUtil.setBadgeCount(activity, 0);
                activity.mailBadge.setVisibility(View.INVISIBLE);
                activity.unreadCountText.setVisibility(View.INVISIBLE);
                activity.titleText.setVisibility(View.GONE);
                if (activity.loadingDialog != null) {
                    if (activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                }
            }
            // Runs after both login and logout, once the activity's own views have been updated.
            activity.homeFragment.handleBroadcast(intent);
            activity.rightMenuFragment.refreshMenu(islogin);
            activity.businessFragment.refresh();
            activity.myMobileFragment.refresh();
            activity.preferentialFragment.refresh();
        } else if ("home_refresh_calls".equals(intent.getAction())) {
            activity.refreshUserName();
        } else if (TextUtils.equals("authentication_info_action_key", intent.getAction())) {
            activity.autoLogin(true);
        }
    }
}
