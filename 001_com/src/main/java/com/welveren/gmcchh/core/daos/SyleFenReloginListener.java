/*
 * Handles a decoded service hall response once the limiter has ruled: onSuccess reloads with the
 * original arguments, and onFailure reads result and desc to choose success, a session check or
 * error. The caller is reached only through the callback held by the owning
 * SyleFenResponseListener.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenReloginListener implements RepeatCallLimiter.RepeatCallback {
    SyleFenReloginListener(SyleFenResponseListener owner) {
        this.parent = owner;
    }

    final SyleFenResponseListener parent;

    @Override
    public void onSuccess() {
        this.parent.dao.load(
            this.parent.retryOnRelogin,
            this.parent.requestKey,
            this.parent.callback
        );
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Both keys are required; if either is missing, the catch reports the ErrorBean with
            // its default message.
            String resultCode = responseJson.getString("result");
            String message = responseJson.getString("desc");
            if (TextUtils.equals("000", resultCode)) {
                // The whole response goes to parseServiceHalls; a null bean means a hall lacked a
                // required key or businessHalls was missing.
                SyleFenNewBean hallBean = this.parent.dao.parseServiceHalls(response);
                if (hallBean != null) {
                    this.parent.callback.onSuccess(hallBean);
                } else {
                    this.parent.callback.onError(this.parent.error);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // Result "010" starts a LoginSessionDao check only while this chain still allows a
                // relogin retry.
                if (!this.parent.retryOnRelogin) {
                    this.parent.callback.onError(this.parent.error);
                } else {
                    new LoginSessionDao().checkSession(
                        new SyleFenReloginCallback(this)
                    );
                }
            } else {
                // Other codes replace the shared ErrorBean's message with the server's desc.
                this.parent.error.message = message;
                this.parent.callback.onError(this.parent.error);
            }
        } catch (Exception exception) {
            // Because the catch takes any Exception, a runtime exception thrown inside
            // callback.onSuccess is also caught, and onError then follows.
            exception.printStackTrace();
            this.parent.callback.onError(this.parent.error);
        }
    }
}
