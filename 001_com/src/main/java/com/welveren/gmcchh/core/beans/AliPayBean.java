/*
 * Holds one payment order as plain strings: channel, merchant, platform transaction id, merchant
 * order id, order time, ordering and paying users, amount, points, title, signature and a reserved
 * field. Every field starts null and is read and written only through its getter and setter pair.
 * No method checks, parses or derives anything, so any rule for the format of the amount or the
 * time belongs to the code that fills the bean. It is Serializable with a fixed version id, so it
 * can be passed between components or stored and read back.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class AliPayBean implements Serializable{

    /**
     * Keeping this value lets copies serialized earlier still load after compatible edits, such as
     * adding a field.
     */
    private static final long serialVersionUID = -8854611641516600171L;

    /*
     * 渠道编号
     */
    private String channelId;

    /*
     * 商家号
     */
    private String commercialId;

    /*
     * 中国移动支付平台交易号
     */
    private String payId;

    /*
     * 商家订单号
     */
    private String orderId;

    /*
     * 订单日期
     */
    private String orderTime;

    /*
     * 订单用户
     */
    private String orderUser;

    /*
     * 付款用户
     */
    private String payUser;

    /*
     * 金额
     */
    private String amount;

    /*
     * 积分
     */
    private String point;

    /*
     * 订单标题
     */
    private String orderTitle;

    /*
     * 签名
     */
    private String digest;

    /*
     * 保留字段
     */
    private String reserve;

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getCommercialId() {
        return commercialId;
    }

    public void setCommercialId(String commercialId) {
        this.commercialId = commercialId;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderUser() {
        return orderUser;
    }

    public void setOrderUser(String orderUser) {
        this.orderUser = orderUser;
    }

    public String getPayUser() {
        return payUser;
    }

    public void setPayUser(String payUser) {
        this.payUser = payUser;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    /**
     * The signature is stored as given; nothing here computes it or checks it against the other
     * fields.
     */
    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getReserve() {
        return reserve;
    }

    public void setReserve(String reserve) {
        this.reserve = reserve;
    }
}
