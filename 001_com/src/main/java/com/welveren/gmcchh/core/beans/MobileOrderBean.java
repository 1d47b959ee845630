package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 新版套餐和手机商城订单数据
 *
 */
public class MobileOrderBean implements Serializable {
	/**
	 * A plain order carrier: all fields are public and have no accessors or checks.
	 */
	public int gainFare;// 获取运费
	/**
	 * orderType is a String code, unlike MyOrderBean's int.
	 */
	public String orderType;// 0-手机套餐 1-单买手机 2-多买手机
	public boolean randCheck;
	
	public boolean isbare;// 是否裸机
	public String type;// 是手机或套餐
	/**
	 * What phoneColor holds depends on the order, so read it together with type.
	 */
	public String phoneColor;// 录入的手机颜色/手机号码/套餐ID
	public String phoneNumber;// 手机号码
	public String clientDictId;// 手机的dictId
	public String hallId;// 营业厅商编ID
	public String hallName;// 营业厅名称
	public String hallAddress;// 营业厅地址
	public String clientName;// 用户名称
	public String dictID;// 套餐的dictID
	public String mobileId;// 手机ID
	public String imgUrl;// 商品大图url
	public String checkType;// 是否录入了SIM卡串号或电子标签
	public String waterNum;// 手机的sim卡串号或者电子标签

	public String totalPrice;// 总价
	public String saleName;// 商品名称
	public String payType;// 支付方式
	public String sendMethod;// 送货方式

	public String productId;// 商品ID
	public String productName;// 商品名称
	public String prezent;// 赠送
	public String sportId;
}
