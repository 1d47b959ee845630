/*
 * Configures a forced-refresh, uncached CommonDao call. A chainable setter serializes its
 * parameters, a coupon number and a receiving mobile, into cacheKey. parseSendResult hands the
 * reply back as the raw string.
 */
package com.welveren.gmcchh.core.daos;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 电子券赠送
 */
public class EcouponSendDao extends CommonDao {

    public EcouponSendDao() {
        super();
        url = "GMCCAPP_420_001_001_002";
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
     * @param ecouponNumber 电子券码
     * @param receiveMobile 赠送的手机号码
     * @return EcouponSendDao
     */
    public EcouponSendDao setCouponAndMobile(String ecouponNumber, String receiveMobile) {
        // Both keys go into one JSON object. If put throws, the exception is printed and the
        // partly filled object is still stored in cacheKey.
        JSONObject obj = new JSONObject();
        try {

            obj.put("ecouponNumber", ecouponNumber);
            obj.put("receiveMobile", receiveMobile);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        cacheKey = obj.toString();
        return this;
    }

    @Override
    protected Object parseResponse(String response) {
        return parseSendResult(response);
    }

    protected String parseSendResult(String response) {
        return response;
    }
}
