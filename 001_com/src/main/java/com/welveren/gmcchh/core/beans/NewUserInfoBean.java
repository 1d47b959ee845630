/*
 * Holds user fields as plain strings: user name, city, brand, state, a token id and an
 * identifying-code url. Every value is stored and returned unchanged, with no checks, so the token
 * stays null until setTokenId is called.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class NewUserInfoBean implements Serializable {
    private static final long serialVersionUID = 8047917241579093179L;
    private String username;
    private String city;
    private String brand;
    /**
     * State is text, so callers compare it as a string.
     */
    private String state;
    private String tokenId;
    private String identifyingCodeUrl;
    public String getUsername() {
        return username;
    }
    public void setUsername(String username) {
        this.username = username;
    }
    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }
    public String getBrand() {
        return brand;
    }
    public void setBrand(String brand) {
        this.brand = brand;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getTokenId() {
        return tokenId;
    }
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
    public String getIdentifyingCodeUrl() {
        return identifyingCodeUrl;
    }
    public void setIdentifyingCodeUrl(String identifyingCodeUrl) {
        this.identifyingCodeUrl = identifyingCodeUrl;
    }
}
