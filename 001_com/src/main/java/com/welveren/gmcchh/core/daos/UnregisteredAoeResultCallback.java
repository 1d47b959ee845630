/*
 * Interprets the reply for loadUnregisteredAoe: onSuccess reloads with the saved arguments, and
 * onFailure reads result and desc, reporting desc as the success value for 000, running a session
 * check or error for 010, and the server desc as the error message otherwise.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UnregisteredAoeResultCallback implements RepeatCallback {
    final UnregisteredAoeResponseListener listener;

    UnregisteredAoeResultCallback(UnregisteredAoeResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {

        listener.dao.loadUnregisteredAoe(listener.allowLoginRetry,
                listener.params, listener.callback);
    }

    @Override
    public void onFailure(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.getString("result");
            // A reply without result or desc throws and ends in onError with the default message.
            String desc = jsonObject.getString("desc");
            if (TextUtils.equals("000", result)) {
                // A 000 reply with an empty desc still counts as an error, since desc is the only
                // value returned.
                if(!TextUtils.isEmpty(desc)){
                    listener.callback.onSuccess(desc);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {
                if (!listener.allowLoginRetry) {
                    listener.callback.onError(listener.error);
                } else {
                    new LoginSessionDao().checkSession(new UnregisteredAoeLoginRetryCallback(this));
                }
            } else {
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }

        } catch (JSONException e) {
            listener.callback.onError(listener.error);
        }

    }
}
