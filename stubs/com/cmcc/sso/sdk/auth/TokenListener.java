// Stand-in for the CMCC SSO SDK: gets the answer of a token request as JSON (resultCode, token, passid...).
package com.cmcc.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {

    void onGetTokenComplete(JSONObject jsonObject);
}
