package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class SyleFenDetailsBean implements Serializable {
    private List<ServiceTypeBean> typeBeanList;
    private List<BookingPeriodBean> periodBeanList;
    private String remainNumber;
    private String tomorrowDate;

    public List<ServiceTypeBean> getTypeBeanList() {
        return typeBeanList;
    }

    public void setTypeBeanList(List<ServiceTypeBean> typeBeanList) {
        this.typeBeanList = typeBeanList;
    }

    public List<BookingPeriodBean> getPeriodBeanList() {
        return periodBeanList;
    }

    public void setPeriodBeanList(List<BookingPeriodBean> periodBeanList) {
        this.periodBeanList = periodBeanList;
    }

    public String getRemainNumber() {
        return remainNumber;
    }

    public void setRemainNumber(String remainNumber) {
        this.remainNumber = remainNumber;
    }

    public String getTomorrowDate() {
        return tomorrowDate;
    }

    public void setTomorrowDate(String tomorrowDate) {
        this.tomorrowDate = tomorrowDate;
    }

    public class BookingPeriodBean implements Serializable {
        private String periodFlag;
        private String bookingPeriodName;
        private String bookingPeriodId;

        public String getPeriodFlag() {
            return periodFlag;
        }

        public String getBookingPeriodName() {
            return bookingPeriodName;
        }

        public String getBookingPeriodId() {
            return bookingPeriodId;
        }
    
        public void setPeriodFlag(String periodFlag) {
            this.periodFlag = periodFlag;
        }

        public void setBookingPeriodId(String bookingPeriodId) {
            this.bookingPeriodId = bookingPeriodId;
        }

        public void setBookingPeriodName(String bookingPeriodName) {
            this.bookingPeriodName = bookingPeriodName;
        }
}

    public class ServiceTypeBean implements Serializable {
        private String serviceName;
        private String serviceId;

        public String getServiceName() {
            return serviceName;
        }

        public String getServiceId() {
            return serviceId;
        }
    
        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }
}
}
