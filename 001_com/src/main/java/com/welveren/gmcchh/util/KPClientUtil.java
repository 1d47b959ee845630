package com.welveren.gmcchh.util;

/**
 * 加载页至少显示的时间
 */
public class KPClientUtil {
    /** 加载页最短显示时间（毫秒） */
    public static final long MIN_LOADING_TIME = 500;

    /**
     * @param startTime 开始加载的时间
     * @return 还需等待的毫秒数，已够时为0
     */
    public static long getWaitTime(long startTime) {
        return Math.max(0, startTime + MIN_LOADING_TIME - System.currentTimeMillis());
    }
}
