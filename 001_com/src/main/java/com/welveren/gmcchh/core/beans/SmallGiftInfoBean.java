/*
 * Serializable record of one gift's figures: resource, leaving and used amounts, each stored as a
 * string with its own unit string, plus prodClass, isSame and an end date. Values are kept exactly
 * as given and are never parsed or combined here.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SmallGiftInfoBean implements Serializable
{
    /**
     * Keeps the stream identity stable. Changing it stops previously serialized instances from
     * deserializing.
     */
    private static final long serialVersionUID = -8290298617787235952L;
    private String giftName;
    private String resource;
    /**
     * Each amount has its own unit field, so resource, leaving and used need not share a unit.
     */
    private String resourceUnit;
    private String leaving;
    private String leavingUnit;
    private String used;
    private String usedUnit;
    private String prodClass;
    /**
     * A String rather than a boolean, so any check on it is a text comparison, and it can be null.
     */
    private String isSame;
    private String endDate;

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIsSame()
    {
        return isSame;
    }

    public void setIsSame(String isSame)
    {
        this.isSame = isSame;
    }

    public String getProdClass()
    {
        return prodClass;
    }

    public void setProdClass(String prodClass)
    {
        this.prodClass = prodClass;
    }

    public String getUsed()
    {
        return used;
    }

    public void setUsed(String used)
    {
        this.used = used;
    }

    public String getUsedUnit()
    {
        return usedUnit;
    }

    public void setUsedUnit(String usedUnit)
    {
        this.usedUnit = usedUnit;
    }

    public String getGiftName()
    {
        return giftName;
    }

    public void setGiftName(String giftName)
    {
        this.giftName = giftName;
    }

    public String getResource()
    {
        return resource;
    }

    public void setResource(String resource)
    {
        this.resource = resource;
    }

    public String getResourceUnit()
    {
        return resourceUnit;
    }

    public void setResourceUnit(String resourceUnit)
    {
        this.resourceUnit = resourceUnit;
    }

    public String getLeaving()
    {
        return leaving;
    }

    public void setLeaving(String leaving)
    {
        this.leaving = leaving;
    }

    public String getLeavingUnit()
    {
        return leavingUnit;
    }

    public void setLeavingUnit(String leavingUnit)
    {
        this.leavingUnit = leavingUnit;
    }

}
