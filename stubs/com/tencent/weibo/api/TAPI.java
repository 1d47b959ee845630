// Stand-in for the Tencent Weibo SDK (TAPI): Tencent Weibo can't be reached here; each post answers the JSON in response ("not signed in", ret 3, unless a test sets it).
package com.tencent.weibo.api;

import com.tencent.weibo.oauthv2.OAuthV2;

public class TAPI {

    public static String response = "{\"ret\":3,\"msg\":\"not signed in\"}";

    private final String oauthVersion;

    public TAPI(String oauthVersion) {
        this.oauthVersion = oauthVersion;
    }

    public String addPic(OAuthV2 oauth, String format, String content, String clientip, String picpath) {
        return response;
    }

    /** Nothing is connected here, so there is nothing to close. */
    public void shutdownConnection() {
    }

    public String comment(OAuthV2 oauth, String format, String content, String clientip, String reid) {
        return response;
    }
}
