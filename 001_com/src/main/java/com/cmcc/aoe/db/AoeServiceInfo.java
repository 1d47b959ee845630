package com.cmcc.aoe.db;

/**
 * An app on the device that carries the AOE SDK.
 */
public class AoeServiceInfo {
    public String appId;
    public String version;
    public String packageName;
    public String serviceName;
    public String lastModified;

    @Override
    public String toString() {
        return "appId=" + appId + ",version=" + version + ",package=" + packageName;
    }
}
