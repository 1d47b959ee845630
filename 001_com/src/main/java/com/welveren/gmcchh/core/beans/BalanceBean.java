/*
 * Carries the result of one balance query: a success flag with the server's failure message, plus
 * balances, billing day, plan names for this month and next month, and credit, all as strings.
 * Most string fields start as the empty string rather than null, so a bean that was never filled
 * still yields values that can be displayed; nickName and wsgwErrorDesc are the exceptions and
 * start null. isSuccess is the only signal of whether the figures came from a successful query.
 * The setters accept any text, and nothing converts or adds up the amounts.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class BalanceBean implements Serializable {
    private static final long serialVersionUID = 8504183511841027464L;
    private String nickName;
    private String allBalance = "";//帐户总余额
    private String basicBalance = "";//基本余额
    private String presenterBalance = "";//赠款余额
    private String nextDate = "";//出帐日
    private String mBalance = "";//M币
    private String selectDate = "";//查询月份
    private String thisMouthMeal = "";//本月套餐
    private String nextMouthMeal = "";//下月套餐
    private String thisMouthBalance = "";//本月余额
    private String usableBalance = ""; //可用余额
    private String thisMouthUsableAllBalance = "";//本月可用总金额
    private String credit = "";//信用度
    /**
     * Defaults to false, so a bean built without a call to setSuccess reads as a failed query.
     */
    private boolean success;//查询是否成功
    private String wsgwErrorDesc;//失败时服务端的提示

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getWsgwErrorDesc() {
        return wsgwErrorDesc;
    }

    public void setWsgwErrorDesc(String wsgwErrorDesc) {
        this.wsgwErrorDesc = wsgwErrorDesc;
    }

    public String getAllBalance() {
        return allBalance;
    }

    public String getBasicBalance() {
        return basicBalance;
    }

    public String getPresenterBalance() {
        return presenterBalance;
    }

    public String getNextDate() {
        return nextDate;
    }

    public String getMBalance() {
        return mBalance;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public String getThisMouthMeal() {
        return thisMouthMeal;
    }

    public String getNextMouthMeal() {
        return nextMouthMeal;
    }

    public String getThisMouthBalance() {
        return thisMouthBalance;
    }

    public String getUsableBalance() {
        return usableBalance;
    }

    public String getThisMouthUsableAllBalance() {
        return thisMouthUsableAllBalance;
    }

    public String getCredit() {
        return credit;
    }

    /**
     * Each setter stores the given reference as is, so passing null replaces the empty-string
     * default with null.
     */
    public void setAllBalance(String allBalance) {
        this.allBalance = allBalance;
    }

    public void setBasicBalance(String basicBalance) {
        this.basicBalance = basicBalance;
    }

    public void setPresenterBalance(String presenterBalance) {
        this.presenterBalance = presenterBalance;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public void setMBalance(String mBalance) {
        this.mBalance = mBalance;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public void setThisMouthMeal(String thisMouthMeal) {
        this.thisMouthMeal = thisMouthMeal;
    }

    public void setNextMouthMeal(String nextMouthMeal) {
        this.nextMouthMeal = nextMouthMeal;
    }

    public void setThisMouthBalance(String thisMouthBalance) {
        this.thisMouthBalance = thisMouthBalance;
    }

    public void setUsableBalance(String usableBalance) {
        this.usableBalance = usableBalance;
    }

    public void setThisMouthUsableAllBalance(String thisMouthUsableAllBalance) {
        this.thisMouthUsableAllBalance = thisMouthUsableAllBalance;
    }

    public void setCredit(String credit) {
        this.credit = credit;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
