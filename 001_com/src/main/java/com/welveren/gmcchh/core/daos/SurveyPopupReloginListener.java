/*
 * Handles a decoded survey popup response once the limiter has ruled: onSuccess reloads with the
 * original arguments, and onFailure reads result and desc to choose success, a session check or
 * error. Success and error both reach the caller only through the callback held by the owning
 * SurveyPopupResponseListener.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SatisfactionSurveyPopupBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class SurveyPopupReloginListener implements RepeatCallLimiter.RepeatCallback {
    SurveyPopupReloginListener(SurveyPopupResponseListener owner) {
        this.parent = owner;
    }

    final SurveyPopupResponseListener parent;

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
                // The whole response, not a sub-object, goes to parseSurveyPopup; a null bean
                // means a required popup key was missing.
                SatisfactionSurveyPopupBean popupBean = this.parent.dao.parseSurveyPopup(response);
                if (popupBean != null) {
                    this.parent.callback.onSuccess(popupBean);
                } else {
                    this.parent.callback.onError(this.parent.error);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // Result "010" leads to a LoginSessionDao check only while this chain still allows
                // a relogin retry; otherwise the error is reported at once.
                if (!this.parent.retryOnRelogin) {
                    this.parent.callback.onError(this.parent.error);
                } else {
                    new LoginSessionDao().checkSession(
                        new SurveyPopupReloginCallback(this)
                    );
                }
            } else {
                // Other codes overwrite the shared ErrorBean's message with the server's desc
                // before reporting it.
                this.parent.error.message = message;
                this.parent.callback.onError(this.parent.error);
            }
        } catch (JSONException exception) {
            this.parent.callback.onError(this.parent.error);
        }
    }
}
