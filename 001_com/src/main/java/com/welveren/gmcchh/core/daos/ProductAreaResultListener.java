package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the outcome of a guarded preferential-return call. Every value it uses comes from the
 * PreferentialReturnResponseListener that created it.
 */
class ProductAreaResultListener implements RepeatCallLimiter.RepeatCallback {
    final PreferentialReturnResponseListener request;

    ProductAreaResultListener(PreferentialReturnResponseListener request) {
        this.request = request;
    }

    @Override
    public void onSuccess() {
        request.owner.loadPreferentialReturns(request.showAll, request.allowRelogin, request.phone, request.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            // Only result "000" carries a list. A null parse result is reported with the default
            // error message.
            if (TextUtils.equals("000", result)) {
                List preferentialReturns = request.owner.parsePreferentialReturns(response);
                if (preferentialReturns != null) {
                    request.callback.onSuccess(preferentialReturns);
                } else {
                    request.callback.onError(request.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                // Result "010" is a session problem. Only business requests check the session and
                // retry; other requests fail at once.
                if (!request.allowRelogin) {
                    request.callback.onError(request.errorBean);
                } else {
                    new LoginSessionDao().checkSession(new ProductAreaRetryListener(this));
                }
            } else if (TextUtils.equals("011", result)) {
                // Result "011" succeeds with a null list, so callers must accept null.
                request.callback.onSuccess(null);
            } else {
                // Any other code replaces the default message with the server's desc.
                request.errorBean.message = desc;
                request.callback.onError(request.errorBean);
            }

        } catch (JSONException e) {

            request.callback.onError(request.errorBean);
        }
    }
}
