/*
 * Groups an object id, a show type and a system time with a list of AreaBean areas and one
 * SingleItemBean, all stored and returned unchanged. Each AreaBean carries an area id, raw data as
 * a string, an area type and an update flag that is also a string. The list and the single item
 * start null and stay null until their setters are called.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class HomeDynamicIconBean implements Serializable {

    private static final long serialVersionUID = 2523986591092229194L;

    private String mobileObjId;
    private String showType;
    private String systemTime;
    public String getSystemTime() {
        return systemTime;
    }

    public void setSystemTime(String systemTime) {
        this.systemTime = systemTime;
    }

    /**
     * Stored by reference, so edits to the list after setAreaList show up through getAreaList.
     */
    private List<AreaBean> areaList;
    private SingleItemBean singleItemBean;

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaBean> areaList) {
        this.areaList = areaList;
    }

    public SingleItemBean getSingleItemBean() {
        return singleItemBean;
    }

    public void setSingleItemBean(SingleItemBean singleItemBean) {
        this.singleItemBean = singleItemBean;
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
     * Non-static inner class, so each AreaBean holds a hidden link to the HomeDynamicIconBean that
     * created it, must be built as outer.new AreaBean(), and brings that outer bean along when
     * serialized.
     */
    public class AreaBean implements Serializable {

        private static final long serialVersionUID = -3411565454770785492L;
        private String areaId;
        private String rawData;
        private String areaType;
        /**
         * Held as a String rather than a boolean, so callers decide what text counts as an update
         * and compare it as a string.
         */
        private String hasUpdate;

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getRawData() {
            return rawData;
        }

        public void setRawData(String rawData) {
            this.rawData = rawData;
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

}
