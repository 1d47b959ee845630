/*
 * Top-level holder of the home page data: a list of FuncAreaBean areas, each with its
 * FuncUnitsBean units, plus one CityChannelBean, the main data object id, the show type and the
 * system time. The whole tree is Serializable, so it can be written and restored in one piece.
 */
package com.welveren.gmcchh.newui.main.home.data.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDycBean implements Serializable {

    /**
     * 功能区
     */
    private ArrayList<FuncAreaBean> funcArea;

    /**
     * 主数据对象id
     */
    private String  mobileObjId;

    /**
     * 展示方式
     */
    private String showType;

    /**
     * 系统时间
     */
    private String systemTime;

    private CityChannelBean cityChannel;

    public ArrayList<FuncAreaBean> getFuncArea() {
        return funcArea;
    }

    public void setFuncArea(ArrayList<FuncAreaBean> funcArea) {
        this.funcArea = funcArea;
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

    /**
     * The system time is kept as a String, so any parsing happens in the caller.
     */
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    public CityChannelBean getCityChannel() {
        return cityChannel;
    }

    public void setCityChannel(CityChannelBean cityChannel) {
        this.cityChannel = cityChannel;
    }
}
