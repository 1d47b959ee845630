/*
 * Receives the raw reply of a product search, turns it into JSON text where needed and passes it
 * to the repeat-call guard. ProductAreaOptimizationSearchCallback handles the guard's outcome. The
 * stored silent flag, param, callback and shared ErrorBean are what that callback reads to rerun,
 * relogin or report.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ProductAreaOptimizationSearchSuccessListener implements Response.Listener<String> {
    final ProductAreaOptimizationSearchDao parent;

    final boolean silent;

    final String param;

    final ResultCallback callback;

    final ErrorBean errorBean;

    ProductAreaOptimizationSearchSuccessListener(ProductAreaOptimizationSearchDao parent, boolean silent, String param, ResultCallback callback, ErrorBean errorBean) {
        this.parent = parent;
        this.silent = silent;
        this.param = param;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // A reply that parses as JSON goes on unchanged; one that does not is first decoded with
        // the login name.
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        parent.repeatCallLimiter.guardCall("GMCCAPP_520_010_001_003", response, new ProductAreaOptimizationSearchCallback(this));
    }
}
