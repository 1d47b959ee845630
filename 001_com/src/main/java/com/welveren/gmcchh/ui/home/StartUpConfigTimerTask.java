package com.welveren.gmcchh.ui.home;

import com.cmcc.aoe.sdk.AoiSDK;
import com.calnenix.mobile.analytics.CalnenixConfigurator;

import java.util.Timer;
import java.util.TimerTask;

/**
 * One-shot start-up work run on the timer's thread. It cancels the timer afterwards.
 */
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
            // Priority 10 is Android's background thread priority.
            android.os.Process.setThreadPriority(10);
            activity.startBackgroundTask();
            CalnenixConfigurator.ConfigureDC(activity);
            AoiSDK.start(activity);
        } catch (Exception exception) {
        }
        timer.cancel();
        cancel();
    }
}
