/*
 * Holds product display data as public strings. remark, description and status start empty, and
 * the rest stay null until assigned.
 */
package com.welveren.gmcchh.core.beans;

public class ProductInfo {

    public String name;

    public String icon;

    public String code;

    public String type;

    public String url;

    public String remark = "";
    
    public String description = "";

	public String status = "";

    public String extra;

    public String startDate;

    public String endDate ;

    public String tag;
    
}
