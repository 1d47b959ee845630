package com.cmcc.aoe.db;

/**
 * Registration value (token) of an app from the gateway, with its package name.
 */
public class CachedMessage {
    public String appId;
    public String name;
    public String value;
    public String secondAppId;
    /** uplink data not yet delivered */
    public String content;

    public CachedMessage(String appId, String name, String value) {
        this.appId = appId;
        this.name = name;
        this.value = value;
    }
}
