package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.SuccessfulRecommendationBean;

import app.net.ResultCallback;
import dao.RecommendSuccessDao;

/**
 * 已成功推荐（GMCCAPP_410_006_001_003），旧页面按 SuccessfulRecommendationBean 读应答
 */
public class SuccessfulRecommendationDao extends RecommendSuccessDao {

    @Override
    protected Object parseResponse(String responseBody) {
        try {
            return JSON.parseObject(responseBody, SuccessfulRecommendationBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** @param param 请求报文 {"code":活动编码} */
    public void load(boolean refresh, String param, ResultCallback callback) {
        this.needsRefresh = refresh;
        this.cacheKey = param;
        loadData(callback);
    }
}
