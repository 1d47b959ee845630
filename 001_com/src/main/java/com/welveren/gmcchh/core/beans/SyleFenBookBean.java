package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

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

        public void setIsBeSpeak(String isBeSpeak) {
            this.isBeSpeak = isBeSpeak;
        }

        public void setBookTime(String bookTime) {
            this.bookTime = bookTime;
        }

        public void setHallName(String hallName) {
            this.hallName = hallName;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setBookingNo(String bookingNo) {
            this.bookingNo = bookingNo;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
