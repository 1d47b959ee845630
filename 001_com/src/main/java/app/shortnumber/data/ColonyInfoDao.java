/*
 * Builds a CommonDao request for GMCCAPP_520_003_002_001 under serv/, whose reply is mapped whole
 * onto a ColonyInfoBean by fastjson. Raw cache text goes to and from CacheManager under the name
 * ColonyInfoDao.
 */
package app.shortnumber.data;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ColonyInfoBean;

public class ColonyInfoDao extends CommonDao implements CommonDao.CacheStore {

    public ColonyInfoDao() {

        url = "GMCCAPP_520_003_002_001";
        // cacheKey is a separate field from cacheKeyAlt, and only cacheKeyAlt is read by the cache
        // methods below.
        cacheKey = "";
        urlPrefix = "serv/";// 默认前缀
        cacheKeyAlt = cacheTable = "ColonyInfoDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Registers this object's writeCache and readCache as the store; both read cacheKeyAlt and
        // cacheTable when they are called.
        setCacheStore(this);
    }

    protected ColonyInfoBean parseBean(String response) {
        return JSON.parseObject(response, ColonyInfoBean.class);
    }

    @Override
    protected Object parseResponse(String response) {
        // Callers receive the ColonyInfoBean as an Object and must cast to that type.
        return parseBean(response);
    }

    @Override
    public void writeCache(String data) {
        CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, data);
    }

    @Override
    public String readCache() {
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

}
