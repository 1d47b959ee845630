package com.welveren.gmcchh.util;

import com.welveren.gmcchh.core.beans.SingleItemBean;

import java.util.HashMap;

/**
 * 单品缓存（进程内）：key 号码归属地，value 该地市的单品
 */
public class SingleItemCache {

    private static SingleItemCache instance;

    private final HashMap<String, SingleItemBean> singleItemMap = new HashMap<String, SingleItemBean>();

    public static synchronized SingleItemCache getInstance() {
        if (instance == null) {
            instance = new SingleItemCache();
        }
        return instance;
    }

    public HashMap<String, SingleItemBean> getSingleItemMap() {
        return singleItemMap;
    }
}
