/*
 * Reads a loadLocalEsCode reply that is handed back as a string and chooses the outcome from its
 * result field. On "000" the desc text itself is the payload given to onSuccess, "010" may lead to
 * one session check and reload, and any other code reports desc as the error message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class PlainTokenCallback implements RepeatCallLimiter.RepeatCallback {
    final PlainResponseListener listener;

    PlainTokenCallback(PlainResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.loadLocalEsCode(listener.allowRetry, listener.requestBody, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject incomingObj = new JSONObject(response);
            String result = incomingObj.getString("result");
            String desc = incomingObj.getString("desc");
            if (TextUtils.equals("000", result)) {
                // An empty desc on "000" is reported as an error, since desc is the only data the
                // reply carries.
                if (!TextUtils.isEmpty(desc)) {
                    listener.callback.onSuccess(desc);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {

                // With allowRetry true, PlainRefreshCallback reloads once with it set to false, so
                // a second "010" ends in the branch above.
                if (!listener.allowRetry) {
                    listener.callback.onError(listener.error);
                } else {
                    new LoginSessionDao().checkSession(
                            new PlainRefreshCallback(this)
                    );
                }

            } else {
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException e) {
            // Text that is not JSON, or a reply missing result or desc, also ends in onError.
            listener.callback.onError(listener.error);
        }
    }
}
