/*
 * Asks the server whether an offer may be used now, through CommonDao with a fixed interface code
 * and caching off, and parses the reply into a CheckLimitBuyTimeResponseBean with fastjson. clear
 * works as in BuyLimitTimeDao, cancelling this class's tagged requests and removing its tag from
 * the keyword list.
 */
package app.limitbuy.dao;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.business.limitbuy.data.entity.CheckLimitBuyTimeResponseBean;
import com.welveren.mobile.util.LogUtils;

public class CheckLimitBuyTimeDao extends CommonDao {
    private static final String TAG = LogUtils.getTagFor(CheckLimitBuyTimeDao.class);
    
    @Override
    protected Object parseResponse(String response) {
        return parseCheckLimitBuyTime(response);
    }
    
    public CheckLimitBuyTimeDao() {
        super();
        // A different interface code from the list request. LimitBuyRepository sets cacheKey to
        // the item code before each load.
        url = "GMCCAPP_510_001_001_002";
        urlPrefix = "local/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
        requiresErrorHandler = false;
    }
    
    @Override
    public void clear() {
        requestQueue.cancelAll(TAG);
        
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }
    
    protected CheckLimitBuyTimeResponseBean parseCheckLimitBuyTime(String response) {
        return JSON.parseObject(response, CheckLimitBuyTimeResponseBean.class);
    }
}
