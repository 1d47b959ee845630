/*
 * Holds one usage figure (used, total, reserved) with lists of limits and breakdowns, and turns
 * the numbers into display strings. formatTotal and DetailLimit.formatLimit parse their text field
 * into the matching number as a side effect, so total and amount change whenever they succeed.
 */
package com.welveren.gmcchh.core.beans;

import com.welveren.mobile.util.CommonUtils;

import java.util.ArrayList;

public class FlowDetail {
	public String	unit						= "M";
	public int flowType 	= 0;
	public double	used								= 0;
	/**
	 * Starts at -1. Until formatTotal parses a value, getRemain subtracts used from -1: with used
	 * 0 it gives "-1.0M".
	 */
	public double	total							= -1;
	public String	totalText				= "";
	public double	reserved						= 0;

	public String	note						= "";
	public boolean	hasLimit						= false;
	public boolean	hidden						= false;
	
	public int level 				= 0;
	
	public static class DetailLimit {
		public boolean	visible						= true;

		public boolean	expired					= false;

		public boolean	shared					= true;

		public boolean	paid						= false;

		public boolean	shareable				= false;
		
		public boolean  canRenew				= true;
		
		public boolean  canCancel				= true;
		
		public boolean enabled 				= false;
		
		public boolean autoRenew				= true;

		public boolean note = true; // 户主记录为false
		
		public String   id = "";
		
		public String	name						= "";

		public double			amount					= 0;
		public String   amountText = "";

		public double			usedAmount				= 0;


		/**
		 * Always returns "M", whatever unit the parent holds.
		 */
		public String getUnit() {
			return "M";
		}
		
		/**
		 * Parses amountText into amount first. If the text is not a number, it returns the label
		 * with the raw text and no unit, and amount keeps its old value.
		 */
		public String formatLimit() {
			try {
				amount = Double.parseDouble(amountText);
			} catch (NumberFormatException e) {
				return "限额 " + amountText;
			}
			return "限额 " + CommonUtils.formatTwoDecimals(amount) + "M";
		}
		
		public String formatUsed() {
			return CommonUtils.formatTwoDecimals(usedAmount);
		}
		
	}

    public String getUsedText() {
        return used + "";
    }

    public ArrayList<DetailLimit>	limits						= new ArrayList<DetailLimit>();

    public ArrayList<UsageRecord.UsageBreakdown>	breakdowns						= new ArrayList<UsageRecord.UsageBreakdown>();

    public String formatTotal() {
        try {
        	total = Double.parseDouble(totalText);
        } catch (NumberFormatException e) {
            return " " + totalText;
        }
        return " " + CommonUtils.formatTwoDecimals(total);
    }

	public String resetUnit() {
		unit = "M";
		return unit;
	}

	/**
	 * Subtraction runs before concatenation, so total 100 and used 30.5 give "69.5M".
	 */
	public String getRemain() {
		return total-used +"M";
	}
}
