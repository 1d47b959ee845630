/*
 * Holds a single mobile number string for passing around or through Java serialization. It starts
 * null, and the setter stores any value unchecked, including empty text.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 身份验证Bean
 * 
 */
public class AuthenticationInfoBean implements Serializable {

	private static final long serialVersionUID = 7327583042575587638L;
	private String mobileNumber;

	/**
	 * 获得:String mobileNumber
	 * 
	 * @return mobileNumber
	 */
	public String getMobileNumber() {
		return mobileNumber;
	}

	/**
	 * 设置:String mobileNumber
	 * 
	 * @param mobileNumber
	 */
	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}


}
