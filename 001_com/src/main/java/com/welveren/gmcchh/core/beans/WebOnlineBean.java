/*
 * Serializable set of string parameters: channel, call number, city code, auth init status,
 * message key, product id and name, and an HTTP URL. Each field is public and also wrapped by a
 * getter and setter over the same storage, so both ways of access stay in step.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class WebOnlineBean implements Serializable
{

    /**
     * Fixed stream identity. Changing it stops previously serialized copies from being read back.
     */
    private static final long serialVersionUID = -2914719993029893192L;
    public String channelId;
    public String callNumber;
    public String cityCode;
    /**
     * A string, so its state is checked by text comparison, and it may be null when unset.
     */
    public String authInitStatus;
    public String messageKey;
    public String productId;
    public String productName;
    /**
     * Stored as given, with no URL check or encoding here.
     */
    public String httpUrl;

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public String getCallNumber()
    {
        return callNumber;
    }

    public void setCallNumber(String callNumber)
    {
        this.callNumber = callNumber;
    }

    public String getCityCode()
    {
        return cityCode;
    }

    public void setCityCode(String cityCode)
    {
        this.cityCode = cityCode;
    }

    public String getAuthInitStatus()
    {
        return authInitStatus;
    }

    public void setAuthInitStatus(String authInitStatus)
    {
        this.authInitStatus = authInitStatus;
    }

    public String getMessageKey()
    {
        return messageKey;
    }

    public void setMessageKey(String messageKey)
    {
        this.messageKey = messageKey;
    }

    public String getProductId()
    {
        return productId;
    }

    public void setProductId(String productId)
    {
        this.productId = productId;
    }

    public String getProductName()
    {
        return productName;
    }

    public void setProductName(String productName)
    {
        this.productName = productName;
    }

    public String getHttpUrl()
    {
        return httpUrl;
    }

    public void setHttpUrl(String httpUrl)
    {
        this.httpUrl = httpUrl;
    }

}
