/*
 * Holds one news entry: ids, title, content, introduction, release and update times, a type, a
 * power value, a channel id, a code and three link fields. All values except type are strings
 * returned unchanged. The accessors are ordered differently from the fields, but each touches only
 * its own field.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape, and adding a
 * field changes it.
 */
public class NewsBean implements Serializable {
    private String id;

    private String title;

    /**
     * urls and url are separate fields with separate accessors; setting one leaves the other as it
     * was.
     */
    private String urls;

    private String content;

    /**
     * An int that is 0 when never set, so an unset type cannot be told from a type set to 0.
     */
    private int type;

    private String contentId;

    private String releaseTime;

    private String introduction;

    private String lastUpdateTime;

    private String url;
    
    private String power;

    private String channelId;
    
    
    private String code;
    
    /**
     * Stored apart from url and urls; nothing here derives it from them.
     */
    private String shareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getUrls() {
        return urls;
    }

    public void setUrls(String urls) {
        this.urls = urls;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public String getContentId() {
        return contentId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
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

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

  

}
