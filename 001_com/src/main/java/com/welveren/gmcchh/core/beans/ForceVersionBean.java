/*
 * Carries the settings of an update prompt: target version, update mode, prompt text, download
 * address and prompt style, plus title, button labels, image and placement for the dialog. Every
 * field is a nullable String with a plain getter and setter. Nothing here compares versions or
 * checks the address, so the code that reads the bean does that.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 强制版本更新信息
 */
public class ForceVersionBean implements Serializable {
    private static final long serialVersionUID = 476269198672238996L;
    private String updateVersion; // 更新版本号
    /**
     * Kept as raw text; this class does not fix the set of accepted values, so callers compare it
     * as a string.
     */
    private String updateType; // 更新方式
    private String markdWords; // 提示语句
    private String appDownloadUrl; // 应用下载地址
    private String promptType; // 下载更新方式

    /**
     * These five display fields have no comments of their own and are filled apart from the update
     * fields above; any of them may stay null.
     */
    private String title;
    private String closeButton;
    private String updateButton;
    private String image;
    private String place;

    public String getUpdateVersion() {
        return updateVersion;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }

    public String getMarkdWords() {
        return markdWords;
    }

    public void setMarkdWords(String markdWords) {
        this.markdWords = markdWords;
    }

    public String getAppDownloadUrl() {
        return appDownloadUrl;
    }

    public void setAppDownloadUrl(String appDownloadUrl) {
        this.appDownloadUrl = appDownloadUrl;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCloseButton() {
        return closeButton;
    }

    public void setCloseButton(String closeButton) {
        this.closeButton = closeButton;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPromptType() {
        return promptType;
    }

    public void setPromptType(String promptType) {
        this.promptType = promptType;
    }

    public String getUpdateButton() {
        return updateButton;
    }

    public void setUpdateButton(String updateButton) {
        this.updateButton = updateButton;
    }

}
