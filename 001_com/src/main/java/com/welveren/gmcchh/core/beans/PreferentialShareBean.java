/*
 * Holds what a share dialog needs: link, picture, SMS text, description, titles, a flag to hide
 * the download button, a list of target codes, overlay text and a locally cached image path. All
 * values are stored exactly as given.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 大聚惠分享入口
 * 
 * 
 */
public class PreferentialShareBean implements Serializable {

    /**
     * Constant identifier for serialization compatibility.
     */
    private static final long serialVersionUID = 1L;

    // 分享的链接地址
    private String shareUrl;
    // 分享朋友的图片
    private String sharePic;
    // 分享短信的内容
    private String smsContent;
    // 分享朋友和朋友圈的内容
    private String shareDesc;
    //分享朋友圈标题
    private String shareTitle;
    //分享窗口描述
    private String dialogTitle;
    //是否隐藏下载按钮
    private boolean noShowDownload;
    //分享目的地list
    private ArrayList<Integer> shareList;
    //拼接图片(为显示图片在分享页拼接字样)str
    private String montageStr;
    //缓存图片地址
    private String shareImageLocalPath;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public String getSmsContent() {
        return smsContent;
    }

    public void setSmsContent(String smsContent) {
        this.smsContent = smsContent;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }


    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    /**
     * Returns the stored ArrayList itself, or null when it was never set.
     */
    public ArrayList<Integer> getShareList() {
        return shareList;
    }

    public void setShareList(ArrayList<Integer> shareList) {
        this.shareList = shareList;
    }

    public String getMontageStr() {
        return montageStr;
    }

    public void setMontageStr(String montageStr) {
        this.montageStr = montageStr;
    }

    /**
     * True hides the download button; defaults to false.
     */
    public boolean isNoShowDownload() {
        return noShowDownload;
    }

    public void setNoShowDownload(boolean noShowDownload) {
        this.noShowDownload = noShowDownload;
    }

    /**
     * Path of the cached share image on the device.
     */
    public String getShareImageLocalPath() {
        return shareImageLocalPath;
    }

    public void setShareImageLocalPath(String shareImageLocalPath) {
        this.shareImageLocalPath = shareImageLocalPath;
    }
}
