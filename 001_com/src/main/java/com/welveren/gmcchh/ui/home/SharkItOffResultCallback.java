/*
 * Handles a request's reply for SharkItOffActivity using the prize that SharkItOffBeanCallback
 * stored in activity.prizeBean. An error only dismisses the loading view and toasts the message.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;
import android.text.TextUtils;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.IntentRouter;
import com.welveren.mobile.util.ToastUtils;

class SharkItOffResultCallback implements ResultCallback<String> {
    final SharkItOffActivity activity;

    SharkItOffResultCallback(SharkItOffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
        ToastUtils.showToast(error.message);
    }

    @Override
    public void onSuccess(String result) {
        activity.dismissLoading();
        if (activity.prizeBean != null) {
            // When isPracticality is "0", the intent for the SHARK_GET_REWARD action carries the
            // prize under REWARD_EXTRA_KEY. When it is "1", the panel resets and the won state
            // shows. Any other value does nothing further.
            if (TextUtils.equals(activity.prizeBean.getIsPracticality(), "0")) {
                Intent intent = new Intent();
                intent.setAction("com.welveren.gmcchh.SHARK_GET_REWARD");
                intent.putExtra(SharkGetRewardActivity.REWARD_EXTRA_KEY, activity.prizeBean);
                IntentRouter.getInstance().startGuardedIntent(activity.activityContext, intent, true);
            } else if (TextUtils.equals(activity.prizeBean.getIsPracticality(), "1")) {
                activity.resetPanel();
                activity.showRewardResult(SharkItOffActivity.STATUS_WON);
            }
        } else {
            // With no stored prize, only the panel is reset.
            activity.resetPanel();
        }
    }
}
