/*
 * Carries a URL with two companion strings, power and channelId, as a Serializable value; all
 * three are null until set and are kept exactly as given.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

public class UrlObjBean implements Serializable{
    private String url;
    private String power;
    private String channelId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
