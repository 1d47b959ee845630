package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;

import app.net.RequestQueueHolder;

/**
 * 共享请求队列的入口
 */
public class RequestManager {

    public static void addRequest(Request<?> request) {
        RequestQueueHolder.getInstance().getRequestQueue().add(request);
    }

    public static void cancelAll(Object tag) {
        RequestQueueHolder.getInstance().getRequestQueue().cancelAll(tag);
    }
}
