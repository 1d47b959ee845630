package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;

public class CheckLimitBuyTimeBean implements Serializable {
    private static final long serialVersionUID = 33912613581523663L;
    public String status;//             string           状态
    /**
     * Start/end pairs. May be null or empty, so check it before indexing element zero.
     */
    public StartEndTimeBean[] startTime;//                   时间数组 开始、结束时间
    public String btnName;//            string           按钮名称
    public String btnNameString;//      string           优惠文字
    public String currTime;//           string           当前时间
}
