/*
 * Fetches the user's flow details from a serv/ endpoint and parses the reply into a
 * FlowInfoDataBean, returning null on unparsable JSON. It serves as its own dual-cache store under
 * a fixed key within cacheTable, which FlowInfoRepository sets to a per-user name before each
 * load. readCache returns the stored value only while valid, and readFallbackCache returns it
 * while not expired.
 */
package calleren.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CacheManager;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.FlowInfoDataBean;
import com.welveren.mobile.util.LogUtils;

/**
 * 用户流量明细Dao
 */
public class FlowInfoDao extends CommonDao implements CommonDao.DualCacheStore {
    private static final String TAG = LogUtils.getTagFor(FlowInfoDao.class);

    @Override
    protected Object parseResponse(String result) {
        return parseBean(result);
    }

    public FlowInfoDao() {
        super();
        url = "GMCCAPP_520_009_001_002";
        urlPrefix = "serv/";
        cacheTable = "";
        cacheEnabled = true;
        needsRefresh = true;
        useDualCache = true;
        setDualCacheStore(this);
    }

    protected FlowInfoDataBean parseBean(String result){
        FlowInfoDataBean bean = null;

        try {
            bean = JSON.parseObject(result, FlowInfoDataBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }

    @Override
    public void writeCache(String value) {
        CacheManager.getInstance().saveValue(cacheTable, "command_flow_info", value);
    }

    @Override
    public String readFallbackCache() {
        return CacheManager.getInstance().getValueIfNotExpired(cacheTable, "command_flow_info");
    }

    @Override
    public String readCache() {
        return CacheManager.getInstance().getValueIfValid(cacheTable, "command_flow_info");
    }
}
