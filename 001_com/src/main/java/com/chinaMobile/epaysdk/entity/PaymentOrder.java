package com.chinaMobile.epaysdk.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支付订单（创建订单接口的返回）
 */
public class PaymentOrder implements Serializable {

	private static final long serialVersionUID = 1L;

	private String payOrderID;	//支付订单号
	private List<PayServer> payServerList;	//可用支付服务
	private int result;
	private String desc;
	private String guide;
	private String rem;
	private String payBusinessName;

	public String getPayOrderID() { return payOrderID; }
	public void setPayOrderID(String payOrderID) { this.payOrderID = payOrderID; }
	public List<PayServer> getPayServerList() { return payServerList; }
	public void setPayServerList(List<PayServer> payServerList) { this.payServerList = payServerList; }
	public int getResult() { return result; }
	public void setResult(int result) { this.result = result; }
	public String getDesc() { return desc; }
	public void setDesc(String desc) { this.desc = desc; }
	public String getGuide() { return guide; }
	public void setGuide(String guide) { this.guide = guide; }
	public String getRem() { return rem; }
	public void setRem(String rem) { this.rem = rem; }
	public String getPayBusinessName() { return payBusinessName; }
	public void setPayBusinessName(String payBusinessName) { this.payBusinessName = payBusinessName; }
}
