package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SharkItOffBean implements Serializable {
    private String isWinning;
    private String prizeName;
    private String activityId;
    private String prizeId;
    private String receiveId;
    private String isPracticality;

    public String getIsWinning() {
        return isWinning;
    }

    public void setIsWinning(String isWinning) {
        this.isWinning = isWinning;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public void setIsPracticality(String isPracticality) {
        this.isPracticality = isPracticality;
    }

    public String getIsPracticality() {
        return isPracticality;
    }
}
