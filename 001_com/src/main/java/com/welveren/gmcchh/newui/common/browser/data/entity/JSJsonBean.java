/*
 * Carries one JavaScript-bridge message as a service name plus a request data string. The
 * accessors named getServicename and setServicename read and write the serviceName field, which is
 * declared after them.
 */
package com.welveren.gmcchh.newui.common.browser.data.entity;

import java.io.Serializable;

/**
 * JS接口交互JSON格式
 *
 */
public class JSJsonBean implements Serializable {

    private static final long serialVersionUID = 1051370544210995412L;

    public String getServicename() {
        return serviceName;
    }

    public void setServicename(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getReqData() {
        return reqData;
    }

    public void setReqData(String reqData) {
        this.reqData = reqData;
    }

    private String serviceName;
    private String reqData;

}
