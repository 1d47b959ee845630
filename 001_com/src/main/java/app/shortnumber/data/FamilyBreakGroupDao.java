/*
 * Defines a CommonDao request for GMCCAPP_520_003_001_007 under serv/, whose JSON reply is cut
 * down to the desc text of a ShortNumPublicBean. The cache overrides store and fetch raw text in
 * CacheManager under FamilyBreakGroupDao.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class FamilyBreakGroupDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyBreakGroupDao() {

        url = "GMCCAPP_520_003_001_007";
        urlPrefix = "serv/";// 默认前缀
        cacheKeyAlt = cacheTable = "FamilyBreakGroupDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Registers this object as its own cache store via the CacheStore overrides.
        setCacheStore(this);
    }

    /**
     * Parses with fastjson into ShortNumPublicBean; a missing or empty desc maps to "".
     */
    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        return TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
    }

    @Override
    protected Object parseResponse(String response) {
        return parseBean(response);
    }

    @Override
    public void writeCache(String data) {
        // Stores data as given, under the (cacheKeyAlt, cacheTable) pair set in the constructor.
        CacheManager.getInstance().saveValue(cacheKeyAlt, cacheTable, data);
    }

    @Override
    public String readCache() {
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

}
