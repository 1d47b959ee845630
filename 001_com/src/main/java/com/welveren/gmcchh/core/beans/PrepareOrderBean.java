/*
 * Carries the fields of a prepayment order as plain strings: title, merchant, payment channel,
 * digest, order time, order id, notify URL, mobile number and amount. Each has a matching getter
 * and setter. No method checks, formats or converts a value, so each getter returns exactly what
 * the last setter stored, or null if no setter was called.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 预订单bean
 */
public class PrepareOrderBean implements Serializable {

    /**
     * A fixed serialization id lets earlier serialized instances still deserialize after
     * compatible field changes, as long as this value is left unchanged.
     */
    private static final long serialVersionUID = 5788106628600358675L;


    /**
     * 业务名称
     */
    private String title;

    /**
     * 商户
     */
    private String merchant;

    /**
     * 支付渠道
     */
    private String payChannel;

    /**
     * 签名
     */
    private String digest;

    /**
     * 订单时间
     */
    private String orderTime;

    /**
     * 订单号
     */
    private String orderId;

    /**
     * notifyURL
     */
    private String notifyURL;

    /**
     * 移动号码
     */
    private String mobileNumber;

    /**
     * 支付金额
     */
    private String amount;

    /**
     * The notify URL is held as an arbitrary string, and nothing here checks its form.
     */
    public String getNotifyURL() {
        return notifyURL;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public String getDigest() {
        return digest;
    }

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getAmount() {
        return amount;
    }

    /**
     * The amount stays a string, so any numeric parsing or rounding is left to the reader.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }


}
