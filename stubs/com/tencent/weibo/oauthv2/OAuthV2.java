// Stand-in for the Tencent Weibo SDK (oauthv2): the app's OAuth 2 settings and, once parsed, the signed-in token.
package com.tencent.weibo.oauthv2;

public class OAuthV2 {

    private final String redirectUri;
    private String clientId;
    private String clientSecret;
    private String accessToken;
    private String expiresIn;
    private String openid;
    /** 0 once a token was parsed, 1 while none was. */
    private int status = 1;

    public OAuthV2(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(String expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
