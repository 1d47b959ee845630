/*
 * Holds one product entry as text: id, code, name, sale price, start and end times, a number, an
 * image and a separate time value, plus a list of ChildBusinessInfoBean children. All values are
 * stored as given with no parsing, so the reader must convert a price or a time.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class GroupBusinessInfoBean implements Serializable {
    private String prodId;
    /**
     * Separate from beginTime and endTime. Its accessors sit ahead of the other field declarations
     * but work like all the rest.
     */
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    private String prodCode;
    private String name;
    private String salePrice;
    private String beginTime;
    private String endTime;
    private String prodNumber;

    /**
     * Null until setChilds is called; the passed list is kept by reference, not copied.
     */
    private List<ChildBusinessInfoBean> childs;
    private String image;

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSalePrice() {
        return salePrice;
    }

    public void setSalePrice(String salePrice) {
        this.salePrice = salePrice;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getProdNumber() {
        return prodNumber;
    }

    public void setProdNumber(String prodNumber) {
        this.prodNumber = prodNumber;
    }

    public List<ChildBusinessInfoBean> getChilds() {
        return childs;
    }

    public void setChilds(List<ChildBusinessInfoBean> childs) {
        this.childs = childs;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
