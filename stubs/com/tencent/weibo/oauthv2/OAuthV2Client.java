// Stand-in for the Tencent Weibo SDK (oauthv2): builds the implicit-grant sign-in URL and reads the token from the redirect.
package com.tencent.weibo.oauthv2;

import android.net.Uri;

public class OAuthV2Client {

    private static final String AUTHORIZE_URL = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

    public static String generateImplicitGrantUrl(OAuthV2 oauth) {
        return Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", oauth.getClientId())
                .appendQueryParameter("response_type", "token")
                .appendQueryParameter("redirect_uri", oauth.getRedirectUri())
                .build().toString();
    }

    /** Reads "access_token=..&expires_in=..&openid=.." into oauth; status 0 when a token was there. */
    public static boolean parseAccessTokenAndOpenId(String responseData, OAuthV2 oauth) {
        for (String pair : responseData.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if ("access_token".equals(key)) {
                oauth.setAccessToken(value);
            } else if ("expires_in".equals(key)) {
                oauth.setExpiresIn(value);
            } else if ("openid".equals(key)) {
                oauth.setOpenid(value);
            }
        }
        boolean ok = oauth.getAccessToken() != null && oauth.getAccessToken().length() > 0;
        oauth.setStatus(ok ? 0 : 1);
        return ok;
    }
}
