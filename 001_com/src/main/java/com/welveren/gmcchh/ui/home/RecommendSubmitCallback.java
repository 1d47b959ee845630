package com.welveren.gmcchh.ui.home;

import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

/**
 * 推荐提交结果：全部成功时清空已选并提示；data 列出未成功的 号码#KP#原因
 */
class RecommendSubmitCallback implements ResultCallback<ApiResponse> {

    final ShareRecommendActivity activity;

    RecommendSubmitCallback(ShareRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        dismissLoading();
        if (!"0".equals(response.code)) {
            ToastUtils.showToast(response.message);
        } else if (TextUtils.isEmpty(response.data)) {
            activity.selectedRecommends.clear();
            activity.recommendContainer.removeAllViews();
            activity.updateEmptyState(true, activity.shareText);
            ToastUtils.showToast(activity.successMessage);
        } else {
            activity.showResultDialog(response.data.split("#KP2#"), activity.failTitle, null, "返回", null, null);
        }
    }

    @Override
    public void onError(ErrorBean error) {
        dismissLoading();
        ToastUtils.showToast(error.message);
    }

    private void dismissLoading() {
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
    }
}
