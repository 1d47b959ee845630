package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.content.Intent;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.ToastUtils;

class SharkGetRewardFinishCallback implements ResultCallback<String> {
    private final SharkGetRewardActivity activity;

    SharkGetRewardFinishCallback(SharkGetRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Only a claim that went through broadcasts RECEIVE_ACTION and finishes; an error keeps
        // the form with what was typed and shows why.
        Intent intent = new Intent(SharkItOffActivity.RECEIVE_ACTION);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onError(ErrorBean error) {
        ToastUtils.showToast(error.message);
    }
}
