/*
 * Describes the consumption-situation service to BaseRequester and serves as its own cache store.
 * Replies are parsed with fastjson into ConsumptionSituationBean, and cache reads and writes go
 * through CacheManager. They use whatever key and tag were last set through setCacheKey and
 * setCacheTag, so both should be set before the first putCache or getCache.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ConsumptionSituationBean;
import com.welveren.gmcchh.framework.network.base.CacheStateEnum;
import app.base2.BaseRequester;
import app.cache.CachePolicy;
import app.cache.CacheStore;

public class ConsumptionSituationDao2 extends BaseRequester implements CacheStore {


    public ConsumptionSituationDao2() {
    }

    @Override
    public Object parse(String response) {

        return parseConsumption(response);

    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getCacheTag() {
        return cacheTag;
    }

    public void setCacheTag(String cacheTag) {
        this.cacheTag = cacheTag;
    }

    private String cacheKey;
    private String cacheTag;

    @Override
    public CachePolicy getCachePolicy() {
        // The class itself is the policy handed to BaseRequester.
        return this;
    }

    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getSender() {
        return this.getClass().getSimpleName();
    }

    @Override
    public String getServiceName() {
        return "GMCCAPP_430_010_001_001";
    }

    @Override
    public void putCache(String response, CacheStateEnum from) {
        // The raw body is stored whatever state it came from.
        CacheManager.getInstance().saveValue(getCacheKey(), getCacheTag(), response);
    }

    @Override
    public String getCache(CacheStateEnum from) {

        String response = "";
        // NONE reads with getValueIfValid and SIXTY_SECOND with getValueIfNotExpired; any other
        // state returns the empty string without touching the cache.
        switch (from) {
            case NONE:
                response = CacheManager.getInstance().getValueIfValid(getCacheKey(), getCacheTag());
                break;
            case SIXTY_SECOND:
                response = CacheManager.getInstance().getValueIfNotExpired(getCacheKey(), getCacheTag());
                break;
            default:

                break;
        }
        return response;
    }

    @Override
    public void refresh(CacheStateEnum from) {

    }

    public ConsumptionSituationBean parseConsumption(String response) {
        return JSON.parseObject(response, ConsumptionSituationBean.class);

    }

}
