/*
 * Groups a category's products into a flat list of ProductListBean entries and a list of
 * SubProductListBean subcategories, which nest further levels themselves. Both lists are null
 * until set.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductBean2 implements Serializable {

    private ArrayList<ProductListBean> prodInfoList;

    private ArrayList<SubProductListBean> subProductList;

    public ArrayList<ProductListBean> getProdInfoList() {
        return prodInfoList;
    }

    /**
     * Keeps the caller's list, with no copy.
     */
    public void setProdInfoList(ArrayList<ProductListBean> prodInfoList) {
        this.prodInfoList = prodInfoList;
    }

    public ArrayList<SubProductListBean> getSubProductList() {
        return subProductList;
    }

    public void setSubProductList(ArrayList<SubProductListBean> subProductList) {
        this.subProductList = subProductList;
    }

}
