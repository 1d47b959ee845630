/*
 * Serializable record of one winning entry: prize name, award number and two time strings, stored
 * and returned without parsing.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class UsersWinningHistoryBean implements Serializable {
    /**
     * Identifies the stream form. Keep it unchanged so earlier serialized records still
     * deserialize.
     */
    private static final long serialVersionUID = 9183277422404783385L;
    private String prizesName;
    private String awardNumber;
    /**
     * Both times are strings, so comparing them as times needs parsing by the caller.
     */
    private String ernieTime;
    private String awardTime;

    public String getPrizesName() {
        return prizesName;
    }

    public void setPrizesName(String prizesName) {
        this.prizesName = prizesName;
    }

    public String getAwardNumber() {
        return awardNumber;
    }

    public void setAwardNumber(String awardNumber) {
        this.awardNumber = awardNumber;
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
