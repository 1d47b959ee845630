package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

/**
 * 列表等数据的回调：onSuccess(data, fromCache)，失败时 onLoadError。
 */
public abstract class DataHandler<T> implements ResultCallback<T> {

    /**
     * @param mightDelay true 表示来自缓存，稍后可能还有网络数据
     */
    public abstract void onSuccess(T result, boolean mightDelay);

    @Override
    public void onSuccess(T result) {
        onSuccess(result, false);
    }

    @Override
    public void onError(ErrorBean error) {
        onLoadError(error);
    }

    protected void onLoadError(ErrorBean error) {
    }
}
