/*
 * CommonDao set up for one service code under the serv/ prefix with caching off. Its parse step
 * maps the JSON response straight onto EVoucherExchangeBean with fastjson.
 */
package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.EVoucherExchangeBean;
import com.welveren.mobile.util.LogUtils;

/**
 * <p>描述：兑换</p>
 */
public class EVoucherExchangeDao extends CommonDao {

    public final static String LOG_TAG = LogUtils.getTagFor(EVoucherExchangeDao.class);

    @Override
    protected Object parseResponse(String response) {
        return parseVoucherExchange(response);
    }

    public EVoucherExchangeDao() {
        url = "GMCCAPP_430_007_001_001";
        urlPrefix = "serv/";
        cacheEnabled = false;
        needsRefresh = true;
        cacheTable = "";
    }

    /**
     * 解析json成model
     */
    protected EVoucherExchangeBean parseVoucherExchange(String response) {
        // Malformed JSON is not caught here, so fastjson's JSONException reaches the caller.
        return JSONObject.parseObject(response, EVoucherExchangeBean.class);
    }

}
