package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SyleFenNewReservationBean implements Serializable {
    private String bookingNo;
    private String sid;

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
