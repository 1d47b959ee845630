// Stand-in for the CMCC SSO SDK: no one is signed in here, so a token request answers without a token unless a test sets token.
package com.cmcc.sso.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {

    public static final String RESULT_OK = "102000";
    public static final String RESULT_NOT_SIGNED_IN = "-1";

    /** The signed-in user's token; null when no one is signed in. */
    public static String token;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public AuthnHelper(Context context) {
    }

    public void disableLog() {
    }

    public void getAccessToken(String appId, String appKey, String mobile, String lastToken, TokenListener listener) {
        answer(token, listener);
    }

    /** Signs out and reports it. */
    public void cleanSSO(TokenListener listener) {
        token = null;
        answer(null, listener);
    }

    private void answer(String currentToken, final TokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            if (currentToken != null) {
                result.put("resultCode", RESULT_OK);
                result.put("token", currentToken);
            } else {
                result.put("resultCode", RESULT_NOT_SIGNED_IN);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(result);
            }
        });
    }
}
