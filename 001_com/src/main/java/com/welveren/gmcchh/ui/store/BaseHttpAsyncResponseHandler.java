package com.welveren.gmcchh.ui.store;

/**
 * 随心充接口回调：成功时交出应答原文，网络失败时交出异常与提示
 */
public abstract class BaseHttpAsyncResponseHandler {

    protected abstract void onSuccess(String response);

    protected abstract void onFailure(Throwable error, String content);

    public void sendSuccess(String response) {
        onSuccess(response);
    }

    public void sendFailure(Throwable error, String content) {
        onFailure(error, content);
    }
}
