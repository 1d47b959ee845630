/*
 * Builds a CommonDao request for GMCCAPP_520_003_001_008 with the serv/ prefix, whose reply yields
 * the desc string of a ShortNumPublicBean. Cache text is written to and read from CacheManager
 * under the name FamilyExitGroupDao.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class FamilyExitGroupDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyExitGroupDao() {

        url = "GMCCAPP_520_003_001_008";
        urlPrefix = "serv/";// 默认前缀
        // Both cache fields take this one name, which the two CacheStore methods pass on to
        // CacheManager.
        cacheKeyAlt = cacheTable = "FamilyExitGroupDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Uses this object as its own cache store via CacheStore.
        setCacheStore(this);
    }

    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        return TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
    }

    @Override
    protected Object parseResponse(String response) {
        // The Object returned is the desc String from parseBean.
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
