/*
 * Sets up a CommonDao request for product details and parses the JSON response into a
 * ProductDetailsBean with fastjson; caching, forced refresh and the shared error handler are off.
 */
package app.productdata;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

public class ProductDetailsDao extends CommonDao implements CommonDao.CacheStore {

    @Override
    protected Object parseResponse(String response) {
        return parseProductDetails(response);
    }

    public ProductDetailsDao() {
        url = "GMCCAPP_406_004_001_002";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;  // 不适用缓存
        forceRefresh = false;  // 忽略特殊控制标志
        requiresErrorHandler = false;  // 不使用统一的错误处理
        // Registers itself as the cache store, so the empty writeCache and the null-returning
        // readCache below serve that role for this DAO.
        setCacheStore(this);
    }


    protected ProductDetailsBean parseProductDetails(String response) {
        return JSON.parseObject(response, ProductDetailsBean.class);
    }


    @Override
    public void writeCache(String response) {

    }

    @Override
    public String readCache() {
        return null;
    }
}
