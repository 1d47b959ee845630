/*
 * Sets up a CommonDao request for a product handle query and maps the JSON response onto a
 * ProductHandleBean with fastjson, with caching and shared error handling off.
 */
package app.productdata;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.daos.CommonDao;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductHandleBean;

public class ProductHandleDao extends CommonDao {

    @Override
    protected Object parseResponse(String response) {
        return parseProductHandle(response);
    }

    public ProductHandleDao() {
        url = "GMCCAPP_406_004_001_004";
        urlPrefix = "serv/";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
    }

    /**
     * fastjson fills the fields whose names match JSON keys; unknown keys are skipped and missing
     * ones leave fields at their defaults.
     */
    protected ProductHandleBean parseProductHandle(String response) {
        return JSON.parseObject(response, ProductHandleBean.class);
    }
}
