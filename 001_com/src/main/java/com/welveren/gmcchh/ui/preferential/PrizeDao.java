package com.welveren.gmcchh.ui.preferential;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.SharePrizeBean;

import app.net.ResultCallback;
import dao.RecommendAndGetPrizesDao;

/**
 * 推荐有奖活动信息（GMCCAPP_410_006_001_001），旧页面按 SharePrizeBean 读应答
 */
class PrizeDao extends RecommendAndGetPrizesDao {

    @Override
    protected Object parseResponse(String responseBody) {
        try {
            return JSON.parseObject(responseBody, SharePrizeBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    void requestSharePrize(boolean refresh, String param, ResultCallback callback) {
        this.needsRefresh = refresh;
        this.cacheKey = param;
        loadData(callback);
    }
}
