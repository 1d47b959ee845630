package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

/**
 * 办理结果（GMCCAPP_406_004_001_004），办理送活动时带 activity
 */
public class ProductHandleBean implements Serializable {
    public String desc;
    public Activity activity;

    public String getDesc() {
        return desc;
    }

    public Activity getActivity() {
        return activity;
    }

    public static class Activity implements Serializable {
        /** "1" 送券：可分享并查看优惠券 */
        public String type;
        public String desc;
    }
}
