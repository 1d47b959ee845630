/*
 * Prepares a CommonDao request for GMCCAPP_520_003_001_003 with the serv/ prefix, then turns the
 * JSON reply into the desc string of a ShortNumPublicBean. CacheManager keeps the raw cache text
 * under the name FamilyAddMemberDao, used as both key and table.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class FamilyAddMemberDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyAddMemberDao() {

        url = "GMCCAPP_520_003_001_003";
        urlPrefix = "serv/";// 默认前缀
        // This one string serves as both key and table, so this DAO's cache entry is kept apart
        // from the other DAOs' entries.
        cacheKeyAlt = cacheTable = "FamilyAddMemberDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Hands this object in as cache store. It supplies writeCache and readCache through
        // CacheStore.
        setCacheStore(this);
    }

    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        return TextUtils.isEmpty(bean.getDesc()) ? "" : bean.getDesc();
    }

    @Override
    protected Object parseResponse(String response) {
        // The Object returned is a String, the desc from parseBean, not the bean itself.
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
