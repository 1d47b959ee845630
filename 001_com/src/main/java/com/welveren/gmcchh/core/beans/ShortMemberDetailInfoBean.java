package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 短号成员信息（ShortMemberInfoBean.menbersInfo 的元素）
 */
public class ShortMemberDetailInfoBean implements Serializable {
	private String shortNumber;
	private String mobileNumber;
	private String region;
	private String isMemberCancel;

	public String getShortNumber() {
		return shortNumber;
	}

	public void setShortNumber(String shortNumber) {
		this.shortNumber = shortNumber;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public String getIsMemberCancel() {
		return isMemberCancel;
	}

	public void setIsMemberCancel(String isMemberCancel) {
		this.isMemberCancel = isMemberCancel;
	}
}
