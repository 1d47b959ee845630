package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 旧版流量管家流量信息：总量/已用/剩余/超出(值和单位分开)，各流量包明细及通知
 */
public class FlowInfoBean implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 是否办理了流量套餐 */
    public boolean hasFlowPackage;
    public String remainValue;
    public String remainUnit;
    public String totalValue;
    public String totalUnit;
    public String usedValue;
    public String usedUnit;
    public String exceededValue;
    public List<FlowDetailBean> details;
    public ArrayList<BannerBean> banners;

    /** 单个流量包 */
    public static class FlowDetailBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String name;
        public String remainValue;
        public String remainUnit;
        public String totalValue;
        public String totalUnit;
        public String usedValue;
        public String usedUnit;
        public ArrayList<BannerBean> banners;
    }

    /** 通知：提示语、图片，点击打开url */
    public static class BannerBean implements Serializable {
        private static final long serialVersionUID = 1L;
        public String tips;
        public String imageUrl;
        public String url;
    }
}
