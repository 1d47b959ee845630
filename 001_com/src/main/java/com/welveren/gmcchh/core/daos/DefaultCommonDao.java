package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.daos.CommonDao.CacheStore;

/**
 * Generic CommonDao with no cache and store
 * <ul>
 * <li>Service URL is "serv/GMCCAPP_430_012_001_004"</li>
 * </ul>
 */
public class DefaultCommonDao extends CommonDao implements CacheStore {

    @Override
    protected Object parseResponse(String resp) {
        // Returns whatever parseBody gives, which is always null unless a subclass overrides it.
        return parseBody(resp);
    }

    /**
     * Caching is off and every call refreshes. The cache hooks below store and read nothing.
     */
    public DefaultCommonDao() {
        cacheEnabled = false;
        needsRefresh = true;
        url = "GMCCAPP_430_012_001_004";
        urlPrefix = "serv/";

        setCacheStore(this);
    }

    /**
     * 解析响应体的内容, 此处不做解析
     *
     * @param resp 响应内容
     * @return 始终为null
     */
    protected String parseBody(String resp) {
        return null;
    }

    @Override
    public void writeCache(String resp) {
    }

    @Override
    public String readCache() {
        return null;
    }
}
