// Stand-in for the Tencent Weibo SDK: posts for an account; Tencent Weibo can't be reached here, so each post fails unless a test sets postSucceeds.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

    public static boolean postSucceeds;

    private final AccountModel account;

    public WeiboAPI(AccountModel account) {
        this.account = account;
    }

    public void addWeibo(Context context, String content, String format, double longitude, double latitude,
            int syncflag, int compatibleflag, HttpCallback callback, Class<?> resultClass, int resultType) {
        post(callback);
    }

    public void addPic(Context context, String content, String format, double longitude, double latitude,
            Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class<?> resultClass,
            int resultType) {
        post(callback);
    }

    public void addPicUrl(Context context, String content, String format, double longitude, double latitude,
            String picUrl, int syncflag, int compatibleflag, HttpCallback callback, Class<?> resultClass,
            int resultType) {
        post(callback);
    }

    public void addMulti(Context context, String format, String content, double longitude, double latitude,
            String picUrl, String videoUrl, String videoDescription, String musicUrl, String musicTitle,
            String musicDescription, int syncflag, int compatibleflag, HttpCallback callback,
            Class<?> resultClass, int resultType) {
        post(callback);
    }

    private void post(HttpCallback callback) {
        boolean ok = postSucceeds && account.getAccessToken() != null;
        callback.onResult(new ModelResult(ok, ok ? null : "not signed in"));
    }
}
