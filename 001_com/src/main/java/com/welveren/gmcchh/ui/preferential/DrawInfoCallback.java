package com.welveren.gmcchh.ui.preferential;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.gmcchh.core.beans.ErrorBean;

import app.net.ResultCallback;

/**
 * 抽奖信息：剩余次数#KP#已抽次数#KP#中奖状态(0 已中奖)#KP#奖品信息...
 */
class DrawInfoCallback implements ResultCallback<ApiResponse> {
    final PreferentialLuckyDraw activity;

    DrawInfoCallback(PreferentialLuckyDraw activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiResponse response) {
        activity.dismissLoading();
        activity.detailBean = response;
        String[] fields = response.data.split("#KP#");
        activity.leftCountText.setText(fields[0]);
        activity.usedCountText.setText(fields.length > 1 ? fields[1] : "0");
        activity.prizeStatus = fields.length > 2 ? fields[2] : "";
        activity.prizeInfo = new StringBuilder();
        for (int i = 3; i < fields.length; i++) {
            activity.prizeInfo.append(fields[i]).append("\n");
        }
        activity.caseText.setText("0".equals(activity.prizeStatus) ? "查看我的奖品" : "暂未中奖");
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        activity.detailBean = new ApiResponse();
        activity.detailBean.message = error.message;
        activity.showMessageDialog(error.message);
    }
}
