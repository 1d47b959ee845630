/*
 * Serializable holder of three strings, an image URL, a name and a URL, each read and written only
 * through its getter and setter with no checks, so any of them may be null.
 */
package com.welveren.gmcchh.newui.query.onlineservice.data.entity;

import java.io.Serializable;

public class OnlineCustomerBean implements Serializable {

    private String imagerUrl;
    private String name;
    private String url;

    public String getImagerUrl() {
        return imagerUrl;
    }

    public void setImagerUrl(String imagerUrl) {
        this.imagerUrl = imagerUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
