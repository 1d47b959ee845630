/*
 * Turns a quick tap on the zoom viewer into closing it. ACTION_DOWN records the time and position,
 * and ACTION_MOVE beyond 15 pixels or a second pointer resets downTime to 0. ACTION_UP closes the
 * viewer when less than 500 ms have passed. The listener always returns false, so the view still
 * gets every event for its own zoom handling.
 */
package com.welveren.gmcchh.ui.service;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.welveren.gmcchh.widget.ZoomImageView;

import java.util.Date;

class BigImageTouchListener implements View.OnTouchListener {
    final BigImageZoomActivity activity;
    long downTime = 0;
    int downX = 0;
    int downY = 0;

    BigImageTouchListener(BigImageZoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored until exitPending becomes true, which ZoomBackgroundRunnable sets
        // when it paints the black background.
        if (!activity.exitPending) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = new Date().getTime();
                downX = (int) event.getX();
                downY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // a short tap closes the viewer
                long duration = new Date().getTime() - downTime;
                int status = activity.zoomImageView.getCurrentStatus();
                if (duration < 500) {
                    // The normal status finishes at once. Any other status waits 250 ms through
                    // FinishRunnable.
                    if (status == ZoomImageView.STATE_NORMAL) {
                        activity.finish();
                    } else {
                        new Handler().postDelayed(new FinishRunnable(this), 250);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // moving too far or using a second finger cancels the tap
                int moveX = (int) event.getX();
                int moveY = (int) event.getY();
                int distanceX = Math.abs(moveX - downX);
                int distanceY = Math.abs(moveY - downY);
                // Example: a down at x=100 and a move to x=116 give distanceX 16. downTime becomes
                // 0, so a later ACTION_UP computes a duration equal to the whole current time, far
                // above 500 ms.
                if (distanceX > 15 || distanceY > 15) {
                    downTime = 0;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The count is exactly 2 when the second finger lands, so a pinch cancels the tap.
                if (event.getPointerCount() == 2) {
                    downTime = 0;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
