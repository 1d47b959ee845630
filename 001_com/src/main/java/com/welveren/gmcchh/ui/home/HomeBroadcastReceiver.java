/*
 * Reacts to app-wide broadcasts for the right-menu fragment by dispatching on the intent action:
 * login notices, points refresh, update download progress, logout requests and a jump to the
 * recommended menu entry. A separate check afterwards refreshes the integration label. The
 * receiver reads and writes the fragment's fields directly, such as the selected menu item,
 * download views, version bean and recharge state. Many of the fields it reads may not be set yet
 * when a broadcast arrives, and each branch guards them with null or empty checks.
 */
package com.welveren.gmcchh.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.LeftAndRightMenuBean;
import com.welveren.mobile.util.AppIdHelper;
import com.welveren.mobile.util.IntentRouter;
import com.android.volley.RequestQueue;
import app.net.RequestQueueHolder;

import java.util.List;

class HomeBroadcastReceiver extends BroadcastReceiver {
    private final RightMenuFragment fragment;

    HomeBroadcastReceiver(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Broadcasts whose sender extra is "RightMenuFragment" are ignored, and so are intents
        // without an action; both checks run before any dispatch.
        if (TextUtils.equals(RightMenuFragment.class.getSimpleName(), intent.getStringExtra("broadcast_sender")) ||
                TextUtils.isEmpty(action)) return;
        if (TextUtils.equals(action, "com.welveren.gmcchh.LOGIN_SUCCESS")) {
            // Only a login (extra true) is handled; a logout notice, or a missing extra, leaves
            // everything unchanged.
            boolean isLogin = intent.getBooleanExtra("login_or_logout", false);
            if (isLogin) {
                if (fragment.selectedItem == null) {
                    return;
                }
                String title = fragment.selectedItem.getMenuTitle();
                if (TextUtils.isEmpty(title)) {
                    return;
                }
                String sender = intent.getStringExtra("broadcast_sender");
                // The click is replayed only when the selected item's title contains "推荐" and the
                // sender extra is that exact title, so a login from another screen does not re-run
                // the recommended entry.
                if (title.contains("推荐") && !TextUtils.isEmpty(sender) &&
                        TextUtils.equals(sender, fragment.selectedItem.getMenuTitle())) {
                    fragment.handleMenuClick(fragment.selectedItem);
                }
            }
        }
        else if (TextUtils.equals(action, "refresh_efun")) {
            String efun = intent.getStringExtra("efun_value");
            // A missing or empty value keeps the points text already shown.
            if (!TextUtils.isEmpty(efun)) {
                fragment.pointsText.setText(efun);
            }
        }
        else if (TextUtils.equals(action, "com.welveren.gmcchh.VERSION_UPDATE")) {
            String received = intent.getStringExtra("download_recived");
            String totalSize = intent.getStringExtra("download_size");
            String percent = intent.getStringExtra("download_percent");
            // When the extras are absent the bar falls back to max 100 and progress 0.
            int max = intent.getIntExtra("download_max", 100);
            int progress = intent.getIntExtra("download_progress", 0);

            // A non-short-circuit OR of the failure and complete flags; either one being true ends
            // the download display.
            boolean unused = intent.getBooleanExtra("download_failure", false)
                    | intent.getBooleanExtra("download_complete", false);

            if (!unused) {
                // Progress is drawn only when both size strings are present and all three views
                // exist. For example, received "2.1M" with total "10M" shows "2.1M/10M".
                if (!TextUtils.isEmpty(received) && !TextUtils.isEmpty(totalSize) &&
                        fragment.downloadProgress != null &&
                        fragment.downloadPercent != null &&
                        fragment.downloadSize != null) {
                    fragment.downloadProgress.setIndeterminate(false);
                    fragment.downloadProgress.setMax(max);
                    fragment.downloadProgress.setProgress(progress);
                    fragment.downloadPercent.setText(percent);
                    fragment.downloadSize.setText(received + "/" + totalSize);
                }
            }
            else {
                if (fragment.downloadDialog != null) {
                    fragment.downloadDialog.dismiss();
                }
                // When a forced update fails or completes, the hosting activity is closed, so the
                // app cannot keep running on the old version.
                if (fragment.versionBean != null && fragment.versionBean.isForce) {
                    fragment.activity.finish();
                }
            }
        }
        else if (TextUtils.equals(action, "loginout_action")) {
            // Every pending request tagged with a keyword from the app's list is cancelled, and
            // then the list is emptied.
            RequestQueue manager = RequestQueueHolder.getInstance().getRequestQueue();
            List<String> list = GmcchhApplication.getInstance().getKeywordList();
            for (int i = 0; i < list.size(); i++) {
                manager.cancelAll((String) list.get(i));
            }
            GmcchhApplication.getInstance().getKeywordList().clear();
            // Defaults when extras are missing: send true, logout flag false, and the
            // no-clear-session flag true.
            boolean isLogoutSend = intent.getBooleanExtra("loginout_is_send", true);
            boolean logoutFlag = intent.getBooleanExtra("logout_flag", false);
            boolean isLoging = intent.getBooleanExtra("loginout_no_clear_sesion_falg_action", true);
            fragment.rechargeRedirect = intent.getBooleanExtra("loging_flag", false);
            // The phone number and recharge-not-login flag are read only when the redirect flag is
            // set; otherwise their earlier values stay.
            if (fragment.rechargeRedirect) {
                fragment.phoneNumber = intent.getStringExtra("phone_num");
                fragment.rechargeNotLogin = intent.getBooleanExtra("phone_flag", false);
            }
            if (intent.getBooleanExtra("login_timeout_key", false)) {
                // login timed out
                fragment.performLogout(false, false, false);
                // After the local logout, a LOGIN_SUCCESS broadcast with login_or_logout false
                // announces the logout and the email badge is told to refresh. The login screen
                // opens last.
                Intent broadcast = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
                broadcast.putExtra("login_or_logout", false);
                fragment.activity.sendBroadcast(broadcast);
                fragment.activity.sendBroadcast(new Intent(
                        "com.welveren.gmcchh.MY_EMAIL_BADGEVIEW"));
                Intent loginIntent = new Intent("com.welveren.gmcchh.LOGIN");
                IntentRouter.getInstance().startGuardedIntent(fragment.activity, loginIntent, true);
            }
            else {
                // On the normal path the app id is cleared first, then the logout request is sent
                // with the three flags from the extras.
                AppIdHelper.clearAppId(fragment.activity);
                fragment.requestLogout(isLogoutSend, isLoging, logoutFlag);
            }
        }
        else if (TextUtils.equals(action, "mail_to_recommended_key")) {
            // Position 4 of the menu adapter is taken as the recommended entry, the same position
            // MenuItemClickListener sends to handleMenuClick.
            LeftAndRightMenuBean menuBean = (LeftAndRightMenuBean) fragment.menuAdapter.getItem(4);
            fragment.handleMenuClick(menuBean);
        }

        // This is a separate if rather than part of the chain above, and "refresh_calls" matches
        // none of the earlier actions.
        if (TextUtils.equals("refresh_calls", action)) {
            String userType = GmcchhApplication.getInstance().getUserInfo().getCardtype();
            // An empty card type shows the plain "积分：" label with "--". Otherwise a type
            // containing "动感" gets "M值：", and the stored value, or "--" when it is empty, is
            // shown.
            if (TextUtils.isEmpty(userType)) {
                fragment.integrationTitle.setText("积分：");
                fragment.integrationText.setText("--");
            }
            else {
                String integration = GmcchhApplication.getInstance().getUserInfo().getIntegration();
                if (userType.contains("动感")) {
                    fragment.integrationTitle.setText("M值：");
                }
                else {
                    fragment.integrationTitle.setText("积分：");
                }
                if (!TextUtils.isEmpty(integration)) {
                    fragment.integrationText.setText(integration);
                }
                else {
                    fragment.integrationText.setText("--");
                }
            }
        }
    }
}
