/*
 * Handles a decoded order-info response once the limiter has ruled: onSuccess refetches with the
 * original arguments, and onFailure reads result and desc from the JSON to choose success, session
 * recovery or error. The caller is reached only through the callback held by the owning
 * OrderInfoResponseListener.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class OrderInfoReloginListener implements RepeatCallLimiter.RepeatCallback {
    OrderInfoReloginListener(OrderInfoResponseListener owner) {
        this.parent = owner;
    }

    final OrderInfoResponseListener parent;

    @Override
    public void onSuccess() {
        this.parent.dao.fetchRegisteredAoe(
            this.parent.retryOnRelogin,
            this.parent.requestKey,
            this.parent.callback
        );
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Both keys are required; a missing result or desc throws and ends in the catch, which
            // reports the ErrorBean with its default message.
            String resultCode = responseJson.getString("result");
            String message = responseJson.getString("desc");

            // With result "000" the desc text itself is the success value, so an empty desc counts
            // as a failure.
            if (TextUtils.equals("000", resultCode)) {
                if (!TextUtils.isEmpty(message)) {
                    this.parent.callback.onSuccess(message);
                } else {
                    this.parent.callback.onError(this.parent.error);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // Result "010" starts a LoginSessionDao session check only while this request
                // chain still allows a relogin retry.
                if (!this.parent.retryOnRelogin) {
                    this.parent.callback.onError(this.parent.error);
                } else {
                    new LoginSessionDao().checkSession(
                        new OrderInfoReloginCallback(this)
                    );
                }
            } else {
                // Any other code overwrites the ErrorBean's message with the server's desc before
                // reporting it.
                this.parent.error.message = message;
                this.parent.callback.onError(this.parent.error);
            }
        } catch (JSONException exception) {
            this.parent.callback.onError(this.parent.error);
        }
    }
}
