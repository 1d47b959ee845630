/*
 * Pairs a versionName string with a HousekeeperIconDataBean, keeping both together as one
 * Serializable object.
 */
package com.welveren.gmcchh.newui.query.calleren.data.entity;

import java.io.Serializable;

public class IconBeanVersionControl implements Serializable{

    private static final long serialVersionUID = -1165201056642647004L;
    public String versionName;
    /**
     * 流量管家的icon数据本地缓存包
     * 包含整个返回界面的数据
     */
    public HousekeeperIconDataBean bean;
}
