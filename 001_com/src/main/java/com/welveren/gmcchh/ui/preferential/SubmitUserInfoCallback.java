package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

class SubmitUserInfoCallback implements ResultCallback<ApiResponse> {
    final PrefrerentialUploadInfo activity;

    SubmitUserInfoCallback(PrefrerentialUploadInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        ToastUtils.showToast("资料提交成功");
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(error.message);
    }
}
