package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;

/**
 * Used by both headAd and footAd in DeadlineBean, so a field change affects both ad lists.
 */
public class LimitBuyHeadAndFootItemBean implements Serializable {
    private static final long serialVersionUID = 33912613581523666L;
    public String pic;//    string           图片
    public String type;//   string           类型
    public String funcCode;//string           功能码
    public String funcId;// string           功能ID
    public String url;//    string           连接地址
    public String channelId;//     string           用户渠道
    public String power;//  string           功能权限
}
