package com.welveren.gmcchh.core.beans;

import java.io.Serializable;

/**
 * 营业厅(旧版找营业厅)：名称、地址、营业时间及经纬度
 */
public class SyleFenBean implements Serializable {
    private String name;
    private String address;
    private String serverTime;
    private String pointx;
    private String pointy;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getServerTime() {
        return serverTime;
    }

    public String getPointx() {
        return pointx;
    }

    public String getPointy() {
        return pointy;
    }
}
