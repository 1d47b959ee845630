package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import android.content.Intent;

import com.welveren.gmcchh.core.beans.ErrorBean;

class SharkGetRewardFinishCallback implements ResultCallback<String> {
    private final SharkGetRewardActivity activity;

    SharkGetRewardFinishCallback(SharkGetRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        // Success and error both broadcast RECEIVE_ACTION and finish, so listeners are notified
        // whatever the outcome of the claim.
        Intent intent = new Intent(SharkItOffActivity.RECEIVE_ACTION);
        activity.sendBroadcast(intent);
        activity.finish();
    }

    @Override
    public void onError(ErrorBean error) {
        Intent intent = new Intent(SharkItOffActivity.RECEIVE_ACTION);
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
