/*
 * Receives the answer to the session check that performLogout starts, and shares two flags with
 * LogoutTimeoutRunnable so that only the first of the two to run does the follow-up, while the
 * later one only resets its own flag. The follow-up broadcasts the logout when notifyLogin is set.
 * Unless skipLogin is set, it then opens the login screen, or the recharge screen when a recharge
 * redirect is pending. onRetry also broadcasts the mail badge refresh and dismisses loading one
 * second later, while onFail dismisses it at once.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.os.Handler;

import com.welveren.gmcchh.core.daos.LoginSessionDao;
import com.welveren.mobile.util.IntentRouter;

class LogoutCallback implements LoginSessionDao.SessionCallback {
    final RightMenuFragment fragment;
    final boolean notifyLogin;
    final boolean skipLogin;

    LogoutCallback(RightMenuFragment fragment, boolean notifyLogin, boolean skipLogin) {
        this.fragment = fragment;
        this.notifyLogin = notifyLogin;
        this.skipLogin = skipLogin;
    }

    @Override
    public void onRetry() {
        // logoutPending stays true unless the timeout has already run; if the timeout ran first,
        // this call skips the follow-up and only sets the flag back to true.
        if (fragment.logoutPending) {
            if (notifyLogin) {
                // 发送
                Intent homeIntent = new Intent(
                        "com.welveren.gmcchh.LOGIN_SUCCESS");
                homeIntent.putExtra("login_or_logout", false);
                fragment.activity.sendBroadcast(homeIntent);
                Intent unReadIntent = new Intent("com.welveren.gmcchh.MY_EMAIL_BADGEVIEW");
                fragment.activity.sendBroadcast(unReadIntent);
            }
            // The timeout is still posted, so this tells it the follow-up is done and it will only
            // reset logoutCancelled.
            fragment.logoutCancelled = false;
            new Handler().postDelayed(new PostLogoutRefreshRunnable(this), 1 * 1000);
            if (!skipLogin) {
                Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
                intent.putExtra("special_login", true);
                // A pending recharge redirect swaps the login intent for the recharge screen. With
                // rechargeNotLogin set, the phone number is passed and the redirect is cleared;
                // otherwise the redirect stays set for the next logout.
                if (fragment.rechargeRedirect) {
                    intent = new Intent("com.welveren.gmcchh.MobileRechargeActivity");
                    if (fragment.rechargeNotLogin) {
                        intent.putExtra("phone_num", fragment.phoneNumber);
                        intent.putExtra("phone_flag", true);
                        intent.putExtra("recharge_not_login", false);
                        fragment.rechargeRedirect = false;
                    }
                }
                IntentRouter.getInstance().startGuardedIntent(
                        fragment.activity, intent, false);
            }
        } else {
            fragment.logoutPending = true;
        }
    }

    @Override
    public void onFail() {
        if (fragment.logoutPending) {
            if (notifyLogin) {
                // 发送
                Intent homeIntent = new Intent(
                        "com.welveren.gmcchh.LOGIN_SUCCESS");
                homeIntent.putExtra("login_or_logout", false);
                fragment.activity.sendBroadcast(homeIntent);
            }
            fragment.logoutCancelled = false;
            fragment.dismissLoading();
            fragment.dismissLoading();
            fragment.dismissLoading();
            if (!skipLogin) {
                Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
                intent.putExtra("special_login", true);
                if (fragment.rechargeRedirect) {
                    intent = new Intent("com.welveren.gmcchh.MobileRechargeActivity");
                    if (fragment.rechargeNotLogin) {
                        intent.putExtra("phone_num", fragment.phoneNumber);
                        intent.putExtra("phone_flag", true);
                        intent.putExtra("recharge_not_login", false);
                        fragment.rechargeRedirect = false;
                    }
                }
                IntentRouter.getInstance().startGuardedIntent(
                        fragment.activity, intent, false);
            }
        } else {
            fragment.logoutPending = true;
        }
    }
}
