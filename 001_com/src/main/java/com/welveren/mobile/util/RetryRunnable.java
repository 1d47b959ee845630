/*
 * Runs the delayed retry that guardCall schedules: it sets the cancelled flag, calls onSuccess,
 * then raises the count. The updated map is stored back under the code.
 */
package com.welveren.mobile.util;

import java.util.Map;

class RetryRunnable implements Runnable {
    final RepeatCallLimiter owner;
    final String funcCode;
    final RepeatCallLimiter.RepeatCallback callback;
    final Map map;

    RetryRunnable(RepeatCallLimiter limiter, String funcCode, RepeatCallLimiter.RepeatCallback callback, Map map) {
        this.owner = limiter;
        this.funcCode = funcCode;
        this.callback = callback;
        this.map = map;
    }

    public void run() {
        owner.setCancelled(funcCode, true);
        callback.onSuccess();
        owner.lastRepeatCount++;
        // The key string must match REPEAT_COUNT_KEY in RepeatCallLimiter.
        map.put("repeat_call_count_key", owner.lastRepeatCount);
        owner.callStates.put(funcCode, map);
    }
}
