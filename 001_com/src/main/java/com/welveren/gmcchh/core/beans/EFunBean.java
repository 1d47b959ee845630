/*
 * Holds one activity prize record: an eFun value, the prize id and name, the activity id and its
 * prompt text, all Strings behind getters and setters.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class EFunBean implements Serializable {
    private static final long serialVersionUID = -9189105579280394129L;
    private String eFun;// eFun
    private String prizeId;// 奖品ID
    private String prizeName;// 奖品名称
    private String activityId;// 活动ID
    private String prompt;// 活动说明

    /**
     * Named geteFun and seteFun rather than getEFun, so JavaBeans introspection derives the
     * property name eFun; renaming these accessors changes that property name.
     */
    public String geteFun() {
        return eFun;
    }

    public void seteFun(String eFun) {
        this.eFun = eFun;
    }

    public String getPrizeId() {
        return prizeId;
    }

    public void setPrizeId(String prizeId) {
        this.prizeId = prizeId;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public void setPrizeName(String prizeName) {
        this.prizeName = prizeName;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

}
