package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowRateByPackagesBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 测试请求结果：提示成功或服务端的错误信息
 */
class RequestCallback implements ResultCallback<FlowRateByPackagesBean> {

    final DemoActivity activity;

    RequestCallback(DemoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FlowRateByPackagesBean result) {
        ToastUtils.showToast("请求成功");
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(error.message);
    }
}
