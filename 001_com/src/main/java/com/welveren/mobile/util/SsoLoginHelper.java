/*
 * Wraps an AuthnHelper created once for each instance on the application context, with SDK logging
 * turned off. requestAccessToken stores the token it is given and asks the helper for an access
 * token for the user's number. The reply goes to the caller's listener. parseAccessToken turns
 * such a reply into an AccessTokenBean with fastjson. cleanSso clears the single sign-on state
 * through SsoTokenListener, which ignores the result.
 */
package com.welveren.mobile.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.cmcc.sso.sdk.auth.AuthnHelper;
import com.cmcc.sso.sdk.auth.TokenListener;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.AccessTokenBean;

import org.json.JSONObject;

public class SsoLoginHelper {
    private final String APP_ID = "YOUR_APP_ID";
    private final String APP_KEY = "YOUR_APP_KEY";

    private final String SECOND_APP_ID = "YOUR_SECOND_APP_ID";
    private final String SECOND_APP_KEY = "YOUR_SECOND_APP_KEY";
    private AuthnHelper authHelper;

    private String token;

    public SsoLoginHelper() {
        initAuthHelper();
    }

    private void initAuthHelper() {
        authHelper = new AuthnHelper(GmcchhApplication.getAppContext());
        authHelper.disableLog();
    }

    public void cleanSso() {
        authHelper.cleanSSO(new SsoTokenListener(this));
    }

    public void requestAccessToken(@NonNull String token, @NonNull TokenListener listener) {
        this.token = token;
        // Uses the number from the application's user info.
        String mobile = GmcchhApplication.getInstance().getUserInfo().getNumber();
        authHelper.getAccessToken(APP_ID, APP_KEY, mobile, this.token, listener);
    }

    public AccessTokenBean parseAccessToken(@NonNull JSONObject jsonObject) {
        String json = jsonObject.toString();
        AccessTokenBean token = new AccessTokenBean();
        // Returns an empty bean rather than null when parsing yields nothing.
        if (!TextUtils.isEmpty(json)) {
            AccessTokenBean result = JSON.parseObject(json, AccessTokenBean.class);
            if (result != null)
                token = result;
        }
        return token;
    }


}
