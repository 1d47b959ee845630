/*
 * Holds one order as shown to the user: numbers, states, goods, price, payment, consignee and
 * delivery details, identity data, remarks, creation time, three numbered extra fields, an int
 * order type and image addresses. Apart from plain accessors, getPriceByYuan derives a shorter
 * price string by cutting the last two characters of price, and equals compares orders by orderNum
 * alone.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MyOrderBean implements Serializable {
    private static final long serialVersionUID = 1L;

    // 订单号
    private String orderNum;

    // 订单状态
    private String orderState;

    // 支付状态
    private String payState;

    // 商品名
    private String goodName;

    // 订单价格
    private String price;

    // 支付方式
    private String payMethod;

    // 收货人
    private String consignee;
    
    /**
     * Kept separately from mobilephone and telephone; only its own accessors read or write it.
     */
    private String number;

    // 手机号码
    private String mobilephone;

    // 收货地址
    private String address;

    // 收货人电话
    private String telephone;

    // 证件类型
    private String idCardType;

    // 证件号
    private String idCard;

    // 订单备注
    private String orderRemark;

    // 生成时间
    private String orderTiem;

    // 用户名称
    private String field12;

    // 卡数量
    private String field13;

    // 渠道名称
    private String field14;

    // 订单的类型
    private int orderType;

    /**
     * Stored and returned by reference, so changes made through getImgUrl affect this bean.
     */
    private String[] imgUrl;

    /**
     * field12, field13 and field14 keep their numbered names in the accessors, so callers refer to
     * them by number.
     */
    public String getField12() {
        return field12;
    }

    public void setField12(String field12) {
        this.field12 = field12;
    }

    public String getField13() {
        return field13;
    }

    public void setField13(String field13) {
        this.field13 = field13;
    }

    public String getField14() {
        return field14;
    }

    public void setField14(String field14) {
        this.field14 = field14;
    }

    public String getOrderTiem() {
        return orderTiem;
    }

    public void setOrderTiem(String orderTiem) {
        this.orderTiem = orderTiem;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getIdCardType() {
        return idCardType;
    }

    public void setIdCardType(String idCardType) {
        this.idCardType = idCardType;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    // 将元后面的分去掉
    public String getPriceByYuan() {
        // price must be set before this call; the last two characters are treated as fen and
        // everything before them as yuan.
        String yuan;
        String fen;
        int length = price.length();
        // With two or more characters the last two are cut: "1999" becomes "19", and "12" becomes
        // an empty string.
        if (length > 1) {
            yuan = price.substring(0, length - 2);
            fen = price.substring(length - 2, length);
            return yuan;
        } else {
            yuan = price;
            return yuan;
        }
    }

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Defaults to 0 until setOrderType is called.
     */
    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String[] getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String[] imgUrl) {
        this.imgUrl = imgUrl;
    }
	
    /**
     * Orders are equal when their orderNum strings match and all other fields are ignored; the
     * argument is cast to MyOrderBean, and this order's orderNum must be non-null.
     */
    @Override
    public boolean equals(Object o) {
        return orderNum.equals(((MyOrderBean) o).getOrderNum());
    }
}
