package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SyleFenBookBean implements Serializable {
    public SyleFenBook hallBook;
    public SyleFenNewBean.SyleFenSubNewBean hallSubNew;

    public static class SyleFenBook implements Serializable {
        private String isBeSpeak;
        private String bookTime;
        private String hallName;
        private String serviceId;
        private String serviceName;
        private String bookingNo;
        private String sid;

        public String getIsBeSpeak() {
            return isBeSpeak;
        }

        public void setIsBeSpeak(String isBeSpeak) {
            this.isBeSpeak = isBeSpeak;
        }

        public String getBookTime() {
            return bookTime;
        }

        public void setBookTime(String bookTime) {
            this.bookTime = bookTime;
        }

        public String getHallName() {
            return hallName;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public String getServiceName() {
            return serviceName;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public String getBookingNo() {
            return bookingNo;
        }

        public void setBookingNo(String bookingNo) {
            this.bookingNo = bookingNo;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
