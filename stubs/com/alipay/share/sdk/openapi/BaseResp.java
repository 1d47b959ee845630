// Stand-in for the Alipay share SDK: the client's answer (errCode 0 ok, -2 cancelled, -3 sent failed...).
package com.alipay.share.sdk.openapi;

public abstract class BaseResp {

    public int errCode;
    public String errStr;
    public String transaction;

    public abstract int getType();
}
