/*
 * Serializable flat country record with a code, a continent, an English name and a local name: the
 * same four string fields that each continent entry in RoamingSectionQueryBean carries, so an
 * entry from any continent list can be copied field for field into this single type. Fields start
 * null, and the accessors store and return values unchanged.
 */
package com.welveren.gmcchh.newui.business.roaming.data.entity;

import java.io.Serializable;

public class SearchDataBean implements Serializable {
    private String code;
    private String continent;
    private String countryRegionEnglishName;
    private String countryRegionName;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContinent() {
        return this.continent;
    }

    public void setContinent(String continent) {
        this.continent = continent;
    }

    public String getCountryRegionEnglishName() {
        return this.countryRegionEnglishName;
    }

    public void setCountryRegionEnglishName(String countryRegionEnglishName) {
        this.countryRegionEnglishName = countryRegionEnglishName;
    }

    public String getCountryRegionName() {
        return this.countryRegionName;
    }

    public void setCountryRegionName(String countryRegionName) {
        this.countryRegionName = countryRegionName;
    }
}
