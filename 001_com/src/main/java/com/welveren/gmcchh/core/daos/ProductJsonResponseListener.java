/*
 * Receives the JSON detail service's raw reply and decodes it with the login name when it is not
 * already JSON. It then logs the text and hands it to repeatCallLimiter.guardCall under
 * GMCCAPP_430_006_001_002 with a ProductJsonResultListener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ProductJsonResponseListener implements Response.Listener<String> {
    final ProductAreaOptimizationDetailDao owner;
    final boolean forceRefresh;
    final String productCode;
    final ResultCallback<JSONObject> callback;
	final ErrorBean errorBean;
    ProductJsonResponseListener(ProductAreaOptimizationDetailDao owner,boolean forceRefresh, String productCode, ResultCallback<JSONObject> callback,ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.productCode = productCode;
        this.callback = callback;
		this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This parse only tests the format, and its object is thrown away.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // Logs the text after decoding, at verbose level under the DAO's LOG_TAG.
        LogUtils.verbose(ProductAreaOptimizationDetailDao.LOG_TAG, "response=" + response);
        owner.repeatCallLimiter.guardCall("GMCCAPP_430_006_001_002", response, new ProductJsonResultListener(this));
    }
}
