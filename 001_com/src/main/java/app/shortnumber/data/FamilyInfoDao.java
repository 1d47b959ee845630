/*
 * Configures a CommonDao request for GMCCAPP_520_003_001_002 under serv/, and reads a single flag
 * from the reply into a FamilyInfoBean using org.json. Raw cache text is stored through
 * CacheManager under FamilyInfoDao.
 */
package app.shortnumber.data;

import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.newui.query.myshortnumber.data.entity.FamilyInfoBean;

import org.json.JSONObject;

public class FamilyInfoDao extends CommonDao implements CommonDao.CacheStore {

    public FamilyInfoDao() {

        url = "GMCCAPP_520_003_001_002";
        urlPrefix = "serv/";// 默认前缀
        cacheKeyAlt = cacheTable = "FamilyInfoDao";
        needsRefresh = true;// 刷新
        cacheEnabled = false;// 禁用使用缓存
        forceRefresh = false;// 是否强制刷新
        clearCacheOnRefresh = false;// 强制刷新清除缓存
        requiresErrorHandler = false;// 不使用ErrorHandler错误码处理

        setCacheStore(this);
    }

    protected FamilyInfoBean parseBean(String response) {
        JSONObject myShortInfo;
        // The bean is made before parsing, so a usable object is returned even if parsing fails.
        FamilyInfoBean res = new FamilyInfoBean();
        try {
            // For example, {"myShortInfo":{"isOrderSMSPackage":"1"}} sets the flag to "1"; a reply
            // without myShortInfo or without that key throws here.
            myShortInfo = new JSONObject(response).getJSONObject("myShortInfo");
            res.setIsOrderSMSPackage(myShortInfo.getString("isOrderSMSPackage"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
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
