/*
 * Serializable product record built from public fields, which callers read and write directly. url
 * starts as "", flag as "0" and subProducts as an empty list, so these three are non-null unless
 * overwritten. Each SubProduct carries title, value, detail and an int status drawn from its four
 * constants.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductBean implements Serializable {
	private static final long serialVersionUID = -98977179018780718L;
	public String id;
	public String name;
	public String type;
	public String picture;
	public String brand;
	public String standardTariff;
	public String chargeStandard;
	public String introduction;
	public String introductionHtml;
	public String city;
	public String processingWay;
	/**
	 * Empty rather than null, so string operations on a fresh bean do not throw.
	 */
	public String url = "";
	public String flag = "0";
	/**
	 * Starts as an empty ArrayList, so callers can add entries without a null check.
	 */
	public List<SubProduct> subProducts = new ArrayList<SubProduct>();

	/**
	 * SubProduct declares no serialVersionUID, so the JVM derives one from the class shape, and
	 * any field change alters it.
	 */
	public static class SubProduct implements Serializable {
		public static final int STATUS_UNKNOWN = -1;
		public static final int STATUS_NORMAL = 0;
		public static final int STATUS_ACTIVE = 1;
		public static final int STATUS_PENDING = 2;
		public String title;
		public String value;
		public String detail;
		/**
		 * New entries start as STATUS_NORMAL (0), not STATUS_UNKNOWN (-1).
		 */
		public int status = STATUS_NORMAL;
	}
}
