/*
 * Tracks, for each function code, a cancelled flag, a retry count and the time of the last
 * recorded call in a map inside callStates. recordCall creates or refreshes that entry. It must
 * run first, because guardCall, setCancelled and the read in isCancelled all assume the entry
 * exists. guardCall either schedules a delayed retry through RetryRunnable or resets the entry and
 * reports failure. RetryRunnable marks the code cancelled and raises the count through the shared
 * lastRepeatCount field.
 */
package com.welveren.mobile.util;

import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class RepeatCallLimiter {

    private final String CANCEL_TIMER_KEY = "is_cancel_timer_key";
    private final String REPEAT_COUNT_KEY = "repeat_call_count_key";
    private final String REPEAT_BEGIN_TIME_KEY = "repeat_call_begin_time_key";
    /**
     * Retries are allowed only within 2000 ms of the last recordCall.
     */
    private final long intervalMillis = 1000 * 2;
    private final long delayMillis = 500;
    private final int maxRepeatCount = 2;

    Map<String, Map<String, Object>> callStates = new HashMap<String, Map<String, Object>>();

    /**
     * Records a call for the given code and returns whether its timer
     * has been marked as cancelled.
     */
    public boolean isCancelled(String funcCode) {
        recordCall(funcCode);
        // The unboxing cannot fail here, because recordCall has just stored a Boolean.
        return (Boolean) callStates.get(funcCode).get(CANCEL_TIMER_KEY);
    }

    void setCancelled(String funcCode, boolean cancelled) {
        // The code must have been recorded, or map is null and put throws.
        Map<String, Object> map = callStates.get(funcCode);
        map.put(CANCEL_TIMER_KEY, cancelled);
        callStates.put(funcCode, map);
    }

    /** Whether a call of this code has been recorded. */
    public boolean isTracked(String funcCode) {
        return callStates.containsKey(funcCode);
    }

    public void recordCall(String funcCode) {
        boolean exists = callStates.containsKey(funcCode);
        Map<String, Object> map = new HashMap<String, Object>();
        if (!exists) {
            map.put(CANCEL_TIMER_KEY, false);
            map.put(REPEAT_COUNT_KEY, 0);
        } else {
            Map<String, Object> oldMap = callStates.get(funcCode);
            // Only the begin time is refreshed; the flag and count carry over.
            map.put(CANCEL_TIMER_KEY, oldMap.get(CANCEL_TIMER_KEY));
            map.put(REPEAT_COUNT_KEY, oldMap.get(REPEAT_COUNT_KEY));
            callStates.remove(funcCode);
        }
        map.put(REPEAT_BEGIN_TIME_KEY, System.currentTimeMillis());
        callStates.put(funcCode, map);
    }

    /**
     * Shared with RetryRunnable, which increments it and writes it back to the entry.
     */
    int lastRepeatCount;

    private boolean isWithinInterval(String funcCode, long startTime) {
        long endTime = System.currentTimeMillis();
        return (endTime - startTime) <= intervalMillis;
    }

    public void guardCall(final String funcCode, String error, final RepeatCallback callback) {
        if (callback == null) {
            return;
        }

        final Map<String, Object> map = callStates.get(funcCode);
        long beginTime = (Long) map.get(REPEAT_BEGIN_TIME_KEY);
        boolean withinInterval = isWithinInterval(funcCode, beginTime);
        lastRepeatCount = (Integer) map.get(REPEAT_COUNT_KEY);
        // Example: count 0, recordCall at t=0 and guardCall at t=1200 with an empty error lead to
        // a retry. At t=2500, or once the count is 2, the call fails instead.
        if (TextUtils.isEmpty(error)
                && withinInterval
                && lastRepeatCount < maxRepeatCount) {
            // Retry after a short delay.
            final Handler handler = new Handler();
            // new Handler() binds to the calling thread's Looper, so guardCall must run on a
            // thread that has one.
            handler.postDelayed(new RetryRunnable(this, funcCode, callback, map), delayMillis);
        } else {
            // Reached on a non-empty error, an expired window or used-up retries; onFailure may
            // receive null.
            resetState(funcCode);
            callback.onFailure(error);
        }
    }

    private void resetState(String funcCode) {
        Map<String, Object> map = callStates.get(funcCode);
        map.put(CANCEL_TIMER_KEY, false);
        map.put(REPEAT_COUNT_KEY, 0);
        callStates.put(funcCode, map);
    }

    public interface RepeatCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
