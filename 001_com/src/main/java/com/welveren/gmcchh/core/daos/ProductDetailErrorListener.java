package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * http请求返回异常回调
 */
class ProductDetailErrorListener implements Response.ErrorListener {
    final ProductAreaOptimizationDetailDao owner;
    final boolean forceRefresh;
    final String url;
    final DaoSupport.ResultCallback<ProductAreaOptimizationDetailBean> callback;
	final ErrorBean errorBean;
    ProductDetailErrorListener(ProductAreaOptimizationDetailDao owner,
            boolean forceRefresh, String url, DaoSupport.ResultCallback<ProductAreaOptimizationDetailBean> callback,  ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.url = url;
        this.callback = callback;
		this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network error still goes through the guard check, with an empty response.
        // ProductDetailFallbackListener then either repeats the query or reports the stored error
        // bean.
        owner.authHelper.guardCall("GMCCAPP_406_004_001_002", "", new ProductDetailFallbackListener(this));
    }
}
