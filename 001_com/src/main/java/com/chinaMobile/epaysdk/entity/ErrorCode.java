/*
 * Result codes with matching descriptions reported to callers; the bank list maps the server's
 * codes 0 and 1 onto 2 and 5.
 */
package com.chinaMobile.epaysdk.entity;

public class ErrorCode {
	public static final int ERROR_CODE_SUCCESS = 2;		//支付成功
	public static final int ERROR_CODE_FAIL = 5;		//支付失败
	public static final int ERROR_CODE_USER_CANCEL = 7;	//用户取消支付
	
	public static final String DESC_SUCCESS = "支付成功";
	public static final String DESC_FAIL = "支付失败";
	public static final String DESC_USER_CANCEL = "用户取消支付";
	
}
