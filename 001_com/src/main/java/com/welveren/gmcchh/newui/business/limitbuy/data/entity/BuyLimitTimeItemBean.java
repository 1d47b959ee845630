package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;

/**
 * One limited-time offer. Every field may be null, and times and flags such as isStop stay text
 * for callers to parse.
 */
public class BuyLimitTimeItemBean implements Serializable {
    /**
     * Changing this value makes instances serialized under the old one unreadable.
     */
    private static final long serialVersionUID = 33912613581523661L;
    public String code;//               string           码
    public String title;//              string           标题
    public String type;//               string           类型
    public String pic;//                string           图片
    public String url;//                string           网址
    /**
     * Despite its name this holds start/end pairs, while the endTime beside it is one string.
     */
    public StartEndTimeBean[] startTime;//                   起始时间
    public String endTime;//            string
    public String desc;//               string           描述
    public String stopBtnName;//        string           停止按钮名称
    public String sharePic;//           string           分享图片
    public String shareUrl;//           string           分享链接
    public String shareDesc;//          string           分享描述
    public String isStop;//             string           是否停止
    public String channelId;//          string           用户渠道
    public String power;//              string           功能权限
    public String runningName;//        string           已开始按钮名称
    public String comingSoonName;//     string           未开始按钮名称
    public String finishName;//         string           已结束按钮名称
    public String youhui;//             string
}
