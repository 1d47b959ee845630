/*
 * Holds one resource entry's total and remaining amounts, each as a text value with a separate
 * text unit, keyed by resTypeid. Nothing converts or compares the amounts, so callers read them as
 * strings and must parse them before any arithmetic; every field starts null.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class FlowsChilGiftBean implements Serializable {

    private static final long serialVersionUID = 4791367025500451933L;
    private String resTypeid;
    private String resourceCount;
    private String resourceCountUnit;
    private String leavings;
    private String leavingsUnit;

    public String getResTypeid() {
        return resTypeid;
    }

    public void setResTypeid(String resTypeid) {
        this.resTypeid = resTypeid;
    }

    public String getResourceCount() {
        return resourceCount;
    }

    public void setResourceCount(String resourceCount) {
        this.resourceCount = resourceCount;
    }

    public String getResourceCountUnit() {
        return resourceCountUnit;
    }

    public void setResourceCountUnit(String resourceCountUnit) {
        this.resourceCountUnit = resourceCountUnit;
    }

    public String getLeavings() {
        return leavings;
    }

    public void setLeavings(String leavings) {
        this.leavings = leavings;
    }

    public String getLeavingsUnit() {
        return leavingsUnit;
    }

    public void setLeavingsUnit(String leavingsUnit) {
        this.leavingsUnit = leavingsUnit;
    }

}
