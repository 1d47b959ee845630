package com.welveren.gmcchh.ui.preferential;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import app.net.ResultCallback;

/**
 * 抽奖结果：data 为所中奖品，为空即未中奖；中奖时轮子定点滚动
 */
class SubmitWinCallback implements ResultCallback<ApiResponse> {
    final PreferentialLuckyDraw activity;

    SubmitWinCallback(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.detailBean = response;
        activity.lotteryDialog.startRolling(!TextUtils.isEmpty(response.data));
    }

    @Override
    public void onError(ErrorBean error) {
        activity.lotteryDialog.setCancelable(true);
        activity.lotteryDialog.setConfirmEnabled(true);
        ToastUtils.showToast(activity, error.message);
    }
}
