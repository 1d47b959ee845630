/*
 * Loads the reward form, and both outcomes dismiss the loading indicator. Success fills the form
 * from the returned bean. Failure leaves the form as it is and shows no message.
 */
package com.welveren.gmcchh.ui.home;

import app.net.ResultCallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.SharkPInfoBean;

class SharkGetRewardCallback implements ResultCallback<SharkPInfoBean> {
    private final SharkGetRewardActivity activity;

    SharkGetRewardCallback(SharkGetRewardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SharkPInfoBean bean) {
        activity.dismissLoading();
        activity.fillForm(bean);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.dismissLoading();
    }
}
