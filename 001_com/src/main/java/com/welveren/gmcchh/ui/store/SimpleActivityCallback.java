package com.welveren.gmcchh.ui.store;

/**
 * 页面请求回调：成功（提示与数据）、失败（提示与原始应答）、网络不通
 */
public abstract class SimpleActivityCallback<T> {

    public abstract void onSuccess(String message, T response);

    public abstract void onFailure(String message, String response);

    public abstract void onNetworkFailed();
}
