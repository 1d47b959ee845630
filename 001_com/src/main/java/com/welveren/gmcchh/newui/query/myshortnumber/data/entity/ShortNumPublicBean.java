/*
 * Serializable holder of a result string and a desc string; the sample in the comment shows result
 * as digits stored as text, so callers compare strings.
 */
package com.welveren.gmcchh.newui.query.myshortnumber.data.entity;

import java.io.Serializable;

/**
 * 集团短号
 */
public class ShortNumPublicBean implements Serializable {

    /**
     * result : 2
     * desc : 该客户没有主短号或者成员短号
     */
    private String result;
    private String desc;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
