package com.welveren.gmcchh.newui.business.productdetails.data.entity;

import java.io.Serializable;

/**
 * 产品详情中的一行，每组第一行带组名
 */
public class DetailsBean implements Serializable {
    public String groupName;
    /** 是否为“产品介绍”组 */
    public boolean introduce;
    public String image;
    public String conten;

    public String getGroupName() {
        return groupName;
    }

    public boolean isIntroduce() {
        return introduce;
    }

    public String getImage() {
        return image;
    }

    public String getConten() {
        return conten;
    }
}
