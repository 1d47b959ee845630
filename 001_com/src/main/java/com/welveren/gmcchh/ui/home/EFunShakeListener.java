package com.welveren.gmcchh.ui.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welveren.gmcchh.R;

/**
 * Turns accelerometer-style readings into a shake. There is at most one shake per 5 s, and only
 * while canShake is set.
 */
class EFunShakeListener implements SensorEventListener {
    final MyEFunActivity activity;

    EFunShakeListener(MyEFunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent even) {
        long currentUpdateTime = System.currentTimeMillis();
        // Stamped on every sensor event, even ignored ones. EFunQueryCallback measures spend_time
        // from this value.
        activity.lastUpdateTime = currentUpdateTime;
        long timeInterval = currentUpdateTime - activity.timestamp;
        // Cooldown. If the last shake was at t=10000 ms, events up to t=15000 are ignored.
        if (timeInterval > 5000) {
            float[] values = even.values;
            float x = values[0];
            float y = values[1];
            float z = values[2];
            // All three axes must exceed 5 in magnitude at once. values needs at least three
            // entries.
            if (Math.abs(x) > 5 && Math.abs(y) > 5 && Math.abs(z) > 5 && activity.shakeEnabled) {
                // Only an accepted shake moves timestamp, so ignored events do not restart the
                // cooldown.
                activity.timestamp = activity.lastUpdateTime;
                // Blocks further shakes until a callback sets shakeEnabled back to true.
                activity.shakeEnabled = false;
                // 开始震动发出提示音
                activity.shakePlayer.start();
                // Vibrates for 200 ms.
                activity.vibrator.vibrate(200);
                Animation shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.activity_shake_anim_down);
                activity.shakeImage.startAnimation(shakeAnim);
                // Cancels pending work on eFunDao before the shake request is sent.
                activity.registerDao(activity.eFunDao);
                activity.eFunDao.loadEFun(true, "", new EFunShakeCallback(this));
            }
        }
    }
}
