/*
 * Holds marketing offer fields as public strings and adds four int getters, each turning one
 * amount field into whole units of one hundredth of its stored value.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class MarketingBean implements Serializable {
    private static final long serialVersionUID = 3910539679172543079L;
    public String name;
    public String description="";
    public String code;
    public String presentation;
    public String parcel;
    public String minimumCharge;
    public String tenor;
    public String prestore;
    public String title;
    public String brand;

    /**
     * Integer division truncates, so "1999" gives 19 and "-150" gives -1. Null, blank, non-numeric
     * or too-large input throws NumberFormatException, which is caught and printed, and the method
     * returns 0. So a 0 result cannot tell a bad value from an amount under 100.
     */
    public int getPresentation() {
        int i = 0;
        // 分转元
        try {
            i = Integer.parseInt(presentation) / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Parses the same way as getPresentation: truncating division by 100, and 0 on any parse
     * failure.
     */
    public int getParcel() {
        int i = 0;
        // 分转元
        try {
            i = Integer.parseInt(parcel) / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Same parse and truncation; a minimum charge of "50" returns 0.
     */
    public int getMinimumCharge() {
        int i = 0;
        // 分转元
        try {
            i = Integer.parseInt(minimumCharge) / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }
    public int getPrestore() {
        int i = 0;
        // 分转元
        try {
            i = Integer.parseInt(prestore) / 100;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return i;
    }


}
