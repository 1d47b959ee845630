/*
 * Finishes a product unsubscribe after the repeat-call guard has run. A go-ahead resends
 * unsubscribe with the saved arguments; otherwise the reply's result code decides the outcome. A
 * 000 reply yields the desc text as the result. A 010 reply may lead to a session check through
 * ProductAreaOptimizationUnsubscribeRetryListener. Other codes and unparsable text report the
 * shared errorBean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ProductAreaOptimizationUnsubscribeCallback implements RepeatCallLimiter.RepeatCallback {

    final ProductAreaOptimizationUnsubscribeSuccessListener parent;

    ProductAreaOptimizationUnsubscribeCallback(ProductAreaOptimizationUnsubscribeSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.unsubscribe(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jResult = new JSONObject(response);
            String code = jResult.getString("result");
            String msg = jResult.getString("desc");
            if (TextUtils.equals("000", code)) {
                // A 000 reply counts as success only if desc is non-empty. desc itself is the
                // string given to the callback, and an empty one reports the default error.
                if (!TextUtils.isEmpty(msg)) {
                    parent.callback.onSuccess(msg);
                } else {
                    parent.callback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", code)) {
                // If not silent, the caller sees the error and no relogin runs.
                if (!parent.silent) {
                    parent.callback.onError(parent.errorBean);
                    return;
                }
                LoginSessionDao relogin = new LoginSessionDao();
                relogin.checkSession(new ProductAreaOptimizationUnsubscribeRetryListener(this));
            } else {
                parent.errorBean.message = msg;
                parent.callback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            parent.callback.onError(parent.errorBean);
        }
    }
}
