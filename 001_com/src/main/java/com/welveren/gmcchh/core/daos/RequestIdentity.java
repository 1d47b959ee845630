package com.welveren.gmcchh.core.daos;

/**
 * 标识一次请求（服务编码）
 */
public class RequestIdentity {
    public final String serviceName;

    public RequestIdentity(String serviceName) {
        this.serviceName = serviceName;
    }
}
