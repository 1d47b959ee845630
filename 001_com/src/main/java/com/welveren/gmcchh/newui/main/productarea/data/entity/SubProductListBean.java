/*
 * A node in the category tree: it holds its own products and a list of child SubProductListBean
 * nodes, so levels nest as deep as the data goes. It also holds a type name and a selection flag.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class SubProductListBean implements Serializable {

    //子分类列表
    private ArrayList<ProductListBean> prodInfoList;
    //三级分类
    private ArrayList<SubProductListBean> subProductList;

    private String typeName;

    /**
     * Starts false, so a new node is unselected until setSelect(true) is called.
     */
    private boolean select = false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public ArrayList<ProductListBean> getProdInfoList() {
        return prodInfoList;
    }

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
