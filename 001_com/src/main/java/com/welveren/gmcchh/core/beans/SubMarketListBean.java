/*
 * Serializable entry for one commodity: id, name, market code, three money amounts and five
 * is-prefixed markers, all held as strings. The class only stores and returns values, so any
 * parsing of amounts or markers happens in callers.
 */
package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class SubMarketListBean implements Serializable
{
    /**
     * Set explicitly, so the stream identity does not depend on a value computed from the class
     * shape. Changing it breaks reading older serialized copies.
     */
    private static final long serialVersionUID = 1L;

    private String commodityId;
    private String commodityName;
    private String marketCode;
    /**
     * The amounts are strings, so arithmetic or numeric sorting needs parsing first. As text, "10"
     * sorts before "9".
     */
    private String rechargeAmount;
    private String payAmount;
    private String actualArrival;
    /**
     * These five markers are strings too, so each check is a string comparison, and each marker
     * may be null.
     */
    private String isMaxQuota;
    private String isInitiate;
    private String isNew;
    private String isHot;
    private String isDelivery;

    public String getCommodityId()
    {
        return commodityId;
    }

    public void setCommodityId(String commodityId)
    {
        this.commodityId = commodityId;
    }

    public String getCommodityName()
    {
        return commodityName;
    }

    public void setCommodityName(String commodityName)
    {
        this.commodityName = commodityName;
    }

    public String getMarketCode()
    {
        return marketCode;
    }

    public void setMarketCode(String marketCode)
    {
        this.marketCode = marketCode;
    }

    public String getRechargeAmount()
    {
        return rechargeAmount;
    }

    public void setRechargeAmount(String rechargeAmount)
    {
        this.rechargeAmount = rechargeAmount;
    }

    public String getPayAmount()
    {
        return payAmount;
    }

    public void setPayAmount(String payAmount)
    {
        this.payAmount = payAmount;
    }

    public String getActualArrival()
    {
        return actualArrival;
    }

    public void setActualArrival(String actualArrival)
    {
        this.actualArrival = actualArrival;
    }

    public String getIsMaxQuota()
    {
        return isMaxQuota;
    }

    public void setIsMaxQuota(String isMaxQuota)
    {
        this.isMaxQuota = isMaxQuota;
    }

    public String getIsInitiate()
    {
        return isInitiate;
    }

    public void setIsInitiate(String isInitiate)
    {
        this.isInitiate = isInitiate;
    }

    public String getIsNew()
    {
        return isNew;
    }

    public void setIsNew(String isNew)
    {
        this.isNew = isNew;
    }

    public String getIsHot()
    {
        return isHot;
    }

    public void setIsHot(String isHot)
    {
        this.isHot = isHot;
    }

    public String getIsDelivery()
    {
        return isDelivery;
    }

    public void setIsDelivery(String isDelivery)
    {
        this.isDelivery = isDelivery;
    }

}
