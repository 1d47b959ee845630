/*
 * Serializable description of one function item: code, name, id, ordering number, picture
 * references and two optional raw image byte arrays. Fields are only stored and returned, and
 * nothing validates or derives them.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SingleItemBean implements Serializable
{

    /**
     * Kept fixed so that instances written with Java serialization still read back after
     * compatible changes. Altering it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = -4240965958764397616L;
    private String funcCode;
    private String funcName;
    private String picture;
    private String funcId;
    /**
     * Defaults to 0 if never set.
     */
    private int serialNumber;
    private String cityName;
    /**
     * An int that defaults to 0 when not set, kept apart from the picture string.
     */
    private int picReId;
    private String cornerPic;
    private String mobileObjId;
    private String showType;

    /**
     * Public as well as wrapped by accessors. Both arrays are serialized with the object, so large
     * images add to the serialized size.
     */
    public byte[] cornerArray;
    public byte[] picArray;

    /**
     * Returns the stored array itself, not a copy, so a caller that modifies it changes this
     * bean's data.
     */
    public byte[] getPicArray() {
        return picArray;
    }

    public void setPicArray(byte[] picArray) {
        this.picArray = picArray;
    }

    public String getFuncCode()
    {
        return funcCode;
    }

    public void setFuncCode(String funcCode)
    {
        this.funcCode = funcCode;
    }

    public String getFuncName()
    {
        return funcName;
    }

    public void setFuncName(String funcName)
    {
        this.funcName = funcName;
    }

    public String getPicture()
    {
        return picture;
    }

    public void setPicture(String picture)
    {
        this.picture = picture;
    }

    public String getFuncId()
    {
        return funcId;
    }

    public void setFuncId(String funcId)
    {
        this.funcId = funcId;
    }

    public int getSerialNumber()
    {
        return serialNumber;
    }

    public void setSerialNumber(int serialNumber)
    {
        this.serialNumber = serialNumber;
    }

    public String getCityName()
    {
        return cityName;
    }

    public void setCityName(String cityName)
    {
        this.cityName = cityName;
    }

    public int getPicReId()
    {
        return picReId;
    }

    public void setPicReId(int picReId)
    {
        this.picReId = picReId;
    }

    public String getCornerPic()
    {
        return cornerPic;
    }

    public void setCornerPic(String cornerPic)
    {
        this.cornerPic = cornerPic;
    }

    public byte[] getCornerArray()
    {
        return cornerArray;
    }

    public void setCornerArray(byte[] cornerArray)
    {
        this.cornerArray = cornerArray;
    }

    public String getMobileObjId()
    {
        return mobileObjId;
    }

    public void setMobileObjId(String mobileObjId)
    {
        this.mobileObjId = mobileObjId;
    }

    public String getShowType()
    {
        return showType;
    }

    public void setShowType(String showType)
    {
        this.showType = showType;
    }

}
