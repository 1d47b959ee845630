/*
 * Carries two strings from a number check: a flag for whether the number is local to the carrier,
 * and its city.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 用于号码核实的预存和入网的办理
 * 
 */
public class NumberVerifyBean implements Serializable {

	/**
	 * 是否是广东移动的号码
	 */
	public String isGDMobile;
	/**
	 * 号码地市
	 */
	public String city;
	private static final long serialVersionUID = 1L;
}
