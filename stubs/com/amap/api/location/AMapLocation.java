// Stand-in for the AMap location SDK: one location fix, or the error that stopped it.
package com.amap.api.location;

public class AMapLocation {

    /** No positioning service here. */
    public static final int ERROR_CODE_UNAVAILABLE = 6;

    private final int errorCode;
    private final String province;
    private final String city;
    private final double latitude;
    private final double longitude;

    public AMapLocation(int errorCode, String province, String city, double latitude, double longitude) {
        this.errorCode = errorCode;
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
