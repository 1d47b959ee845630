package com.welveren.gmcchh.ui.store;

import android.view.View;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeInfoBean;

import app.net.ResultCallback;

/**
 * 在线充值信息：显示充值金额与提示；失败且没有缓存时显示重新加载
 */
class RechargeOnlineInfoCallback implements ResultCallback<Object> {
    final RechargeOnlineActivity activity;

    RechargeOnlineInfoCallback(RechargeOnlineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object result) {
        activity.loadingDialog.dismiss();
        activity.loadingContainer.setVisibility(View.GONE);
        activity.hasCache = true;
        activity.showRechargeInfo((RechargeInfoBean) result);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.loadingDialog.dismiss();
        if (!activity.hasCache) {
            activity.loadingContainer.setVisibility(View.GONE);
            activity.reloadLayout.setVisibility(View.VISIBLE);
            activity.reloadMessageText.setText(error.message);
        }
    }
}
