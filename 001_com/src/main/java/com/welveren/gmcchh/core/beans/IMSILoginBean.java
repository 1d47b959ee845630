/*
 * Records the brand, mobile number and city obtained through IMSI automatic login, plus a login
 * flag that starts false. The strings start null and are stored as given, and nothing ties the
 * flag to the other fields.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 保存用户的IMSI自动认证登录信息
 */

public class IMSILoginBean implements Serializable {
    private static final long serialVersionUID = 4351218729580284783L;
    //品牌
    private String brand ;
    //手机号码
    private String mobileNumber ;
    //所属城市
    private String city ;
    private boolean login ;

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
