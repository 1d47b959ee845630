/*
 * Maps the unsubscribe reply to the caller's outcome. onSuccess repeats unsubscribe. onFailure
 * reads result and desc: "000" returns desc as the success value, "010" fails or checks the
 * session when refresh is set, and other codes fail with desc as the message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class UnsubscribeResultCallback implements RepeatCallback {
    final UnsubscribeResponseListener listener;

    UnsubscribeResultCallback(UnsubscribeResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.unsubscribe(listener.refresh, listener.number, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            String desc = json.getString("desc");
            if (TextUtils.equals("000", result)) {
                // On "000" the server's desc is itself the result, so an empty desc is reported as
                // an error.
                if (!TextUtils.isEmpty(desc)) {
                    listener.callback.onSuccess(desc);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {
                // Without refresh the default message goes out as it is; with refresh,
                // UnsubscribeReloginCallback retries once with refresh false.
                if (!listener.refresh) {
                    listener.callback.onError(listener.error);
                } else {
                    (new LoginSessionDao()).checkSession(new UnsubscribeReloginCallback(this));
                }
            } else {
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException e) {
            // Invalid JSON or a missing result or desc field ends here with the default message.
            listener.callback.onError(listener.error);
        }
    }
}
