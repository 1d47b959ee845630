/*
 * On a transport failure of the detail request, passes an empty response to
 * repeatCallLimiter.guardCall under GMCCAPP_406_004_001_002, the code that queryDetail recorded.
 * ProductDetailFallbackListener then either repeats queryDetail with the stored fields or reports
 * errorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * http请求返回异常回调
 */
class ProductDetailErrorListener implements Response.ErrorListener {
    /**
     * These fields hold queryDetail's arguments and its shared ErrorBean, so the fallback can
     * repeat the call unchanged.
     */
    final ProductAreaOptimizationDetailDao owner;
    final boolean forceRefresh;
    final String productCode;
    final ResultCallback<ProductAreaOptimizationDetailBean> callback;
	final ErrorBean errorBean;
    ProductDetailErrorListener(ProductAreaOptimizationDetailDao owner,
            boolean forceRefresh, String productCode, ResultCallback<ProductAreaOptimizationDetailBean> callback,  ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.productCode = productCode;
        this.callback = callback;
		this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.repeatCallLimiter.guardCall("GMCCAPP_406_004_001_002", "", new ProductDetailFallbackListener(this));
    }
}
