/*
 * Queries a single electronic coupon by number through a serv/ service, with forced refresh and no
 * caching, and passes the reply string back unparsed.
 */
package com.welveren.gmcchh.core.daos;

import org.json.JSONException;
import org.json.JSONObject;

public class EcouponQueryDao extends CommonDao {
    public EcouponQueryDao() {
        super();
        url = "GMCCAPP_420_001_001_003";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = true;
        cacheKey = "";
        requiresErrorHandler = false;
    }

    /**
     * 传入参数
     *
     * @param ecouponNumber
     * @return EcouponQueryDao
     */
    public EcouponQueryDao setEcouponNumber(String ecouponNumber) {
        // The serialized parameters end up in cacheKey. For example, number A1 gives
        // {"ecouponNumber":"A1"}. Returning this lets the setter be chained.
        JSONObject obj = new JSONObject();
        try {

            obj.put("ecouponNumber", ecouponNumber);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        cacheKey = obj.toString();
        return this;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseQueryResult(response);
    }

    protected String parseQueryResult(String response) {
        return response;
    }
}
