/*
 * Settles a JSON detail reply after guardCall. onSuccess repeats queryDetailJson, and onFailure
 * maps the reply's result code to the callback.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ProductJsonResultListener implements RepeatCallLimiter.RepeatCallback {
    final ProductJsonResponseListener parent;

    ProductJsonResultListener(ProductJsonResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.queryDetailJson(parent.forceRefresh, parent.productCode, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            // A reply without result or desc, or one that is not JSON, reports errorBean through
            // the catch.
            JSONObject jobj = new JSONObject(response);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            if (TextUtils.equals("000", result)) {
                // Success passes the whole parsed reply, including its result and desc fields,
                // with no further parsing.
                parent.callback.onSuccess(jobj);

            } else if (TextUtils.equals("010", result)) {
                // When forceRefresh is false the error is reported and no session check runs.
                if (!parent.forceRefresh) {
                    parent.callback.onError(parent.errorBean);
                    return;
                }
                // The session check ends in ProductJsonRetryListener, which retries with
                // forceRefresh false.
                new LoginSessionDao().checkSession(new ProductJsonRetryListener(this));
            } else if (TextUtils.equals("011", result)) {
                // Unlike the bean detail path, "011" here sets only code and message; no marked
                // word or specialData is attached.
                parent.errorBean.code = result;
                parent.errorBean.message = desc;

                parent.callback.onError(parent.errorBean);
            } else {

                // Other codes replace only the message with desc.
                parent.errorBean.message = desc;
                parent.callback.onError(parent.errorBean);
            }

        } catch (JSONException e) {
            
            parent.callback.onError(parent.errorBean);
        }
    }
}
