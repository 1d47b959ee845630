/*
 * Serializable holder for the prize activity's response: flags, an exchange code and a QR code URL
 * at the top level, and an ActMsg with the activity's names, pictures, sharing text and ranking
 * fields. Every value, including flags and counts, is kept as a string with no parsing here.
 */
package com.welveren.gmcchh.newui.other.ragp.data.entity;

import java.io.Serializable;

public class RecommendAndGetPrizesBean implements Serializable
{
    private static final long serialVersionUID = 1451061995344078774L;

    public String isActExist;

    public String isMatch;

    public String exchangeCode;

    public String qrcodeUrl;

    public ActMsg activity;

    public static class ActMsg implements Serializable
    {
        private static final long serialVersionUID = -6091548093286467238L;

        public String activityName;

        public String giftName;

        public String fancyPicture;

        public String exchangeCodeName;

        public String beRecomPrizeName;

        public String isMeet;

        public String hasRanking;

        public String ranking;

        public String sharePic;

        public String shareUrl;

        public String shareContent;

        public String code;

        public String myRecomCount;

        public String downloadUrl;

        public String smsContent;
    }
}
