/*
 * Receives the token result as JSON and parses it into an AccessTokenBean through the given
 * SsoLoginHelper. It stores the bean on the application object and passes its token string to the
 * activity's submitPushToken.
 */
package com.welveren.gmcchh.ui.home;

import com.cmcc.sso.sdk.auth.TokenListener;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.AccessTokenBean;
import com.welveren.mobile.util.SsoLoginHelper;

import org.json.JSONObject;

class StartUpTokenListener implements TokenListener {
    final StartUpActivity activity;
    final SsoLoginHelper tokenParser;

    StartUpTokenListener(StartUpActivity activity, SsoLoginHelper tokenParser) {
        this.activity = activity;
        this.tokenParser = tokenParser;
    }

    @Override
    public void onGetTokenComplete(JSONObject json) {
        AccessTokenBean accessToken = tokenParser.parseAccessToken(json);
        GmcchhApplication.getInstance().setAccessToken(accessToken);
        activity.submitPushToken(accessToken.getToken());
    }
}
