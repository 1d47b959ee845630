/*
 * Settles a preferential-returns reply that has gone through repeatCallLimiter. onSuccess reissues
 * loadPreferentialReturns with the stored arguments, and onFailure parses the reply and maps its
 * result code to the caller's callback.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductAreaResultListener implements RepeatCallLimiter.RepeatCallback {
    final PreferentialReturnResponseListener listener;

    ProductAreaResultListener(PreferentialReturnResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.loadPreferentialReturns(listener.showAll, listener.allowRelogin, listener.phone, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            // result and desc are both required. A reply lacking either, or one that is not JSON
            // at all, goes to the catch and reports errorBean with its current message.
            JSONObject jobj = new JSONObject(response);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            if (TextUtils.equals("000", result)) {
                // A null list from parsePreferentialReturns is reported as an error rather than as
                // a success.
                List preferentialReturns = listener.owner.parsePreferentialReturns(response);
                if (preferentialReturns != null) {
                    listener.callback.onSuccess(preferentialReturns);
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                // Result "010" is a session problem. Only with allowRelogin is the session checked
                // and the request retried; otherwise it fails at once.
                if (!listener.allowRelogin) {
                    listener.callback.onError(listener.errorBean);
                } else {
                    new LoginSessionDao().checkSession(new ProductAreaRetryListener(this));
                }
            } else if (TextUtils.equals("011", result)) {
                // Result "011" counts as a success with a null list, so callbacks must accept
                // null.
                listener.callback.onSuccess(null);
            } else {
                // Any other result code replaces the default message with the server's desc.
                listener.errorBean.message = desc;
                listener.callback.onError(listener.errorBean);
            }

        } catch (JSONException e) {

            listener.callback.onError(listener.errorBean);
        }
    }
}
