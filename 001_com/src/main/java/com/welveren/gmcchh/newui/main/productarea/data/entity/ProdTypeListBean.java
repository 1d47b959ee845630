/*
 * Describes one tab entry of BusinessTableBean: its code, name, image and introduction, plus a
 * FuncBean with the function code and id.
 */
package com.welveren.gmcchh.newui.main.productarea.data.entity;

import java.io.Serializable;

public class ProdTypeListBean  implements Serializable {

    /**
     * 一级TAB栏
     */
    private String code;
    private String name;
    private String image;
    private String introduction;
    /**
     * Held by reference and null until setFunc runs, so reading getFunc().getFuncCode() before
     * that throws a NullPointerException.
     */
    private FuncBean func;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public FuncBean getFunc() {
        return func;
    }

    public void setFunc(FuncBean func) {
        this.func = func;
    }
}
