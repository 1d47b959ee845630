/*
 * A TokenListener that discards its result, passed to cleanSSO by SsoLoginHelper.
 */
package com.welveren.mobile.util;

import com.cmcc.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

class SsoTokenListener implements TokenListener {
    final SsoLoginHelper owner;
    SsoTokenListener(SsoLoginHelper ssoLoginHelper) {
        this.owner = ssoLoginHelper;
    }

    @Override
    public void onGetTokenComplete(JSONObject jsonObject) {
        // ignore
    }
}
