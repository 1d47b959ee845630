package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.Preferential;

import app.net.ResultCallback;

/**
 * 优惠详情：请求报文 {"code":优惠编号}，应答 data 为优惠对象
 */
public class PreferentialInfoDao extends CommonDao<Preferential> {

    public PreferentialInfoDao() {
        this.urlPrefix = "local/";
        this.url = "GMCCAPP_PREFERENTIAL_INFO";
    }

    @Override
    protected Preferential parseResponse(String response) {
        try {
            JSONObject data = JSON.parseObject(response).getJSONObject("data");
            return data == null ? null : data.toJavaObject(Preferential.class);
        } catch (Exception e) {
            return null;
        }
    }

    public void loadPreferentialInfo(boolean refresh, String bodyParams, ResultCallback<Preferential> callback) {
        this.needsRefresh = refresh;
        this.cacheKey = bodyParams;
        loadData(callback);
    }
}
