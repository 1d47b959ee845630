package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class SyleFenNewBean implements Serializable {
    private List<SyleFenSubNewBean> subNewBeanList;
    private String lastCheckTime;

    public List<SyleFenSubNewBean> getSubNewBeanList() {
        return subNewBeanList;
    }

    public void setSubNewBeanList(List<SyleFenSubNewBean> subNewBeanList) {
        this.subNewBeanList = subNewBeanList;
    }

    public String getLastCheckTime() {
        return lastCheckTime;
    }

    public void setLastCheckTime(String lastCheckTime) {
        this.lastCheckTime = lastCheckTime;
    }

    public static class SyleFenSubNewBean implements Serializable {
        private String isEnableBeSpeak;
        private String hallName;
        private String hallAddress;
        private String city;
        private String hallId;
        private String branch;
        private String areaSid;
        private String areaName;
        private String busLine;
        private String district;
        private String keyInfo;
        private String mapImg;
        private String serviceTime;
        private String serviceTel;
        private String lon;
        private String lat;
        private String rese;

        public String getIsEnableBeSpeak() {
            return isEnableBeSpeak;
        }

        public void setIsEnableBeSpeak(String isEnableBeSpeak) {
            this.isEnableBeSpeak = isEnableBeSpeak;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getHallAddress() {
            return hallAddress;
        }

        public void setHallAddress(String hallAddress) {
            this.hallAddress = hallAddress;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getHallId() {
            return hallId;
        }

        public void setHallId(String hallId) {
            this.hallId = hallId;
        }

        public String getBranch() {
            return branch;
        }

        public void setBranch(String branch) {
            this.branch = branch;
        }

        public String getAreaSid() {
            return areaSid;
        }

        public void setAreaSid(String areaSid) {
            this.areaSid = areaSid;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getBusLine() {
            return busLine;
        }

        public void setBusLine(String busLine) {
            this.busLine = busLine;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getKeyInfo() {
            return keyInfo;
        }

        public void setKeyInfo(String keyInfo) {
            this.keyInfo = keyInfo;
        }

        public String getMapImg() {
            return mapImg;
        }

        public void setMapImg(String mapImg) {
            this.mapImg = mapImg;
        }

        public String getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(String serviceTime) {
            this.serviceTime = serviceTime;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getRese() {
            return rese;
        }

        public void setRese(String rese) {
            this.rese = rese;
        }
    }
}
