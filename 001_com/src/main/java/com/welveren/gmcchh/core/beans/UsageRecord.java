package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class UsageRecord implements Serializable {

    public static class UsageBreakdown implements Serializable {
        public String title;
        public String imageUrl;
        public String wapUrl;
        public String channel;
        public String wapPower;
        public int position;
        public String content;
        public String picture;
        public String url;
        public String power;
        public String channelId;
    }
}
