/*
 * Configures a CommonDao request for GMCCAPP_520_003_001_006 with the serv/ prefix and returns the
 * reply's ShortNumPublicBean desc as a string. Raw cache text moves through CacheManager under one
 * shared key and table name.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class FamilyDeleteMemberDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyDeleteMemberDao() {

        url = "GMCCAPP_520_003_001_006";
        urlPrefix = "serv/";// 默认前缀
        // The cache name is the literal FamilyDelectMemberDao, not the class name, so any lookup
        // of this cache entry by hand has to use that spelling.
        cacheKeyAlt = cacheTable = "FamilyDelectMemberDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // This object is its own cache store, supplying the CacheStore read and write.
        setCacheStore(this);
    }

    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        return TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
    }

    @Override
    protected Object parseResponse(String response) {
        // Callers get a String, never the bean.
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
