package com.welveren.gmcchh.ui.home;

import android.view.View;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;

/**
 * 号码校验结果：可用系统短信推荐时显示系统推荐按钮，否则只显示短信推荐
 */
class RecommendNumberCheckCallback implements ResultCallback<ApiResponse> {

    final ShareRecommendActivity activity;

    RecommendNumberCheckCallback(ShareRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        boolean system = "0".equals(response.code);
        activity.sysRecommendButton.setVisibility(system ? View.VISIBLE : View.GONE);
        activity.smsRecommendButton.setVisibility(system ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.sysRecommendButton.setVisibility(View.GONE);
        activity.smsRecommendButton.setVisibility(View.VISIBLE);
    }
}
