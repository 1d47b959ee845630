package com.welveren.gmcchh.ui.store;

/**
 * 请求结果回调：状态与服务端提示信息
 */
public interface HttpListener<T> {
    void onResult(HttpStatus status, T message);
}
