package com.welveren.gmcchh.ui.store;

/**
 * 随心充支付订单：金额、订单内容、服务名与支付标题
 */
public class ConsumePayBean {
    private String value;
    private String body;
    private String service;
    private String payTitle;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getPayTitle() {
        return payTitle;
    }

    public void setPayTitle(String payTitle) {
        this.payTitle = payTitle;
    }
}
