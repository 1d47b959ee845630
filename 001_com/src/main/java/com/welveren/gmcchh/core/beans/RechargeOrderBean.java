/*
 * Serializable order data for one recharge payment: title, merchant, pay channel, digest, order
 * time and id, mobile number, amount, pay city, remind text, server callback address, electronic
 * invoice flag, and login flag and number. Every field is a String with plain accessors, and
 * nothing is validated, formatted or computed. A value therefore reaches callers exactly as it was
 * set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 充值订单Bean
 */
public class RechargeOrderBean implements Serializable {

	/**
	 * Version id fixed at 1. Keep it unchanged for stored orders.
	 */
	private static final long serialVersionUID = 1L;

	private String title;
	private String merchant;
	private String payChannel;
	/**
	 * digest is stored as given. This class never computes or checks it.
	 */
	private String digest;
	private String orderTime;
	private String orderId;
	private String mobileNumber;
	/**
	 * amount is text, not a number. A value such as "50.00" is returned unchanged.
	 */
	private String amount;
	private String payCity;

    /**
     * 支付流程中与客户有关的提醒
     */
    private String rechargeRemind;

    /**
     * server回调地址
     */
    private String notifyURL;
    /**
     * The invoice and login flags are Strings, so callers compare text values rather than
     * booleans.
     */
    private String canApplyEleInvoice;
    private String loginFlag;
    private String loginNumber;

    /**
     * loginNumber is held separately from mobileNumber. The two can differ, and nothing here links
     * them.
     */
    public String getLoginNumber() {
        return loginNumber;
    }

    public void setLoginNumber(String loginNumber) {
        this.loginNumber = loginNumber;
    }

    public String getCanApplyEleInvoice() {
        return canApplyEleInvoice;
    }

    public void setCanApplyEleInvoice(String canApplyEleInvoice) {
        this.canApplyEleInvoice = canApplyEleInvoice;
    }

    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public String getRechargeRemind() {
        return rechargeRemind;
    }

    public void setRechargeRemind(String rechargeRemind) {
        this.rechargeRemind = rechargeRemind;
    }

    /**
     * Returned as set, with no URL checks.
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

    /**
     * orderId and orderTime are independent Strings.
     */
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

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPayCity() {
        return payCity;
    }

    /**
     * payCity is returned unchanged, null if never set.
     */
    public void setPayCity(String payCity) {
        this.payCity = payCity;
    }
}
