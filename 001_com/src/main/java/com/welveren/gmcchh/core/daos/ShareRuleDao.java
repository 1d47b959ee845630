package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ShareRuleBean;

import app.net.ResultCallback;
import dao.RecommendRulesDao;

/**
 * 推荐有奖活动规则（GMCCAPP_410_006_001_002），旧页面按 ShareRuleBean 读应答
 */
public class ShareRuleDao extends RecommendRulesDao {

    @Override
    protected Object parseResponse(String responseBody) {
        try {
            return JSON.parseObject(responseBody, ShareRuleBean.class);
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
