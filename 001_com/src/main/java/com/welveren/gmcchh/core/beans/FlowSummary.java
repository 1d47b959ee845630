/*
 * Holds an overall used and total figure plus a list of limit entries, and formats them as strings
 * ending in "M".
 */
package com.welveren.gmcchh.core.beans;

import com.welveren.mobile.util.CommonUtils;

import java.util.ArrayList;

public class FlowSummary {

	public static class SummaryLimit {
		public boolean visible		= false;

		public boolean expired		= false;

		public boolean shared		= false;

		public boolean paid			= false;
		public String	name		= "";
		public String amountText = "";
		public double	amount			= 0;

        public boolean enabled  = true;

		public String unit 			= "";

		public String getUnit() {
			return "M";
		}

		/**
		 * Parses amountText into a local only, so the amount field that formatUsed reads is left
		 * untouched. Text that does not parse is returned raw after the label.
		 */
		public String formatLimit() {
			double parsed;
			try {
				parsed = Double.parseDouble(amountText);
			} catch (NumberFormatException e) {
				return "限额 " + amountText;
			}
			return "限额 " + CommonUtils.formatTwoDecimals(parsed) + "M";
		}

		public String formatUsed() {
			return CommonUtils.formatTwoDecimals(amount);
		}

	}


	public double			used		= 0;

	public double			total		= 0;

	public String			note		= "";

	public boolean			enabled;

	public boolean			flagged;

	public boolean			active		= false;

	public ArrayList<SummaryLimit>	details	= new ArrayList<SummaryLimit>();

	public String 			unit  = "M";
	public int level = 0;

	public String getTotalText() {
        return total +"M";
    }
	
	/**
	 * Total 50 and used 12.25 give "37.75M". With both at their default of 0, the result is
	 * "0.0M".
	 */
	public String getRemain() {
		return (total - used)+"M";
	}

    public String getUsedText() {
        return CommonUtils.formatTwoDecimals(used) + "M";
    }

}
