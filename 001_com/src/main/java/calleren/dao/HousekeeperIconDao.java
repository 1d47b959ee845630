/*
 * Requests the icon configuration from a local/ endpoint and parses it into a
 * HousekeeperIconDataBean, returning null on unparsable JSON.
 */
package calleren.dao;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.query.calleren.data.entity.HousekeeperIconDataBean;

/**
 * 流量管家图标
 */
public class HousekeeperIconDao extends CommonDao {
    public static final String ICON_KEY = "icon_Gmcchh";
    @Override
    protected Object parseResponse(String result) {
        return parseIconBean(result);
    }

    public HousekeeperIconDao() {
        super();
        url = "GMCCAPP_430_009_001_001";
        urlPrefix = "local/";
        cacheTable = "";
        // Unlike the flow DAOs it sets no cache flags or store. CalleRenRepository supplies the
        // lastUpdatedTime JSON as cacheKey for each request.
        needsRefresh = true;
    }

    protected HousekeeperIconDataBean parseIconBean(String result){
        HousekeeperIconDataBean bean = null;

        try {
            bean = JSON.parseObject(result, HousekeeperIconDataBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return bean;
    }
}
