/*
 * Sensor listener that turns a strong shake into a single shake request on SharkItOffActivity.
 */
package com.welveren.gmcchh.ui.home;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.welveren.gmcchh.R;

class SharkItOffShakeListener implements SensorEventListener {
    final SharkItOffActivity activity;

    SharkItOffShakeListener(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Shakes are spaced at least 5000 ms apart: if shakeStartTime is 10,000, an event at
        // 14,000 is ignored and one at 15,001 is checked.
        activity.lastShakeTime = System.currentTimeMillis();
        if (activity.lastShakeTime - activity.shakeStartTime > 5000L) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // All three axes must exceed 5 in magnitude and shakeEnabled must be set; the flag is
            // cleared here, so further shakes wait until a callback sets it again.
            if (Math.abs(x) > 5F && Math.abs(y) > 5F && Math.abs(z) > 5F && activity.shakeEnabled) {
                activity.shakeStartTime = activity.lastShakeTime;
                activity.shakeEnabled = false;
                // Pending autoHideTask runs are removed before the sound, 200 ms vibration,
                // rotation and request.
                activity.handler.removeCallbacks(activity.autoHideTask);
                activity.shakeSound.start();
                activity.vibrator.vibrate(200L);
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_shark_anim_rotate);
                activity.rotateIcon.startAnimation(animation);
                activity.requestShake();
            }
        }
    }
}
