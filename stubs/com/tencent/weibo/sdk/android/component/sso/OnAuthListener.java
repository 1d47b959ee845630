// Stand-in for the Tencent Weibo SDK: hears how a sign-in through the Tencent Weibo client ended.
package com.tencent.weibo.sdk.android.component.sso;

public interface OnAuthListener {

    void onAuthFail(int result, String err);

    void onAuthPassed(String name, WeiboToken token);

    void onWeiBoNotInstalled();

    void onWeiboVersionMisMatch();
}
