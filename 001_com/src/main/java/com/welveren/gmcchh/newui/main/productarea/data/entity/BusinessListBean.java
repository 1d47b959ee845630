/*
 * Holds one business list: its title, a ProductBean2 with its products and subcategories, the last
 * check time, and the list's display state.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

public class BusinessListBean implements Serializable {

    private String listTitle;

    private ProductBean2 product;

    /**
     * 最后检查时间
     */
    private String lastCheckTime;

    /**
     * Starts as an empty string rather than null, so it can be shown or compared before any setter
     * runs.
     */
    private String stateDesc = "";
    //记录列表状态
    private boolean listFirstInto = true;
    /**
     * Starts at 1, not 0, until setIndex changes it.
     */
    private int index = 1;

    public String getListTitle() {
        return listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public ProductBean2 getProduct() {
        return product;
    }

    public void setProduct(ProductBean2 product) {
        this.product = product;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public boolean isListFirstInto() {
        return listFirstInto;
    }

    public void setListFirstInto(boolean listFirstInto) {
        this.listFirstInto = listFirstInto;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
