/*
 * Serializable model of a roaming country query: a result and desc string pair plus a
 * CountryRegionInfo that splits country entries into five continent lists. Each continent has its
 * own nested class, AFRICA, AMERICA, ASIAN, EUROPE and OCEANIA. All five carry the same four
 * strings (code, continent, English name and local name) with identical accessors, yet a List of
 * one continent type cannot be passed where another's is expected without converting its entries.
 * CountryRegionInfo and all five lists are built eagerly, so a new bean yields empty lists rather
 * than null. InternationalRoamingMoreActivity reads the whole bean from its Intent under the
 * stateinformation key.
 */
package com.welveren.gmcchh.newui.business.roaming.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RoamingSectionQueryBean implements Serializable {
    /**
     * Created eagerly so getCountryRegionInfo returns a usable object before any setter runs; only
     * setCountryRegionInfo(null) can make it null.
     */
    private CountryRegionInfo countryRegionInfo = new CountryRegionInfo();
    /**
     * desc and result arrive as plain strings; neither is parsed here or checked against the
     * other.
     */
    private String desc;
    private String result;

    /**
     * Entry type for the africa list; its fields match SearchDataBean and the other four continent
     * classes field for field.
     */
    public static class AFRICA implements Serializable {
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

    /**
     * Entry type for the america list, with the same four fields as AFRICA; a change made to one
     * continent class is not carried over to the others.
     */
    public static class AMERICA implements Serializable {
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

    /**
     * Entry type for the asian list, kept as its own class although its members are identical to
     * the other continents'.
     */
    public static class ASIAN implements Serializable {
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

    /**
     * Groups the five continent lists; each starts as an empty ArrayList, and each setter replaces
     * the list reference outright rather than copying or merging entries.
     */
    public static class CountryRegionInfo implements Serializable {
        private List<AFRICA> africa = new ArrayList();
        private List<AMERICA> america = new ArrayList();
        private List<ASIAN> asian = new ArrayList();
        private List<EUROPE> europe = new ArrayList();
        private List<OCEANIA> oceania = new ArrayList();

        /**
         * Returns the live list, so adding to it changes the bean's contents directly.
         */
        public List<AFRICA> getAFRICA() {
            return this.africa;
        }

        /**
         * Replaces the africa list with the given reference; passing null leaves getAFRICA
         * returning null.
         */
        public void setAFRICA(List<AFRICA> AFRICA) {
            this.africa = AFRICA;
        }

        /**
         * Like the other continent getters, this returns the live list; an empty list, not null,
         * means no entries until a setter replaces it.
         */
        public List<AMERICA> getAMERICA() {
            return this.america;
        }

        public void setAMERICA(List<AMERICA> AMERICA) {
            this.america = AMERICA;
        }

        public List<ASIAN> getASIAN() {
            return this.asian;
        }

        public void setASIAN(List<ASIAN> ASIAN) {
            this.asian = ASIAN;
        }

        public List<EUROPE> getEUROPE() {
            return this.europe;
        }

        public void setEUROPE(List<EUROPE> EUROPE) {
            this.europe = EUROPE;
        }

        public List<OCEANIA> getOCEANIA() {
            return this.oceania;
        }

        public void setOCEANIA(List<OCEANIA> OCEANIA) {
            this.oceania = OCEANIA;
        }
    }

    /**
     * Entry type for the europe list, with the same four strings as the other continent classes.
     */
    public static class EUROPE implements Serializable {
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

    /**
     * Entry type for the oceania list, with the same four strings as the other continent classes.
     */
    public static class OCEANIA implements Serializable {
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

    public String getDesc() {
        return this.desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getResult() {
        return this.result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Returns the held CountryRegionInfo instance, not a copy, so edits made through it change
     * this bean.
     */
    public CountryRegionInfo getCountryRegionInfo() {
        return this.countryRegionInfo;
    }

    public void setCountryRegionInfo(CountryRegionInfo countryRegionInfo) {
        this.countryRegionInfo = countryRegionInfo;
    }
}
