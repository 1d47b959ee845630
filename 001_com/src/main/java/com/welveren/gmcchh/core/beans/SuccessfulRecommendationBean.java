/*
 * Summarises a user's successful referrals: the total count, prize name, prize and more-gifts
 * URLs, server time, ranking visibility and rank, and whether the target was met. It also holds a
 * list of SuccessRecomBean entries, each with a join time and a mobile number. Every value except
 * the list is a string, set and returned unchanged.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * 好友成功推荐Bean类
 *
 */
public class SuccessfulRecommendationBean implements Serializable {

    private static final long serialVersionUID = -3682865812223917110L;

    /**
     * 推荐总人数
     */
    private String recomCount;
    /**
     * 奖品名称
     */
    private String prizeName;
    /**
     * 推荐的奖品Url
     */
    private String recomPrizeUrl;
    /**
     * 更多奖品Url
     */
    private String moreGiftUrl;
    /**
     * 服务器返回的时间
     */
    private String systemTime;
    /**
     * 是否显示排名0：不显示 1：显示
     */
    private String hasRanking;
    /**
     * 排名信息
     */
    private String ranking;
    /**
     * 是否达标 0代表没达标；1代表达标
     */
    private String isMeet;

    /**
     * This stays null until setmSuccessRecomList is called, so readers should expect null as well
     * as an empty list.
     */
    private List<SuccessRecomBean> mSuccessRecomList;

    /**
     * This is a non-static inner class, created as bean.new SuccessRecomBean(). Serializing an
     * entry also writes its enclosing SuccessfulRecommendationBean.
     */
    public class SuccessRecomBean implements Serializable {

        private static final long serialVersionUID = -5737901916667386884L;

        /**
         * The join time is a raw string; no date format is applied or checked here.
         */
        private String joinTime;
        private String mobileNumber;

        public String getJoinTime() {
            return joinTime;
        }

        public void setJoinTime(String joinTime) {
            this.joinTime = joinTime;
        }

        public String getMobileNumber() {
            return mobileNumber;
        }

        public void setMobileNumber(String mobileNumber) {
            this.mobileNumber = mobileNumber;
        }

    }

    public String getRecomCount() {
        return recomCount;
    }

    public void setRecomCount(String recomCount) {
        this.recomCount = recomCount;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getRecomPrizeUrl() {
        return recomPrizeUrl;
    }

    public void setRecomPrizeUrl(String recomPrizeUrl) {
        this.recomPrizeUrl = recomPrizeUrl;
    }

    public String getMoreGiftUrl() {
        return moreGiftUrl;
    }

    public void setMoreGiftUrl(String moreGiftUrl) {
        this.moreGiftUrl = moreGiftUrl;
    }

    public String getSystemTime() {
        return systemTime;
    }

    /**
     * The server time is kept as the string that was set, with no parsing, so its format is
     * whatever the caller passed.
     */
    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public String getHasRanking() {
        return hasRanking;
    }

    /**
     * Values other than "0" and "1" are stored as they are; the bean does not enforce them.
     */
    public void setHasRanking(String hasRanking) {
        this.hasRanking = hasRanking;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }

    public String getIsMeet() {
        return isMeet;
    }

    public void setIsMeet(String isMeet) {
        this.isMeet = isMeet;
    }

    public List<SuccessRecomBean> getmSuccessRecomList() {
        return mSuccessRecomList;
    }

    /**
     * Stores the list reference, so later changes to the passed list show through the getter.
     */
    public void setmSuccessRecomList(List<SuccessRecomBean> mSuccessRecomList) {
        this.mSuccessRecomList = mSuccessRecomList;
    }

}
