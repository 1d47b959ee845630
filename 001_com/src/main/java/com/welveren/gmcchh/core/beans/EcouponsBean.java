/*
 * Describes one e-coupon as public String fields: code, name, type, price and unit, expiry,
 * status, description, serial and exchange flags.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * e券实体类
 */
public class EcouponsBean implements Serializable {
    private static final long serialVersionUID = 1L;
    public String ecouponCode;// e券编码（可作查询条件）
    public String ecouponName;// e券名称
    public String ecouponType; // e券类型：1、话费折扣;2、话费返还;3、礼品赠送;4、流量赠送
    public String price;  // 价格（如为流量以字节为单位）
    public String priceUnit; // 价格单位（如1表示元）
    public String expireTime; // e券到期日
    public String ecouponStatus; // e券状态:-1、不可兑换;1、可兑换;2、已兑换
    public String valueDesc; // e券描述
    public String ecouponNumber; //e券生成流水号
    public String taskDetailCode;
    /**
     * Coded differently from ecouponStatus, where 1 means exchangeable, so the two fields cannot
     * be tested against the same constant.
     */
    public String isExchange; // 是否可兑换：0、可兑换；1、不可兑换（默认）
    public String isAssignment; // 是否能实时分配

}
