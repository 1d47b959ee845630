package com.welveren.gmcchh.core.daos;

import java.util.HashSet;
import java.util.Set;

/**
 * 记录本进程中已发起过的请求
 */
public class ActionTracker {
    private static final Set<String> tracked = new HashSet<String>();

    public static synchronized void track(String key) {
        tracked.add(key);
    }

    public static synchronized boolean isTracked(String key) {
        return tracked.contains(key);
    }
}
