/*
 * Holds the product area's tab table: a list of ProdTypeListBean tabs, each with its FuncBean,
 * plus a last check time and a search recommend string, all kept as the caller gave them.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class BusinessTableBean implements Serializable {

    /**
     * Stored and returned as the same list object, and null until set.
     */
    private ArrayList<ProdTypeListBean> prodTypeList;
    /**
     * 最后检查时间
     */
    private String lastCheckTime;

    private String searchRecommend;

    public String getSearchRecommend() {
        return searchRecommend;
    }

    public void setSearchRecommend(String searchRecommend) {
        this.searchRecommend = searchRecommend;
    }

    public ArrayList<ProdTypeListBean> getProdTypeList() {
        return prodTypeList;
    }

    public void setProdTypeList(ArrayList<ProdTypeListBean> prodTypeList) {
        this.prodTypeList = prodTypeList;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }
}
