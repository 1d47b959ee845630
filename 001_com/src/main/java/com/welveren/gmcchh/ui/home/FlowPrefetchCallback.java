package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 流量管家预先查询套餐/流量明细(结果由Dao缓存供明细页使用)；用户主动查询时失败才提示
 */
class FlowPrefetchCallback<T> implements ResultCallback<T> {
    private final boolean showError;

    FlowPrefetchCallback(boolean showError) {
        this.showError = showError;
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onError(ErrorBean error) {
        if (showError) {
            ToastUtils.showToast(error.message);
        }
    }
}
