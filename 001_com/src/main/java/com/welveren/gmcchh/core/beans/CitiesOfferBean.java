/*
 * Describes one city's offer entry: city, url code, an int resource id, offer name and city key,
 * each with a plain getter and setter. The resource id starts at 0 and the strings start null
 * until they are set.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class CitiesOfferBean implements Serializable {

    private static final long serialVersionUID = -3794322421303056016L;

    /**
     * each city of offer
     *
     */
    private String city;
    private String urlCode ;
    private int resId;
    private String offerName;
    /**
     * Kept separate from city; nothing here derives either value from the other.
     */
    private String cityKey;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getUrlCode() {
        return urlCode;
    }

    public void setUrlCode(String urlCode) {
        this.urlCode = urlCode;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public String getOfferName() {
        return offerName;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public String getCityKey() {
        return cityKey;
    }

    public void setCityKey(String cityKey) {
        this.cityKey = cityKey;
    }
}
