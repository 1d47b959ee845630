/*
 * Takes the authentication info returned at start-up and keeps it on both the activity and the
 * application object. It then announces the info with a broadcast carrying the bean. An error or a
 * null result changes nothing.
 */
package com.welveren.gmcchh.ui.home;

import android.content.Intent;

import app.net.ResultCallback;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.AuthenticationInfoBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

class StartUpAuthCallback implements ResultCallback<AuthenticationInfoBean> {
    final StartUpActivity activity;

    StartUpAuthCallback(StartUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ErrorBean error) {
    }

    @Override
    public void onSuccess(AuthenticationInfoBean authenticationInfo) {
        if (authenticationInfo != null) {
            activity.authenticationInfo = authenticationInfo;
            GmcchhApplication.getInstance().setAuthenticationInfo(authenticationInfo);
            Intent intent = new Intent("authentication_info_action_key");
            intent.putExtra("authentiication_info_bean_key", authenticationInfo);
            // setPackage limits delivery to receivers in this app's own package.
            intent.setPackage(activity.getPackageName());
            activity.sendBroadcast(intent);
        }
    }
}
