/*
 * Holds one prize record: a prize name and two time values, all kept as unparsed strings behind
 * plain getters and setters.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyPrizeBean implements Serializable {

    private static final long serialVersionUID = -969170296115459367L;
    private String prizesName;
    private String ernieTime;
    private String awardTime;

    public String getPrizesName() {
        return prizesName;
    }

    public void setPrizesName(String prizesName) {
        this.prizesName = prizesName;
    }

    public String getErnieTime() {
        return ernieTime;
    }

    public void setErnieTime(String ernieTime) {
        this.ernieTime = ernieTime;
    }

    public String getAwardTime() {
        return awardTime;
    }

    public void setAwardTime(String awardTime) {
        this.awardTime = awardTime;
    }

}
