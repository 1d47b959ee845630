/*
 * Runnable that calls the activity's submitAuthToken with a null argument.
 */
package com.welveren.gmcchh.ui.home;

class StartUpAuthTask implements Runnable {
    final StartUpActivity activity;

    StartUpAuthTask(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.submitAuthToken(null);
    }
}
