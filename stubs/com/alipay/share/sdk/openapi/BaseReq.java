// Stand-in for the Alipay share SDK: a request to the Alipay client.
package com.alipay.share.sdk.openapi;

public abstract class BaseReq {

    public String transaction;

    public abstract int getType();
}
