/*
 * Holds a user's account and profile values as strings, together with login and authentication
 * state, and is Serializable. Login status is derived, not stored: isLogined is true only while
 * number is a non-empty string, so clearing the number or setting it to null reads as logged out.
 * mLoginStates and loginType are separate integer fields that nothing here ties to number.
 */
package com.welveren.gmcchh.core.beans;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfoBean implements Serializable {

    /**
     * Fixed at 1L. Changing it makes earlier serialized copies unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Public and also wrapped by isAuthentication and setAuthentication, so both paths change the
     * same flag. It starts false.
     */
    public boolean isAuthentication = false;
    private String password;

    private String numberType;

    private String numberStatus;

    private String userAddress;

    private String numberAscription;

    /**
     * The only string here that defaults to empty instead of null, so getLeftFare returns ""
     * before any set.
     */
    private String leftFare = "";

    public String getLeftFare() {
        return leftFare;
    }

    public void setLeftFare(String leftFare) {
        this.leftFare = leftFare;
    }

    public String getNumberType() {
        return numberType;
    }

    public String getNumberStatus() {
        return numberStatus;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public String getNumberAscription() {
        return numberAscription;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public void setNumberStatus(String numberStatus) {
        this.numberStatus = numberStatus;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setNumberAscription(String numberAscription) {
        this.numberAscription = numberAscription;
    }

    /**
     * cardtype is declared further down with the other profile fields. A method may refer to a
     * field declared after it, so this compiles.
     */
    public String getCardtype() {
        return cardtype;
    }

    public void setCardtype(String cardtype) {
        this.cardtype = cardtype;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Drives isLogined. None of the other fields affects login status.
     */
    private String number;
    private String userName;
    private String cardtype;

    private String state;

    private String id;

    private String inOnlineDataTime;

    private String mouthClearingData;

    private String puk;

    private String joinDataTime;

    private String remainFlow;

    private String nickName;

    private String integration;

    private String eFun;

    private String simImsi;

    private String remainFlowUnit;

    private String token;

    private String picture;
    /**
     * Values for mLoginStates. Here LOGIN_NO is used only as its starting value.
     */
    public static final int LOGIN_ING = 1;
    public static final int LOGIN_END = 0;
    public static final int LOGIN_NO = -1;

    /**
     * Public and unrelated to isLogined. A user can have a non-empty number while this still reads
     * LOGIN_NO, so the two can disagree unless callers update both.
     */
    public int mLoginStates = LOGIN_NO;

    /**
     * Defaults to 0 and is only stored and returned here.
     */
    private int loginType;

    /**
     * TextUtils.isEmpty treats null and "" alike. A number of "" gives false, while any non-empty
     * value, even a single space, gives true.
     */
    public boolean isLogined() {
        return !TextUtils.isEmpty(number);
    }

    public String getNumber() {
        return number;
    }

    public String getPassword() {
        return password;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getState() {
        return state;
    }

    public String getId() {
        return id;
    }

    public String getInOnlineDataTime() {
        return inOnlineDataTime;
    }

    public String getMouthClearingData() {
        return mouthClearingData;
    }

    public String getPUK() {
        return puk;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInOnlineDataTime(String inOnlineDataTime) {
        this.inOnlineDataTime = inOnlineDataTime;
    }

    public void setMouthClearingData(String mouthClearingData) {
        this.mouthClearingData = mouthClearingData;
    }

    public void setPUK(String puk) {
        this.puk = puk;
    }

    public String getJoinDataTime() {
        return joinDataTime;
    }

    public void setJoinDataTime(String joinDataTime) {
        this.joinDataTime = joinDataTime;
    }

    public String getRemainFlow() {
        return remainFlow;
    }

    public void setRemainFlow(String remainFlow) {
        this.remainFlow = remainFlow;
    }

    /**
     * Stores the token as given. This class does not check it or expire it.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIntegration() {
        return integration;
    }

    public void setIntegration(String integration) {
        this.integration = integration;
    }

    /**
     * The accessor names keep the field's lowercase first letter, as geteFun and seteFun.
     */
    public String geteFun() {
        return eFun;
    }

    public void seteFun(String eFun) {
        this.eFun = eFun;
    }

    public String getSimIMSI() {
        return simImsi;
    }

    public void setSimIMSI(String sIMIMSI) {
        simImsi = sIMIMSI;
    }

    public String getRemainFlowUnit() {
        return remainFlowUnit;
    }

    public void setRemainFlowUnit(String remainFlowUnit) {
        this.remainFlowUnit = remainFlowUnit;
    }


    /**
     * Reads the public isAuthentication field, so it returns the same value as direct writes to
     * that field.
     */
    public boolean isAuthentication() {
        return isAuthentication;
    }

    public void setAuthentication(boolean isAuthentication) {
        this.isAuthentication = isAuthentication;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

}
