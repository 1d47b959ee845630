/*
 * Fetches the flow summary from a serv/ endpoint and parses the reply into a CalleRenBean,
 * returning null when the JSON cannot be parsed. It is also its own dual-cache store: replies are
 * saved under a fixed key within cacheTable, which CalleRenRepository sets per user before each
 * load. A normal read returns the value only while valid, and the fallback read returns it while
 * not expired.
 */
package calleren.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.CalleRenBean;
import com.welveren.mobile.util.LogUtils;

public class CalleRenDao extends CommonDao implements CommonDao.DualCacheStore {
    private static final String TAG = LogUtils.getTagFor(CalleRenDao.class);

    @Override
    protected Object parseResponse(String result) {
        return parseBean(result);
    }

    public CalleRenDao() {
        super();
        url = "GMCCAPP_520_009_001_001";
        urlPrefix = "serv/";
        cacheTable = "";
        cacheEnabled = true;
        needsRefresh = true;
        useDualCache = true;
        setDualCacheStore(this);
    }

    protected CalleRenBean parseBean(String result){
        CalleRenBean bean = null;

        try {
            bean = JSON.parseObject(result, CalleRenBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public void writeCache(String value) {
        CacheManager.getInstance().saveValue(cacheTable, "command_my_workflow", value);
    }

    @Override
    public String readFallbackCache() {
        return CacheManager.getInstance().getValueIfNotExpired(cacheTable, "command_my_workflow");
    }

    @Override
    public String readCache() {
        return CacheManager.getInstance().getValueIfValid(cacheTable, "command_my_workflow");
    }
}
