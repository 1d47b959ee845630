package com.welveren.gmcchh.core.api;

/**
 * 接口请求回调，在主线程调用
 */
public interface CallBack {
    void onResponse(ApiResponse response);
}
