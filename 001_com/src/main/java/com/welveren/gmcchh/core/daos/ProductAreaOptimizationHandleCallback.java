/*
 * Finishes a product-handling submission after the repeat-call guard has run. A go-ahead resubmits
 * with the saved arguments; otherwise the reply is parsed for its result code. A 000 reply is
 * turned into a ShareBean by the DAO's parseShareBean. A 010 reply may lead to a session check
 * through ProductAreaOptimizationHandleRetryListener. Any other code, or a parse failure, reports
 * the shared errorBean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ProductAreaOptimizationHandleCallback implements RepeatCallLimiter.RepeatCallback {

    final ProductAreaOptimizationHandleSuccessListener parent;

    ProductAreaOptimizationHandleCallback(ProductAreaOptimizationHandleSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.submitHandle(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jResult = new JSONObject(response);
            String code = jResult.getString("result");
            String msg = jResult.getString("desc");
            // The code is stored before branching, so every error reported after this point,
            // including 010 and a null ShareBean, carries the server's code.
            parent.errorBean.code = code;
            if (TextUtils.equals("000", code)) {
                ShareDao.ShareBean shareBean = parent.parent.parseShareBean(jResult);
                // A null bean from parseShareBean is reported as an error with the bean's current
                // message.
                if (shareBean != null) {
                    parent.callback.onSuccess(shareBean);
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
                relogin.checkSession(new ProductAreaOptimizationHandleRetryListener(this));
            } else {
                parent.errorBean.message = msg;
                parent.callback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            parent.callback.onError(parent.errorBean);
        }
    }
}
