/*
 * Holds one function unit inside a FuncAreaBean: its code, id, name, description, display position
 * and corner mark. The main picture is held as an address string and, separately, the main and
 * corner pictures are held as byte arrays. Being Serializable, it travels with its FuncAreaBean,
 * and the byte arrays are serialized too, so a filled bean carries the image bytes along.
 */
package com.welveren.gmcchh.newui.main.home.data.entity;

import java.io.Serializable;

public class FuncUnitsBean implements Serializable {
    /**
     * 功能唯一标识
     */
    private String funcCode;
    /**
     * 功能名称
     */
    private String funcName;
    /**
     * 功能描述
     */
    private String funcDesc;
    /**
     * 主图地址
     */
    private String picture;


    /**
     * Kept apart from funcCode; setting one leaves the other as it was.
     */
    private String funcId;

    /**
     * 功能单元显示位置
     */
    private String serialNumber;

    /**
     * 角标
     */
    private String cornerPic;
    /**
     * Unlike picture, which is an address string, this holds raw bytes; both may be set on the
     * same unit.
     */
    private byte[] mainPicArray;// 主图
    private byte[] conPicArray;// 角标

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

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public void setFuncDesc(String funcDesc) {
        this.funcDesc = funcDesc;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getCornerPic() {
        return cornerPic;
    }

    public void setCornerPic(String cornerPic) {
        this.cornerPic = cornerPic;
    }


    public byte[] getMainPicArray() {
        return mainPicArray;
    }

    /**
     * Keeps the caller's array by reference, with no copy.
     */
    public void setMainPicArray(byte[] mainPicArray) {
        this.mainPicArray = mainPicArray;
    }

    public byte[] getConPicArray() {
        return conPicArray;
    }

    public void setConPicArray(byte[] conPicArray) {
        this.conPicArray = conPicArray;
    }
}
