package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;

import java.util.List;

import app.net.ResultCallback;

/**
 * 产品专区-按关键字搜索产品（与 ProductAreaOptimizationSearchDao 同一接口，结果为 ProductAreaOptimizationSubBean）。
 */
public class ProductSearchRequester extends CommonDao<List<ProductAreaOptimizationSubBean>> {

    public ProductSearchRequester() {
        this.url = "GMCCAPP_520_010_001_003";
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
    }

    /**
     * @param needsRefresh 会话失效时是否重新登录后重试
     * @param body         请求报文 {keyWord, index, quantity}
     */
    public void request(boolean needsRefresh, String body,
            ResultCallback<List<ProductAreaOptimizationSubBean>> callback) {
        this.needsRefresh = needsRefresh;
        this.cacheKey = body;
        loadData(callback);
    }

    @Override
    protected List<ProductAreaOptimizationSubBean> parseResponse(String response) {
        try {
            return JSON.parseArray(JSON.parseObject(response).getString("product"),
                    ProductAreaOptimizationSubBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
