/*
 * One function entry with its code, id, name, picture, ordering number and default icon resource;
 * serialNumber drives FuncArea's ascending sort.
 */
package com.welveren.gmcchh.newui.query.calleren.data.entity;

import java.io.Serializable;

public class FuncUnit implements Serializable {
    private static final long serialVersionUID = 5052816233262413048L;
    public String funcCode;
    public String funcId;
    public String funcName;
    public String picture;
    public int serialNumber;

    /**
     * Neither constructor sets this array, so it stays null until assigned directly.
     */
    public byte[] picArray;

    public int defaultIconRes;

    public FuncUnit(){}

    public FuncUnit(String funcCode, String funcId, String funcName, String picture,
                    int serialNumber, int defaultIconRes) {
        this.funcCode = funcCode;
        this.funcId = funcId;
        this.funcName = funcName;
        this.picture = picture;
        this.serialNumber = serialNumber;
        this.defaultIconRes = defaultIconRes;
    }
}
