/*
 * Sets up a CommonDao request for GMCCAPP_520_003_001_005 under serv/ and reduces the JSON reply
 * to the desc field of a ShortNumPublicBean. CacheManager holds the raw cache text under
 * FamilyEditMemberDao, which serves as both key and table.
 */
package app.shortnumber.data;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.ShortNumPublicBean;

public class FamilyEditMemberDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyEditMemberDao() {

        url = "GMCCAPP_520_003_001_005";
        urlPrefix = "serv/";// 默认前缀
        cacheKeyAlt = cacheTable = "FamilyEditMemberDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        // Registers this object as cache store through the CacheStore methods below.
        setCacheStore(this);
    }

    protected String parseBean(String response) {
        ShortNumPublicBean bean = JSON.parseObject(response, ShortNumPublicBean.class);
        // If the reply holds "desc":"" or leaves desc out, the result is "".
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
        // Reads from the same (cacheKeyAlt, cacheTable) pair that writeCache writes to.
        return CacheManager.getInstance().getValueOrEmpty(cacheKeyAlt, cacheTable);
    }

}
