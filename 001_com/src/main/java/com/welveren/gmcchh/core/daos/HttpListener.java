package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;

/**
 * 旧接口的回调：请求开始时 onStart；结束时 onResultGot，失败时结果为 null，
 * stateCode 为服务端结果码（无法解析时为 -1），message 为提示。
 */
public abstract class HttpListener<T> implements ResultCallback<T> {

    public abstract void onStart();

    public abstract void onResultGot(T result, int stateCode, String message);

    @Override
    public void onSuccess(T result) {
        onResultGot(result, 0, "");
    }

    @Override
    public void onError(ErrorBean error) {
        int code;
        try {
            code = Integer.parseInt(error.code);
        } catch (NumberFormatException e) {
            code = -1;
        }
        onResultGot(null, code, error.message);
    }
}
