/*
 * Holds a collect count and the short link used for collecting, both as strings that start null;
 * the count is text, so a caller that needs a number has to parse it.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class CollectBean implements Serializable{

    private static final long serialVersionUID = 4905305797091701781L;

    /*
     * 收藏数
     */
    private String collectCount;

    /*
     * 收集短链接
     */
    private String collectUrl;

    public String getCollectCount() {
        return collectCount;
    }

    public void setCollectCount(String collectCount) {
        this.collectCount = collectCount;
    }

    public String getCollectUrl() {
        return collectUrl;
    }

    public void setCollectUrl(String collectUrl) {
        this.collectUrl = collectUrl;
    }
}
