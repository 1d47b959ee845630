/*
 * Prepares a CommonDao request for GMCCAPP_520_003_001_009 with the serv/ prefix and reduces the
 * reply to the desc text of a ShortNumPublicBean. Raw cache text goes to and from CacheManager
 * under FamilyUpLevalFeeDao.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class FamilyUpLevalFeeDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyUpLevalFeeDao() {

        url = "GMCCAPP_520_003_001_009";
        urlPrefix = "serv/";// 默认前缀
        // cacheKey is a separate field; the cache methods use cacheKeyAlt and cacheTable instead.
        cacheKey = "";
        cacheKeyAlt = cacheTable = "FamilyUpLevalFeeDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Registers this object as cache store through the CacheStore overrides below.
        setCacheStore(this);
    }

    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        // A desc of null or "" gives "", so callers always get a String.
        return TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
    }

    @Override
    protected Object parseResponse(String response) {
        // Returns the desc String rather than the bean.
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
