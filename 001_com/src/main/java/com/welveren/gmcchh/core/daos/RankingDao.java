package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.RankingBean;

import app.net.ResultCallback;

/**
 * 推荐排行榜（GMCCAPP_410_006_001_004），旧页面按 core.beans.RankingBean 读应答
 */
public class RankingDao extends dao.RankingDao {

    @Override
    protected Object parseResponse(String responseBody) {
        try {
            return JSON.parseObject(responseBody, RankingBean.class);
        } catch (Exception e) {
            return null;
        }
    }

    /** @param param 请求报文 {"code":活动编码,"index":起始序号,"quantity":条数} */
    public void load(boolean refresh, String param, ResultCallback callback) {
        this.needsRefresh = refresh;
        this.cacheKey = param;
        loadData(callback);
    }
}
