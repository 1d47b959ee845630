package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 充值信息返回后显示当前页，失败时提示
 */
class RechargeDataCallback implements ResultCallback<JSONObject> {
    final RechargeActivity activity;

    RechargeDataCallback(RechargeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        activity.tabHost.setCurrentTab(activity.currentTab);
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(activity, error.message);
    }
}
