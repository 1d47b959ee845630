/*
 * Converts money amounts held as strings between cents and yuan, dividing by 100 as a double for
 * cents to yuan and multiplying by 100 as a long for yuan to cents.
 */
package com.welveren.mobile.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class CentsConverter {

    /**
     * 分转化成元,去除小数点
     */
    public static String centsToYuanTrimmed(String cents){
        double amount = Double.parseDouble(cents);
        amount = amount / 100.0;
        String payString = null;
        double fraction = amount % 1.0;
        // Whole amounts print without a decimal part, so "1500" becomes 15.0 and then "15", while
        // "1550" gives "15.5". Null or non-numeric input throws from parseDouble.
        if (fraction == 0){
            payString = String.valueOf((long)amount);
        } else{
            payString = String.valueOf(amount);
        }
        payString = payString.trim();
        return payString;
    }

    /**
     * 分转化成元,保留小数点后两位
     */
    public static String centsToYuanFormatted(String cents){
        String formatAmount = "";
        if(TextUtils.equals("",cents) || TextUtils.equals(null,cents)){
            return formatAmount;
        }

        double amount = Double.parseDouble(cents);
        amount = amount / 100.0;
        String payString = null;
        double fraction = amount % 1.0;
        // Both branches use the same two-decimal pattern, so "1500" gives "15.00" and "1" gives
        // "0.01".
        if (fraction == 0){
            payString = String.valueOf(new DecimalFormat("0.00").format(amount));
        } else{
            payString = String.valueOf(new DecimalFormat("0.00").format(amount));;
        }
        formatAmount = payString.trim();

        return formatAmount;
    }

    public static String yuanToCents(String yuan){
        // parseLong accepts whole yuan only, so "15" gives "1500" while "15.5" throws
        // NumberFormatException.
        long cents = Long.parseLong(yuan) * 100;

        return String.valueOf(cents).trim();
    }

    public static int toInt(String num){
        return Integer.parseInt(num);
    }
}
