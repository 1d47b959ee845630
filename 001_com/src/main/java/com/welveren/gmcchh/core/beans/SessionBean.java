package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class SessionBean implements Serializable {
    private String aPPMD5;
    private String sessionId;
    private String sessionKey;
    private String isLogined;
    private String city;
    private String brand;
    private String mobileNumber;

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
