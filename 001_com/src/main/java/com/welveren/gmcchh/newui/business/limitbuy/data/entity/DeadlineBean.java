/*
 * Serializable holder for one offer set: a code and title, a list of offer items, header and
 * footer ad lists, and a current-time string. The lists are plain public references with no
 * initializer, so each is null until assigned.
 */
package com.welveren.gmcchh.newui.business.limitbuy.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class DeadlineBean implements Serializable {
    private static final long serialVersionUID = 33912613581523665L;
    public String code;//               string           码
    public String title;//              string           标题
    public ArrayList<BuyLimitTimeItemBean> youhui;//                     优惠
    public ArrayList<LimitBuyHeadAndFootItemBean> headAd;//              头部广告
    public ArrayList<LimitBuyHeadAndFootItemBean> footAd;//              尾部广告
    public String currTime;//           string           当前时间
}
