package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class SyleFenCityBean implements Serializable {
    private List<AreaBean> areaList;
    private String lastCheckTime;
    private List<CityBean> cityList;
    private List<StreetBean> streeList;

    public List<AreaBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<AreaBean> areaList) {
        this.areaList = areaList;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public void setCityList(List<CityBean> cityList) {
        this.cityList = cityList;
    }

    public void setStreeList(List<StreetBean> streeList) {
        this.streeList = streeList;
    }

    public class AreaBean implements Serializable {
        private String areaName;
        private String areaId;
        private String areaCode;
        private String areaType;

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaType() {
            return areaType;
        }

        public void setAreaType(String areaType) {
            this.areaType = areaType;
        }
    }

    public class CityBean implements Serializable {
        private String cityId;
        private String cityName;

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }
    }

    public class StreetBean implements Serializable {
        private String streetName;
        private String streetId;
        private String areaId;
        private String cityId;
        private String streetType;

        public String getStreetName() {
            return streetName;
        }

        public void setStreetName(String streetName) {
            this.streetName = streetName;
        }

        public String getStreetId() {
            return streetId;
        }

        public void setStreetId(String streetId) {
            this.streetId = streetId;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getStreetType() {
            return streetType;
        }

        public void setStreetType(String streetType) {
            this.streetType = streetType;
        }
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    public List<StreetBean> getStreeList() {
        return streeList;
    }
}
