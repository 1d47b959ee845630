/*
 * Posted by LogoutCallback.onRetry, it dismisses the fragment's loading indicator one second
 * later.
 */
package com.welveren.gmcchh.ui.home;

class PostLogoutRefreshRunnable implements Runnable {
    final LogoutCallback callback;

    PostLogoutRefreshRunnable(LogoutCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.dismissLoading();
    }
}
