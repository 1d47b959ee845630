package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SharkPInfoBean implements Serializable {
    private String userAdress;
    private String iDCard;
    private String remarks;
    private String userName;
    private String userCity;

    public String getUserAdress() {
        return userAdress;
    }

    public void setUserAdress(String userAdress) {
        this.userAdress = userAdress;
    }

    public String getIDCard() {
        return iDCard;
    }

    public void setIDCard(String iDCard) {
        this.iDCard = iDCard;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserCity(String userCity) {
        this.userCity = userCity;
    }
}
