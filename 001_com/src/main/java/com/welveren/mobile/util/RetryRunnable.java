package com.welveren.mobile.util;

import java.util.Map;

class RetryRunnable implements Runnable {
    final RepeatCallLimiter owner;
    final String funcCode;
    final RepeatCallLimiter.RepeatCallback callback;
    final Map map;

    RetryRunnable(RepeatCallLimiter limiter, String code, RepeatCallLimiter.RepeatCallback callback1, Map map1) {
        this.owner = limiter;
        this.funcCode = code;
        this.callback = callback1;
        this.map = map1;
    }

    public void run() {
        owner.setCancelled(funcCode, true);
        callback.onSuccess();
        owner.lastRepeatCount++;
        map.put("repeat_call_count_key", owner.lastRepeatCount);
        owner.callStates.put(funcCode, map);
    }
}
