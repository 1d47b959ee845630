/*
 * Receives the raw reply of the detail service and turns it into JSON text if needed. It then
 * passes the text to repeatCallLimiter.guardCall under the detail code, together with a
 * ProductDetailResultListener that reads these fields.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductAreaOptimizationDetailBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ProductDetailResponseListener implements Response.Listener<String> {
    final ProductAreaOptimizationDetailDao owner;
    final boolean forceRefresh;
    final String productCode;
    final ResultCallback<ProductAreaOptimizationDetailBean> callback;
	final ErrorBean errorBean;
    ProductDetailResponseListener(ProductAreaOptimizationDetailDao owner,
            boolean forceRefresh, String productCode, ResultCallback<ProductAreaOptimizationDetailBean> callback,
            ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.productCode = productCode;
        this.callback = callback;
		this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // The parse is only a format test and its object is discarded. Text that is already
            // JSON passes on unchanged.
            new JSONObject(response);
        } catch (JSONException e) {
        	
        	// Non-JSON text is decoded with the login name and is not checked again. A reply that
        	// still fails to parse ends in the result listener's error path.
        	response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        owner.repeatCallLimiter.guardCall("GMCCAPP_406_004_001_002", response, new ProductDetailResultListener(this));
    }
}
