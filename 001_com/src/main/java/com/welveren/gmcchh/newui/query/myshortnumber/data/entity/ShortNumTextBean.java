/*
 * Holds a single value string; unlike the beans around it, it does not implement Serializable.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

public  class ShortNumTextBean{

    /**
     * value : 请输入正确的标准手机号
     */

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
