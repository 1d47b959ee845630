/*
 * Forwards a user info request's result to HomeActivity's success or failure handler. Each handler
 * receives the map given at construction alongside the result or error.
 */
package com.welveren.gmcchh.ui.home;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.UserInfoBean;

import java.util.Map;

import app.net.ResultCallback;

class HomeUserInfoCallback implements ResultCallback<UserInfoBean> {
    final Map params;
    final HomeActivity activity;

    HomeUserInfoCallback(HomeActivity activity, Map map) {
        this.activity = activity;
        params = map;
    }

    @Override
    public void onSuccess(UserInfoBean userInfo) {
        activity.onLoginSuccess(params, userInfo);
    }

    @Override
    public void onError(ErrorBean error) {
        activity.onLoginFailure(params, error);
    }
}
