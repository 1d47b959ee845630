/*
 * Holds one offers-list response: a list of ExclusiveSpecialOptimizationSubBean items, a
 * ParentObjBean and the last update time. ParentObjBean is a static nested class with the parent's
 * name, picture, introduction and detail address, plus share address, text and picture, all
 * Strings. Nothing here sorts the list; the sub beans are Comparable by serial number, so a caller
 * can order youhui with Collections.sort.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 梦享优惠 --列表数据bean
 *
 */
public class ExclusiveSpecialOptimizationBean implements Serializable {

    /**
     * Same value as in ExclusiveSpecialOptimizationSubBean; each class is versioned on its own, so
     * sharing the number links nothing.
     */
    private static final long serialVersionUID = 6507624454249302103L;

    /**
     * Null until set; Collections.sort on this list uses the sub bean's compareTo, which parses
     * each serialNo as an int.
     */
    private List<ExclusiveSpecialOptimizationSubBean> youhui;// 优惠列表子项
    private ParentObjBean parentObj;

    /**
     * Kept as the String received; nothing here parses or compares it.
     */
    private String lastCheckTime;// 最后一次更新时间

    public List<ExclusiveSpecialOptimizationSubBean> getYouhui() {
        return youhui;
    }

    public void setYouhui(List<ExclusiveSpecialOptimizationSubBean> youhui) {
        this.youhui = youhui;
    }

    public ParentObjBean getParentObj() {
        return parentObj;
    }

    public void setParentObj(ParentObjBean parentObj) {
        this.parentObj = parentObj;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public static class ParentObjBean implements Serializable {


        private static final long serialVersionUID = 3002031732359751613L;

        private String shareUrl;// 分享地址
        private String shareDesc;// 分享描述
        private String parentPicture;// 图标
        private String parentName;// 名称
        private String introduction;// 说明
        private String parentDetailUrl;// 详情地址
        private String sharePic;// 分享图标

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareDesc() {
            return shareDesc;
        }

        public void setShareDesc(String shareDesc) {
            this.shareDesc = shareDesc;
        }

        public String getSharePic() {
            return sharePic;
        }

        public void setSharePic(String sharePic) {
            this.sharePic = sharePic;
        }

        public String getParentPicture() {
            return parentPicture;
        }

        public void setParentPicture(String parentPicture) {
            this.parentPicture = parentPicture;
        }

        public String getParentName() {
            return parentName;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public String getParentDetailUrl() {
            return parentDetailUrl;
        }

        public void setParentDetailUrl(String parentDetailUrl) {
            this.parentDetailUrl = parentDetailUrl;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }

}
