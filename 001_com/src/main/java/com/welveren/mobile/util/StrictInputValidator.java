/*
 * Same status codes, trimming and handleResult contract as InputValidator, and the same constant
 * values, so codes from either class compare equal. The difference is the mobile check: 1, then
 * 3x, 45 or 47, 5 followed by 0-3 or 5-9, or 8x, then eight more digits, eleven in all. A null
 * argument throws at trim.
 */
package com.welveren.mobile.util;

import android.content.Context;

public class StrictInputValidator {
	
	public static final int STATUS_EMPTY = 0;
	public static final int STATUS_INVALID = 1;
	public static final int STATUS_VALID = 2;
	
	private StrictInputValidator() {
	}
	
	// 是否包含标点符号
	private static boolean containsPunctuation(String text) {
		// \p{Punct} matches ASCII punctuation only; the surrounding .* is needed because matches
		// tests the whole string.
		return text.matches(".*[\\p{Punct}]+.*");
	}
	// 是否包含数字
	private static boolean containsDigit(String text) {
		return text.matches(".*[0-9]+.*");
	}
	// 是否包含字母
	private static boolean containsLetter(String text) {
		return text.matches(".*[a-zA-Z]+.*");
	}
	
	/**
	 * 校验身份证号码
	 * @param id
	 * @return
	 */
	public static int validateIdCard(String id)
	{
		int result = STATUS_VALID;
		id = id.trim();
		
		if (id.length() == 0) {
			result = STATUS_EMPTY;
		}else if(!id.matches("[0-9]{17}[x|X|0-9]{1}")){
			result = STATUS_INVALID;
		}
		
		return result;
	}
	
	/**
	 * 校验用户姓名
	 * @param username
	 * @return
	 */
	public static int validateUserName(String username)
	{
		// Starts as INVALID, but every branch below assigns a result, so that first value is never
		// returned.
		int result = STATUS_INVALID;
		username = username.trim();
		int length = username.length();
		if (length == 0) {
			result =  STATUS_EMPTY;
		} else if (length < 2 || length > 10) {
			result =  STATUS_INVALID;
		} else if (containsPunctuation(username) || containsDigit(username)) {//用户名中包括了标点或数字
			result =  STATUS_INVALID;
		} else {
			result = STATUS_VALID;
		}
		return result;
	}
	
	/**
	 * 校验手机号码
	 * @param mobileNumber
	 * @return
	 */
	public static int validateMobile(String mobileNumber)
	{
		int result = STATUS_VALID;
		mobileNumber = mobileNumber.trim();
		if (mobileNumber.length() == 0) {
			result = STATUS_EMPTY;
		} else if (!mobileNumber
				.matches("1((3\\d)|(4[57])|(5[01256789])|(8\\d))\\d{8}")) {
			// 13912345678 passes; 15412345678 fails because 4 is not in the 5 set, and 17012345678
			// fails because 7 is not an allowed second digit.
			return STATUS_INVALID;
		}
		
		return result;
	}
	
	public static int validatePassword(String password)
	{
		int result = STATUS_VALID;
		// The trimmed copy is used only for the checks.
		String pwd = password.trim();
		int length = pwd.length();
		if (length == 0) {
			result = STATUS_EMPTY;
		} else if (length < 5 || length > 100) {//密码为5-100位的大小写字母或符号！
			result = STATUS_INVALID;
		} else if (pwd.matches("[0-9]+")) {//数字不能作为密码！
			result = STATUS_INVALID;
		}
		return result;
	}
	
	public static int validateMobileStrict(String phone){
		int result = STATUS_VALID;
		String phoneNum = phone.trim();
		int length = phoneNum.length();
		if (length == 0) {
			result = STATUS_EMPTY;
        } else if (!phoneNum.matches("1((3\\d)|(4[57])|(5[01256789])|(8\\d))\\d{8}")) {
        	// Uses the same pattern as validateMobile after the same trim, so the two methods
        	// always agree.
        	result = STATUS_INVALID;
		}
		return result;
	}
	
	public static int validateEmailOrPhone(String emailOrPhone){
		int result = STATUS_VALID;
		String number = emailOrPhone.trim();
		int length = number.length();
		if (length == 0) {
			result = STATUS_EMPTY;
        } else if (!number.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        		&& (!(number.contains("-") || (number.matches("1((3\\d)|(4[57])|(5[01256789])|(8\\d))\\d{8}"))) || containsLetter(number))) {
        	// The phone branch uses the prefix pattern instead of a length check: 13800138000
        	// passes, while 12345678901 fails unless it contains a hyphen. Letters reject any text
        	// that is not an email.
        	result = STATUS_INVALID;
		}
		return result;
	}
	
	/**
	 * Looser than the pattern checks: any 11 characters starting with 1 and without ASCII letters
	 * pass, so 17012345678 is valid here but not in validateMobile.
	 */
	public static int validateMobilePrefix(String phone){
		int result = STATUS_VALID;
		String phoneNum = phone.trim();
		int length = phoneNum.length();
		if (length == 0) {
			result = STATUS_EMPTY;
        } else if (!phoneNum.startsWith("1") || length != 11 || containsLetter(phoneNum)) {
        	result = STATUS_INVALID;
		}
		return result;
	}
	
	/**
	 * 
	 * @param status
	 * @param msgs 0:STATUS_EMPTY的message,1:STATUS_INVALID对应的messages
	 * @return
	 */
	public static boolean handleResult(Context context,int status,String[] msgs){
		// Returns true when a toast was shown, meaning the status was EMPTY or INVALID; msgs needs
		// two entries for those cases.
		switch (status) {
		case STATUS_EMPTY:
			ToastUtils.showToast(msgs[0]);
			return true;
		case STATUS_INVALID:
			ToastUtils.showToast(msgs[1]);
			return true;
		}
		
		return false;
	}
	

}
