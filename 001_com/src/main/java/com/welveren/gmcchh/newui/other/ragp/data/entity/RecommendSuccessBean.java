/*
 * Serializable holder for the successful-recommendation response: summary strings plus a list of
 * RecommendSuccess entries, one per recommended mobile number.
 */
package com.welveren.gmcchh.newui.other.ragp.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RecommendSuccessBean implements Serializable
{
    private static final long serialVersionUID = -286214375523390566L;

    public static class RecommendSuccess implements Serializable
    {
        private static final long serialVersionUID = 6566099204531999388L;

        public String mobileNumber;

        public String hasRegister;

        public String hasLogin;

        /**
         * fastjson reads and writes this field as fourteen digits: year, month, day, hour, minute
         * and second with no separators; the other time value, systemTime, stays a raw string.
         */
        @JSONField(format = "yyyyMMddHHmmss")
        public Date joinTime;
    }

    public String smsContent;

    public String systemTime;

    public String isMeet;

    public String ranking;

    public String prizeName;

    public String hasRanking;

    public String recomCount;

    public String recomPrizeUrl;

    public String moreGiftUrl;

    public String myinvite;

    public List<RecommendSuccess> successRecom;
}
