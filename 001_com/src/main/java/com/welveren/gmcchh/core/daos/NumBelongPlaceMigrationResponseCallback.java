/*
 * Reads a decoded query reply once the repeat-call limiter declines to repeat it. onSuccess
 * re-runs the query unchanged, and onFailure maps the result code. "000" yields the city, and
 * "010" leads to a session check only when retry is set. Any other code reports the server's desc,
 * while bad JSON reports the generic message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class NumBelongPlaceMigrationResponseCallback implements RepeatCallLimiter.RepeatCallback {

    final NumBelongPlaceMigrationSuccessListener listener;

    NumBelongPlaceMigrationResponseCallback(NumBelongPlaceMigrationSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.queryNumBelongPlace(listener.retry, listener.rawBody, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject obj = new JSONObject(response);
            String result = obj.getString("result");
            // desc is required even for "000"; a reply without it throws and ends in the catch
            // with the generic message.
            String desc = obj.getString("desc");
            if (TextUtils.equals("000", result)) {
                String city = listener.owner.parseCity(response);
                if (!TextUtils.isEmpty(city)) {
                    listener.callback.onSuccess(city);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {
                // The retry callback re-runs with retry false, so each original call gets at most
                // one session-driven repeat.
                if (!listener.retry) {
                    listener.callback.onError(listener.error);
                } else {
                    LoginSessionDao dao = new LoginSessionDao();
                    dao.checkSession(new NumBelongPlaceMigrationRetryCallback(this));
                }
            } else {
                // Overwrites the message in the ErrorBean that the listeners share.
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException e) {
            listener.callback.onError(listener.error);
        }
    }
}
