/*
 * Timer task that runs start-up setup once at background thread priority: it starts the activity's
 * background task, configures analytics and starts an SDK, then cancels the timer and itself.
 */
package com.welveren.gmcchh.ui.home;

import com.cmcc.aoe.sdk.AoiSDK;
import com.calnenix.mobile.analytics.CalnenixConfigurator;

import java.util.Timer;
import java.util.TimerTask;

class StartUpConfigTimerTask extends TimerTask {
    final StartUpActivity activity;
    final Timer timer;

    StartUpConfigTimerTask(StartUpActivity activity, Timer timer) {
        this.activity = activity;
        this.timer = timer;
    }

    @Override
    public void run() {
        try {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            activity.startBackgroundTask();
            CalnenixConfigurator.ConfigureDC(activity);
            AoiSDK.start(activity);
        } catch (Exception exception) {
        }
        // An exception skips the remaining setup steps, but both cancels still run.
        timer.cancel();
        cancel();
    }
}
