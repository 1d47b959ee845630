/*
 * Serializable holder of a merchant order's fields, passed between activities as an intent extra;
 * the bank list activity reads it under the key "mOrder" and uses its CID to start a payment.
 * Every field is set and read only through the plain getters and setters below, with no checks, so
 * each can be null or 0 until set.
 */
package com.chinaMobile.epaysdk.entity;

import java.io.Serializable;

public class Order implements Serializable {
    
    /**
     * A fixed value, so serialization compares this number instead of one derived from the class
     * shape; changing it makes earlier serialized forms fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -8621641170970205359L;
    
    private String payMehtod;
    
    private String cID;
    
    private int serviceID;
    
    private String merchant;       //商户简称
    
    private String orderID;        //订单号
    
    private String orderTime;      //订单时间
    
    private String user;          //用户ID
    
    private String payUser;         //计费用户
    
    private int point;             //积分数
    
    private int amount;           //金额
    
    private String orderTitle;     //订单标题
    
    private String digest;        //摘要
    
    private String reserve;       //保留字段
    /**
     * A boxed Integer, so unlike the int fields it can be null, which means unset; the int fields
     * default to 0 instead.
     */
    private Integer loginFlag;

    private String notifyURL;
    
    private String city;
    
	
	public String getPayMehtod() {
		return payMehtod;
	}

	public void setPayMehtod(String payMehtod) {
		this.payMehtod = payMehtod;
	}

	/**
	 * The bank list activity passes this value to EpaySDKService.pay.
	 */
	public String getCID() {
		return cID;
	}

	public void setCID(String cID) {
		this.cID = cID;
	}

	public int getServiceID() {
		return serviceID;
	}

	public void setServiceID(int serviceID) {
		this.serviceID = serviceID;
	}

	public String getMerchant() {
		return merchant;
	}

	public void setMerchant(String merchant) {
		this.merchant = merchant;
	}

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderTime() {
		return orderTime;
	}

	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPayUser() {
		return payUser;
	}

	public void setPayUser(String payUser) {
		this.payUser = payUser;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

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
	

	public String getNotifyURL() {
		return notifyURL;
	}

	public void setNotifyURL(String notifyURL) {
		this.notifyURL = notifyURL;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public Integer getLoginFlag() {
		return loginFlag;
	}

	public void setLoginFlag(Integer loginFlag) {
		this.loginFlag = loginFlag;
	}

	/**
	 * Prints every field, including the user and payUser values, in one bracketed line.
	 */
	@Override
	public String toString() {
		return "Order [cID=" + cID + ", merchant=" + merchant + ", serviceID="
				+ serviceID + ", orderID=" + orderID + ", orderTime="
				+ orderTime + ", user=" + user + ", payUser=" + payUser
				+ ", point=" + point + ", amount=" + amount + ", orderTitle="
				+ orderTitle + ", digest=" + digest + ", payMehtod="
				+ payMehtod + ", reserve=" + reserve + ", notifyURL="
				+ notifyURL + ", city=" + city + ", loginFlag=" + loginFlag
				+ "]";
	}
    
    
    
}
