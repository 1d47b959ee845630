package com.welveren.gmcchh.core.daos;

/**
 * 请求结果回调：errorCode 为 0 时成功，否则 data 可能为 null，errorMsg 为提示
 */
public interface Callback<T> {
    void callback(T data, int errorCode, String errorMsg);
}
