/*
 * CommonDao for the tag categories, service GMCCAPP_430_001_001_001. It is its own CacheStore and
 * keeps the raw response in CacheManager under cacheKeyAlt in its own table. Parsed beans get
 * their youhuiType list sorted.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ExclusiveSpecialOptimizationTagBean;

import java.util.Collections;
import java.util.List;

/**
 * <p>描述：专享优惠 、 特别优惠下 优惠标签分类 Dao</p>
 */
public class ExclusiveSpecialOptimizationTagDao extends CommonDao implements CommonDao.CacheStore {

    @Override
    protected Object parseResponse(String response) {
        return parseOptimizationTag(response);
    }


    public ExclusiveSpecialOptimizationTagDao() {
        cacheEnabled = true;
        needsRefresh = true;
        url = "GMCCAPP_430_001_001_001";
        urlPrefix = "local/";
        cacheTable = "commane_exclusive_special_optimization_tag";
        // Only CacheStore is implemented, so unlike ExclusiveSpecialOptimizationDao there is no
        // refresh method and no custom error handler.
        setCacheStore(this);
    }

    protected ExclusiveSpecialOptimizationTagBean parseOptimizationTag(String response) {
        ExclusiveSpecialOptimizationTagBean bean = new ExclusiveSpecialOptimizationTagBean();
        bean = JSON.parseObject(response, ExclusiveSpecialOptimizationTagBean.class);
        if (null != bean) {
            List list =  bean.getYouhuiType();
            // Raw-typed sort by the elements' natural ordering, done in place before the list is
            // set back.
            Collections.sort(list);
            bean.setYouhuiType(list);
        }

        return bean;
    }

    @Override
    public void writeCache(String response) {
        CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, response);
    }

    @Override
    public String readCache() {
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }
}
