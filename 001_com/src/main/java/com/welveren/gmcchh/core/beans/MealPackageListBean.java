/*
 * Holds one package entry: name, id, grade, a transact flag stored as text, and a list of
 * sub-market ids.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class MealPackageListBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String mealName;
    private String mealId;
    /**
     * A String, not a boolean, so callers compare its text value.
     */
    private String isTransact;
    private String mealGrade;
    /**
     * Null until setSubMarketIds is called; the list passed in is kept by reference.
     */
    private List<String> subMarketIds;

    public String getMealName() {
        return mealName;
    }

    public void setMealName(String mealName) {
        this.mealName = mealName;
    }

    public String getMealId() {
        return mealId;
    }

    public void setMealId(String mealId) {
        this.mealId = mealId;
    }

    public String getIsTransact() {
        return isTransact;
    }

    public void setIsTransact(String isTransact) {
        this.isTransact = isTransact;
    }

    public String getMealGrade() {
        return mealGrade;
    }

    public void setMealGrade(String mealGrade) {
        this.mealGrade = mealGrade;
    }

    public List<String> getSubMarketIds() {
        return subMarketIds;
    }

    public void setSubMarketIds(List<String> subMarketIds) {
        this.subMarketIds = subMarketIds;
    }
}
