package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SessionBean implements Serializable {
    public String aPPMD5;
    public String sessionId;
    public String sessionKey;
    public String isLogined;
    public String city;
    public String brand;
    public String mobileNumber;

    public String getAPPMD5() {
        return aPPMD5;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getIsLogined() {
        return isLogined;
    }

    public String getCity() {
        return city;
    }

    public String getBrand() {
        return brand;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }
}
