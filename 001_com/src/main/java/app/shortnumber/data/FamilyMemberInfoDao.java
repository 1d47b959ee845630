/*
 * Builds a CommonDao request for GMCCAPP_520_003_001_001 under serv/, and fastjson maps the whole
 * reply onto a ShortNumMemberBean. CacheManager stores raw cache text under FamilyMemberInfoDao.
 */
package app.shortnumber.data;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumMemberBean;

public class FamilyMemberInfoDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyMemberInfoDao() {

        url = "GMCCAPP_520_003_001_001";
        // cacheKey is set apart from cacheKeyAlt; only cacheKeyAlt reaches CacheManager in this
        // class.
        cacheKey = "";
        urlPrefix = "serv/";// 默认前缀
        cacheKeyAlt = cacheTable = "FamilyMemberInfoDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        setCacheStore(this);
    }

    protected ShortNumMemberBean parseBean(String response) {
        // The bean is returned as built, with no checks on its fields.
        return JSON.parseObject(response, ShortNumMemberBean.class);
    }

    @Override
    protected Object parseResponse(String response) {
        return parseBean(response);
    }

    @Override
    public void writeCache(String data) {
        CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, data);
    }

    @Override
    public String readCache() {
        // Looks up the same pair that writeCache uses.
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

}
