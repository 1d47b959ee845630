/*
 * Holds one prompt item: text content, a picture, a highlight colour, function and product type
 * and code, a channel id, a power value, and link data spread over three fields. Every value is
 * stored and returned unchanged.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MarkedWordsBean implements Serializable {

    private static final long serialVersionUID = 4488033798843460161L;
    private String content;
    private String picture;
    private String functionType;
    private String prodType;
    private String prodCode;
    /**
     * A boolean kept next to url and gotoUrl. The class ties none of them together, so the reader
     * decides which one to use.
     */
    private boolean urlObj;
    private String url;
    private String power;
    private String channelId;
    // 标记字段颜色
    private  String remindColor;
    // 跳转地址
    private String gotoUrl;
    public String getGotoUrl() {
        return gotoUrl;
    }
    public void setGotoUrl(String gotoUrl) {
        this.gotoUrl = gotoUrl;
    }
    public String getContent() {
        return content;
    }
    
    /**
     * The accessors are out of field order, but each one reads or writes only its own field.
     */
    public String getRemindColor() {
		return remindColor;
	}
	public void setRemindColor(String remindColor) {
		this.remindColor = remindColor;
	}
    public void setContent(String content) {
        this.content = content;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getFunctionType() {
        return functionType;
    }

    public void setFunctionType(String functionType) {
        this.functionType = functionType;
    }

    public String getProdType() {
        return prodType;
    }

    public void setProdType(String prodType) {
        this.prodType = prodType;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public boolean isUrlObj() {
        return urlObj;
    }

    public void setUrlObj(boolean urlObj) {
        this.urlObj = urlObj;
    }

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
