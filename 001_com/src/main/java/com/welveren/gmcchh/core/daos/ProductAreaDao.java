package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationSubBean;

import java.util.List;

/**
 * 产品专区-分类产品列表（分页），每页报文以查询key缓存在 commane_product_area_sub。
 */
public class ProductAreaDao extends CommonDao<List<ProductAreaOptimizationSubBean>> {

    private static final String CACHE_TABLE = "commane_product_area_sub";

    public ProductAreaDao() {
        this.url = "GMCCAPP_406_004_001_001";
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
    }

    /**
     * @param forceRefresh 是否跳过缓存
     * @param needsRefresh 会话失效时是否重新登录后重试
     * @param body         请求报文
     * @param queryKey     缓存key
     * @param hasMoreData  服务端是否还有更多数据，没有时先读缓存
     */
    public void query(boolean forceRefresh, boolean needsRefresh, String body, String queryKey,
            boolean hasMoreData, DataHandler<List<ProductAreaOptimizationSubBean>> handler) {
        this.needsRefresh = needsRefresh;
        this.cacheKey = body;
        this.cacheKeyAlt = queryKey;
        if (!forceRefresh && !hasMoreData) {
            List<ProductAreaOptimizationSubBean> cached = parseProducts(
                    CacheManager.getInstance().getValueOrEmpty(queryKey, CACHE_TABLE));
            if (cached != null) {
                handler.onSuccess(cached, true);
                return;
            }
        }
        loadData(handler);
    }

    @Override
    protected List<ProductAreaOptimizationSubBean> parseResponse(String response) {
        List<ProductAreaOptimizationSubBean> products = parseProducts(response);
        if (products != null) {
            CacheManager.getInstance().saveValue(cacheKeyAlt, CACHE_TABLE, response);
        }
        return products;
    }

    private List<ProductAreaOptimizationSubBean> parseProducts(String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(response);
            return JSON.parseArray(object.getString("product"), ProductAreaOptimizationSubBean.class);
        } catch (Exception e) {
            return null;
        }
    }
}
