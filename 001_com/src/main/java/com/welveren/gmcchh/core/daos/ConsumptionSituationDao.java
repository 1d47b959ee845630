/*
 * Configures a CommonDao for one service and passes itself as the DualCacheStore. Cache entries
 * are kept under cacheKeyAlt in the "command_consumption_situation" table, and responses are
 * parsed with fastjson into ConsumptionSituationBean.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;

public class ConsumptionSituationDao extends CommonDao implements CommonDao.DualCacheStore {
    @Override
    protected Object parseResponse(String response) {
        return parseConsumptionSituation(response);
    }

    public ConsumptionSituationDao() {
        this.cacheEnabled = true;
        this.needsRefresh = true;
        this.url = "GMCCAPP_430_010_001_001";
        this.urlPrefix = "serv/";
        this.cacheTable = "command_consumption_situation";
        // useDualCache is read by NetworkFailureCallback; with it set, a network failure is
        // reported only when no cache or retry path has taken over.
        this.useDualCache = true;
        setDualCacheStore(this);
    }

    protected ConsumptionSituationBean parseConsumptionSituation(String response) {
        return JSON.parseObject(response, ConsumptionSituationBean.class);
    }

    @Override
    public void writeCache(String response) {
        CacheManager.getInstance().saveValue(this.cacheKeyAlt, this.cacheTable, response);
    }

    @Override
    public String readCache() {
        // Primary read: returns the entry only while CacheManager still considers it valid.
        return CacheManager.getInstance().getValueIfValid(this.cacheKeyAlt, this.cacheTable);
    }

    @Override
    public String readFallbackCache() {
        // Uses getValueIfNotExpired where readCache uses getValueIfValid, on the same key and
        // table that writeCache writes.
        return CacheManager.getInstance().getValueIfNotExpired(this.cacheKeyAlt, this.cacheTable);
    }
}
