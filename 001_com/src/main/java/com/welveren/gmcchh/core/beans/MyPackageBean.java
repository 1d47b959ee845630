/*
 * Holds a package summary: an expected fee and a month as text, a list of PackagesUseBean2New
 * entries, a list of MarkedWordsBean prompts, and a hasMore flag.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;
import java.util.List;

public class MyPackageBean implements Serializable {
    private static final long serialVersionUID = -5422579743043824694L;
    private String expectedPackageFee;
    private String month;
    /**
     * Both lists are null until set and are stored by reference, not copied.
     */
    private List<PackagesUseBean2New> packagesUseList;
    private List<MarkedWordsBean> markedWordsList;
    /**
     * Text rather than a boolean, so its meaning depends on the string the caller compares it
     * against.
     */
    private String hasMore;

    public String getHasMore() {
        return hasMore;
    }

    public void setHasMore(String hasMore) {
        this.hasMore = hasMore;
    }

    public String getExpectedPackageFee() {
        return expectedPackageFee;
    }

    public void setExpectedPackageFee(String expectedPackageFee) {
        this.expectedPackageFee = expectedPackageFee;
    }

    public List<PackagesUseBean2New> getPackagesUseList() {
        return packagesUseList;
    }

    public void setPackagesUseList(List<PackagesUseBean2New> packagesUseList) {
        this.packagesUseList = packagesUseList;
    }

    public List<MarkedWordsBean> getMarkedWordsList() {
        return markedWordsList;
    }

    public void setMarkedWordsList(List<MarkedWordsBean> markedWordsList) {
        this.markedWordsList = markedWordsList;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

}
