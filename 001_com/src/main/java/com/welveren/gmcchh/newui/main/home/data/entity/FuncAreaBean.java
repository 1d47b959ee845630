/*
 * Describes one function area of the home data: its id, its list of FuncUnitsBean entries, a
 * corner-picture count, a load type and an update flag. The count and the flag are kept as
 * Strings, so any parsing or comparison happens in the caller. HomeDycBean holds a list of these.
 */
package com.welveren.gmcchh.newui.main.home.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 功能区
 */
public class FuncAreaBean implements Serializable {
    /**
     * 功能区唯一标识
     */
    private String areaId;

    /**
     * 功能单元集合
     */
    private ArrayList<FuncUnitsBean> funcUnits;

    /**
     * 角标图片数
     */
    private String cornerPicCount;


    /**
     * 区域加载方式
     */
    private String areaType;

    /**
     * 是否更新
     */
    private String hasUpdate;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public ArrayList<FuncUnitsBean> getFuncUnits() {
        return funcUnits;
    }

    /**
     * Stores the caller's list itself, so later changes to it show here; null is kept as given.
     */
    public void setFuncUnits(ArrayList<FuncUnitsBean> funcUnits) {
        this.funcUnits = funcUnits;
    }

    public String getCornerPicCount() {
        return cornerPicCount;
    }

    public void setCornerPicCount(String cornerPicCount) {
        this.cornerPicCount = cornerPicCount;
    }

    public String getAreaType() {
        return areaType;
    }

    public void setAreaType(String areaType) {
        this.areaType = areaType;
    }

    public String getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(String hasUpdate) {
        this.hasUpdate = hasUpdate;
    }
}
