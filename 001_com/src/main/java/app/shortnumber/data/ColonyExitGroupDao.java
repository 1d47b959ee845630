/*
 * Sets up a CommonDao request with the identifier GMCCAPP_520_003_002_002 and the serv/ prefix.
 * The JSON reply is reduced to the desc text of a ShortNumPublicBean. Raw cache text is saved and
 * read through CacheManager under one class-specific name.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class ColonyExitGroupDao extends CommonDao implements CommonDao.CacheStore {

    public ColonyExitGroupDao() {

        url = "GMCCAPP_520_003_002_002";
        urlPrefix = "serv/";// 默认前缀
        // The chained assignment gives cacheKeyAlt and cacheTable the same string, and that pair
        // is what writeCache and readCache pass to CacheManager.
        cacheKeyAlt = cacheTable = "ColonyExitGroupDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Passes this object as its own cache store through the CacheStore methods below.
        setCacheStore(this);
    }

    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        // A null or empty desc becomes "", so a parsed bean yields a String and never null.
        return TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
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
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

}
