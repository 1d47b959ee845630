/*
 * Turns the management service's reply into JSON text, decoding it with the login name when a
 * parse probe fails. It then logs the text and hands it to repeatCallLimiter.guardCall under
 * GMCCAPP_430_006_001_001, the code that queryManagement recorded.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowTimingEntry;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Receives the raw reply of the management service. The phone field holds the phone number passed
 * to queryManagement.
 */
class ProductManagementResponseListener implements Response.Listener<String> {
    final ProductAreaOptimizationDetailDao owner;
    /**
     * forceRefresh, callback and errorBean complete the set of query values that
     * FlowTimingCallback receives through this listener.
     */
    final boolean forceRefresh;
    final String phone;
    final ResultCallback<FlowTimingEntry> callback;
	final ErrorBean errorBean;
    ProductManagementResponseListener(ProductAreaOptimizationDetailDao owner,boolean forceRefresh, String phone, ResultCallback<FlowTimingEntry> callback,ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.phone = phone;
        this.callback = callback;
		this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This only tests whether the reply parses. The JSONObject is discarded, and JSON text
            // passes through unchanged.
            new JSONObject(response);
        } catch (JSONException e) {
        	
        	response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        LogUtils.verbose(ProductAreaOptimizationDetailDao.LOG_TAG, "response=" + response);
        owner.repeatCallLimiter.guardCall("GMCCAPP_430_006_001_001", response, new FlowTimingCallback(this));
    }
}
