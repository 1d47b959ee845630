package com.cmcc.aoe.db;

import android.content.Context;

import com.cmcc.aoe.util.AoeServiceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The AOE apps found on the device (filled by AoeServiceUtil.refreshServices).
 */
public final class AoeServiceRegistry {
    private static AoeServiceRegistry instance;
    private static final List<AoeServiceInfo> services = new ArrayList<AoeServiceInfo>();

    public static synchronized AoeServiceRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new AoeServiceRegistry();
            saveServices(AoeServiceUtil.buildServiceInfoList(context));
        }
        return instance;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void saveServices(List infos) {
        synchronized (services) {
            services.clear();
            services.addAll(infos);
        }
    }

    public List<AoeServiceInfo> getServices() {
        synchronized (services) {
            return new ArrayList<AoeServiceInfo>(services);
        }
    }

    public List<AoeServiceInfo> getAll() {
        return getServices();
    }

    public AoeServiceInfo findService(String appId) {
        synchronized (services) {
            for (AoeServiceInfo info : services) {
                if (info.appId != null && info.appId.equals(appId)) return info;
            }
        }
        return null;
    }

    public AoeServiceInfo getServiceInfo(String appId) {
        return findService(appId);
    }

    public AoeServiceInfo find(String appId) {
        return findService(appId);
    }
}
