/*
 * Runs once the logout delay has passed and races with LogoutCallback through two shared flags:
 * only the first to run broadcasts the logout, dismisses loading and opens the login screen.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import com.welveren.mobile.util.IntentRouter;

class LogoutTimeoutRunnable implements Runnable {
    final RightMenuFragment fragment;

    LogoutTimeoutRunnable(RightMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // If logoutCancelled is still true, the callback has not run yet; otherwise this run only
        // sets the flag back to true for the next logout.
        if (fragment.logoutCancelled) {
            Intent homeIntent = new Intent("com.welveren.gmcchh.LOGIN_SUCCESS");
            homeIntent.putExtra("login_or_logout", false);
            fragment.activity.sendBroadcast(homeIntent);

            fragment.logoutPending = false;
            fragment.dismissLoading();

            Intent intent = new Intent("com.welveren.gmcchh.LOGIN");
            intent.putExtra("special_login", true);
            IntentRouter.getInstance().startGuardedIntent(fragment.activity, intent, false);
        } else {
            fragment.logoutCancelled = true;
        }
        fragment.handler.removeCallbacks(fragment.logoutTimeoutTask);
    }
}
