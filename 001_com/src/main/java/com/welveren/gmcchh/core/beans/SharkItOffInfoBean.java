package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SharkItOffInfoBean implements Serializable {
    private List prizeInfoBeans;
    private ArrayList<PreferentialInfoBean> preferentialInfoBean;
    private String picture;
    private String winningPicture;
    private String missingPicture;
    private String activityId;
    private String shareDesc;
    private String name;
    private String shareUrl;
    private String sharePic;
    private String endTime;
    private String beginTime;
    private String activityObject;
    private String activityExplain;

    public List getPrizeInfoBeans() {
        return prizeInfoBeans;
    }

    public void setPrizeInfoBeans(List prizeInfoBeans) {
        this.prizeInfoBeans = prizeInfoBeans;
    }

    public ArrayList<PreferentialInfoBean> getPreferentialInfoBean() {
        return preferentialInfoBean;
    }

    public void setPreferentialInfoBean(ArrayList<PreferentialInfoBean> preferentialInfoBean) {
        this.preferentialInfoBean = preferentialInfoBean;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getWinningPicture() {
        return winningPicture;
    }

    public void setWinningPicture(String winningPicture) {
        this.winningPicture = winningPicture;
    }

    public String getMissingPicture() {
        return missingPicture;
    }

    public void setMissingPicture(String missingPicture) {
        this.missingPicture = missingPicture;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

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

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getActivityObject() {
        return activityObject;
    }

    public void setActivityObject(String activityObject) {
        this.activityObject = activityObject;
    }

    public String getActivityExplain() {
        return activityExplain;
    }

    public void setActivityExplain(String activityExplain) {
        this.activityExplain = activityExplain;
    }

    public class PreferentialInfoBean implements Serializable {
        private String type;
        private String power;
        private String channelId;
        private String url;
        private String funcCode;
        private String funcId;
        private String picture;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getFuncCode() {
            return funcCode;
        }

        public void setFuncCode(String funcCode) {
            this.funcCode = funcCode;
        }

        public String getFuncId() {
            return funcId;
        }

        public void setFuncId(String funcId) {
            this.funcId = funcId;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    public class PrizeInfoBean implements Serializable {
        private String prizeName;
        private String prizePicture;
        private String leavingCount;

        public void setPrizeName(String prizeName) {
            this.prizeName = prizeName;
        }

        public void setPrizePicture(String prizePicture) {
            this.prizePicture = prizePicture;
        }

        public void setLeavingCount(String leavingCount) {
            this.leavingCount = leavingCount;
        }
    
        public String getPrizePicture() {
            return prizePicture;
        }

        public String getLeavingCount() {
            return leavingCount;
        }
}
}
