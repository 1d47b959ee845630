/*
 * Holds two Strings for a credit application: the overdraft amount the card may still use and a
 * prompt text, both read and written through getters and setters.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 授信申请
 */
public class CreditLimitRequestBean implements Serializable {

    private static final long serialVersionUID = 8263842903062171307L;
    private String canOverdraft;// E付卡可以超支额度
    private String remind;// 提示语

    public String getCanOverdraft() {
        return canOverdraft;
    }

    public void setCanOverdraft(String canOverdraft) {
        this.canOverdraft = canOverdraft;
    }

    public String getRemind() {
        return remind;
    }

    public void setRemind(String remind) {
        this.remind = remind;
    }

}
