// Stand-in for the Tencent Weibo SDK: gets the outcome of a post.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

    void onResult(Object result);
}
