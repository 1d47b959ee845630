/*
 * Links a bill id, a blank card serial and the phone number opened on that card. All three are
 * strings that start null and have plain getters and setters, and the class is serializable with a
 * fixed version id.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class BlankCardBean implements Serializable {

    private static final long serialVersionUID = 4125845251136047396L;

    /*
     * 账单标识
     */
    private String billId;

    /*
     *白卡号码
     */
    private String blankCardSerial;

    /*
     * 白卡开通号码
     */
    private String phoneNumber;

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getBlankCardSerial() {
        return blankCardSerial;
    }

    public void setBlankCardSerial(String blankCardSerial) {
        this.blankCardSerial = blankCardSerial;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
