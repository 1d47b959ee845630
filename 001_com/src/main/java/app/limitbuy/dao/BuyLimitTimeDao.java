/*
 * Loads the timed-offer list through CommonDao using a fixed interface code with caching off, and
 * turns the JSON reply into a BuyLimitTimeResponseBean with fastjson. clear cancels queued
 * requests tagged with this class's tag and drops that tag from the application's keyword list.
 */
package app.limitbuy.dao;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.BuyLimitTimeResponseBean;
import com.welveren.mobile.util.LogUtils;

public class BuyLimitTimeDao extends CommonDao {
    private static final String TAG = LogUtils.getTagFor(BuyLimitTimeDao.class);
    
    @Override
    protected Object parseResponse(String response) {
        return parseBuyLimitTime(response);
    }
    
    public BuyLimitTimeDao() {
        // Must run before the fields below are set, so that these values take effect.
        super();
        url = "GMCCAPP_510_001_001_001";
        urlPrefix = "local/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
    }
    
    @Override
    public void clear() {
        requestQueue.cancelAll(TAG);
        
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
    
    protected BuyLimitTimeResponseBean parseBuyLimitTime(String response) {
        // fastjson throws JSONException on malformed JSON.
        return JSON.parseObject(response, BuyLimitTimeResponseBean.class);
    }
}
