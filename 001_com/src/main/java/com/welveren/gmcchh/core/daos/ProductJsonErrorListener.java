/*
 * Reports a transport failure of the JSON detail query straight to the callback with the default
 * error message. No guarded retry runs, and the callback and ErrorBean are all it uses.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * http请求返回异常回调
 */
class ProductJsonErrorListener implements Response.ErrorListener {
    final ProductAreaOptimizationDetailDao owner;
	final ErrorBean errorBean;
    final ResultCallback<JSONObject> callback;
    ProductJsonErrorListener(ProductAreaOptimizationDetailDao owner,
            ResultCallback<JSONObject> callback,ErrorBean errorBean) {
        this.owner = owner;
		this.errorBean = errorBean;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        callback.onError(this.errorBean);
    }
}
