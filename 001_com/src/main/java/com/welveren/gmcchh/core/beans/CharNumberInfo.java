/*
 * Carries one primary and secondary number pairing with its open time and bank payment settings:
 * bank code, account number, bank name, account type, auto-charge setting, threshold value and
 * limit value. Every field starts as the empty string, so a getter returns "" rather than null
 * until its setter is called, though a setter can still store null. The class declares no
 * serialVersionUID, so the JVM computes one from the class shape, and most edits to its fields or
 * methods make copies serialized earlier unreadable.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class CharNumberInfo implements Serializable {

    private String primaryNumber = "";// 主号码
    private String secondNumber = "";// 副号码
    private String flag = "";// 充对象标志
    private String opentime = "";// 开通时间
    private String bankcode = "";
    private String banknumber = "";
    private String bankname = "";
    private String bankaccounttype = "";
    /**
     * Stored as text; nothing here converts it or checks thrvalue against limitvalue.
     */
    private String autocharg = "";
    private String thrvalue = "";
    private String limitvalue = "";

    public String getPrimaryNumber() {
        return primaryNumber;
    }

    public void setPrimaryNumber(String primaryNumber) {
        this.primaryNumber = primaryNumber;
    }

    public String getSecondNumber() {
        return secondNumber;
    }

    public void setSecondNumber(String secondNumber) {
        this.secondNumber = secondNumber;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getBankcode() {
        return bankcode;
    }

    public void setBankcode(String bankcode) {
        this.bankcode = bankcode;
    }

    public String getBanknumber() {
        return banknumber;
    }

    public void setBanknumber(String banknumber) {
        this.banknumber = banknumber;
    }

    public String getBankname() {
        return bankname;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankaccounttype() {
        return bankaccounttype;
    }

    public void setBankaccounttype(String bankaccounttype) {
        this.bankaccounttype = bankaccounttype;
    }

    public String getAutocharg() {
        return autocharg;
    }

    public void setAutocharg(String autocharg) {
        this.autocharg = autocharg;
    }

    public String getThrvalue() {
        return thrvalue;
    }

    public void setThrvalue(String thrvalue) {
        this.thrvalue = thrvalue;
    }

    public String getLimitvalue() {
        return limitvalue;
    }

    public void setLimitvalue(String limitvalue) {
        this.limitvalue = limitvalue;
    }
}
