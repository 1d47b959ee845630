/*
 * Pairs a name and value string with an optional timing detail.
 */
package com.welveren.gmcchh.core.beans;

public class FlowTimingEntry
{
	public String name;
	public String value;
	
	public FlowTimingDetailBean detail;
}
