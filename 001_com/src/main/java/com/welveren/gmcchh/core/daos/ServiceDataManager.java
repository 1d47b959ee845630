package com.welveren.gmcchh.core.daos;

/**
 * 服务页数据的全局管理对象（单例）
 */
public class ServiceDataManager {
    private static final ServiceDataManager INSTANCE = new ServiceDataManager();

    private ServiceDataManager() {
    }

    public static ServiceDataManager getInstance() {
        return INSTANCE;
    }
}
