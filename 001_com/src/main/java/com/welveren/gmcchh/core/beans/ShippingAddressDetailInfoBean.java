package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

public class ShippingAddressDetailInfoBean implements Serializable {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
