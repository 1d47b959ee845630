/*
 * Finishes an exchange query: onSuccess reissues it, and onFailure parses the reply into an
 * IntegralExchange. Depending on result, it then reports success, starts a session-check retry or
 * reports an error.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.IntegralExchange;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class ExchangeResultCallback implements RepeatCallLimiter.RepeatCallback {
    final ExchangeResponseListener owner;

    ExchangeResultCallback(ExchangeResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.queryExchange(this.owner.retryable, this.owner.requestBody, this.owner.callback);
    }

    @Override
    public void onFailure(String response) {
        IntegralExchange bean;
        try {
            JSONObject json = new JSONObject(response);
            // Parsed before result is checked, so the final branch can use bean.desc as its
            // message.
            bean = owner.dao.parseExchange(json);
            String result = json.optString("result");
            String desc = json.optString("desc");
            if (TextUtils.equals("000", result)) {
                // parseExchange returns null when a required value was missing, so "000" alone is
                // not enough for success.
                if (bean != null) {
                    this.owner.callback.onSuccess(bean);
                    return;
                }
                this.owner.error.message = desc;
                this.owner.callback.onError(this.owner.error);
            } else if (TextUtils.equals("010", result)) {
                // Check the login session and retry once if allowed
                if (!owner.retryable) {
                    this.owner.callback.onError(this.owner.error);
                } else {
                    // ExchangeRetryCallback re-queries with retryable false, so a second "010" on
                    // that retry ends in onError.
                    new LoginSessionDao().checkSession(new ExchangeRetryCallback(this));
                }
            } else {
                this.owner.error.message = bean.desc;
                this.owner.callback.onError(this.owner.error);
            }
        } catch (Exception e) {
            this.owner.callback.onError(this.owner.error);
        }
    }
}
