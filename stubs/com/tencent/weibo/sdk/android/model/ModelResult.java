// Stand-in for the Tencent Weibo SDK: the outcome of a post.
package com.tencent.weibo.sdk.android.model;

public class ModelResult {

    private boolean success;
    private String error;

    public ModelResult(boolean success, String error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getError() {
        return error;
    }
}
