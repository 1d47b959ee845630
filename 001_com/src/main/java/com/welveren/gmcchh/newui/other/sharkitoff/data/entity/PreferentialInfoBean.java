/*
 * Holds one preferential entry of an activity: a function id, a function code and an image string,
 * all stored as given with no checks.
 */
package com.welveren.gmcchh.newui.other.sharkitoff.data.entity;

import java.io.Serializable;

public class PreferentialInfoBean implements Serializable{
    /**
     * The no-arg constructor leaves every field null until its setter runs.
     */
    private String funcId;
    private String funcCode;
    private String image;

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
