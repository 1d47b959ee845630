/*
 * Serializable description of one payment server, passed between activities as an intent extra.
 * The bank list activity sends its ID to EpaySDKService.pay and passes its name to the web view.
 */
package com.chinaMobile.epaysdk.entity;

import java.io.Serializable;

public class PayServer implements Serializable  {
    
    /**
     * A fixed value, so serialized forms stay readable as long as this number is unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Sent as the server ID in the pay request.
     */
    private String PSvrId;        //支付服务ID
    
    /**
     * Passed to the web view under INTENT_KEY_PAY_SERVER_NAME.
     */
    private String PSvrName;       //支付服务名称
    
    private int PSvrStatus;       //支付服务状态
    
    private String PSvrDesc;        //支付服务描述
    
    private String PDirect;      //支付服务直达地址
    
    private String userGuide;	//支付服务使用引导
    private int useFreq;//支付服务使用频率
    private int payMethod;//支付方式
    
    
    private String marketInfo; //营销活动说明
  

	public String getMarketInfo() {
		return marketInfo;
	}

	public void setMarketInfo(String marketInfo) {
		this.marketInfo = marketInfo;
	}
	

	public String getPSvrId() {
		return PSvrId;
	}

	/**
	 * The parameter name differs from the field, so the assignment needs no this qualifier.
	 */
	public void setPSvrId(String svrId) {
		PSvrId = svrId;
	}

	public String getPSvrName() {
		return PSvrName;
	}

	public void setPSvrName(String svrName) {
		PSvrName = svrName;
	}

	public int getPSvrStatus() {
		return PSvrStatus;
	}

	public void setPSvrStatus(int svrStatus) {
		PSvrStatus = svrStatus;
	}

	public String getPSvrDesc() {
		return PSvrDesc;
	}

	public void setPSvrDesc(String svrDesc) {
		PSvrDesc = svrDesc;
	}

	public String getPDirect() {
		return PDirect;
	}

	public void setPDirect(String direct) {
		PDirect = direct;
	}

	public String getUserGuide() {
		return userGuide;
	}

	public void setUserGuide(String userGuide) {
		this.userGuide = userGuide;
	}

	public int getUseFreq() {
		return useFreq;
	}

	public void setUseFreq(int useFreq) {
		this.useFreq = useFreq;
	}

	public int getPayMethod() {
		return payMethod;
	}

	public void setPayMethod(int payMethod) {
		this.payMethod = payMethod;
	}

	/**
	 * Lists every field except marketInfo.
	 */
	@Override
	public String toString() {
		return "PayServer [PSvrId=" + PSvrId + ", PSvrName=" + PSvrName
				+ ", PSvrStatus=" + PSvrStatus + ", PSvrDesc=" + PSvrDesc
				+ ", PDirect=" + PDirect + ", userGuide=" + userGuide
				+ ", useFreq=" + useFreq + ", payMethod=" + payMethod + "]";
	}
    
}
