/*
 * Holds one city channel entry of the home data: its city, function code, name and id, display
 * position, showType and mobileObjId. It also holds the main and corner pictures, both as address
 * strings and as raw byte arrays. It is a plain Serializable holder that HomeDycBean carries as
 * its cityChannel. Each setter stores the value as given, so byte arrays are shared with the
 * caller rather than copied.
 */
package com.welveren.gmcchh.newui.main.home.data.entity;

import java.io.Serializable;

public class CityChannelBean implements Serializable {
    private String cityName;// 城市名

    /**
     * 功能唯一标识
     */
    private String funcCode;
    /**
     * 功能名称
     */
    private String funcName;
    /**
     * 主图位置
     */
    private int picId;
    /**
     * 角标图片位置
     */
    private int cornId;

    /**
     * 主图地址
     */
    private String picture;

    /**
     * Stored apart from funcCode; setting one leaves the other unchanged, so callers set both.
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
    private String mobileObjId;
    private String showType;
    /**
     * The bean keeps the caller's array by reference, so later writes to that array show through
     * getMainPicArray.
     */
    private byte[] mainPicArray;// 主图
    private byte[] conPicArray;// 角标

    /**
     * picId and cornId are ints that stay 0 until set, while the String fields stay null.
     */
    public int getCornId() {
        return cornId;
    }

    public void setCornId(int cornId) {
        this.cornId = cornId;
    }

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public void setFuncCode(String funcCode) {
        this.funcCode = funcCode;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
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

    public String getMobileObjId() {
        return mobileObjId;
    }

    public void setMobileObjId(String mobileObjId) {
        this.mobileObjId = mobileObjId;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public byte[] getMainPicArray() {
        return mainPicArray;
    }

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
