/*
 * Sets up a CommonDao request for its endpoint code, and parseResponse returns the response string
 * as is, so listeners get the raw text; caching and the shared error handler are off.
 */
package app.productdata;

import com.welveren.gmcchh.core.daos.CommonDao;

/**
 * 原样返回接口响应数据
 */
public class PlainResponseDao extends CommonDao {

    @Override
    protected Object parseResponse(String response) {
        return passThrough(response);
    }

    public PlainResponseDao() {
        url = "GMCCAPP_406_004_001_005";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
        cacheKey = "";
    }

    protected String passThrough(String response) {
        return response;
    }
}
