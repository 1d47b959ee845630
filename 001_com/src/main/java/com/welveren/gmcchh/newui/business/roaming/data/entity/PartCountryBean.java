/*
 * Serializable record of one country entry with a code, a continent, an English name, a display
 * name and sortLetters. sortLetters is the only public field, so it can be read or written
 * directly as well as through its accessors. Every getter returns the stored value unchanged, so
 * fields that were never set come back null.
 */
package com.welveren.gmcchh.newui.business.roaming.data.entity;

import java.io.Serializable;

public class PartCountryBean implements Serializable {
    private String code;
    private String continent;
    private String englishName;
    private String name;
    public String sortLetters;

    public String getSortLetters() {
        return this.sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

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

    public String getEnglishName() {
        return this.englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
