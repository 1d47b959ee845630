/*
 * Interprets the short-number member reply after the limiter has seen it: onSuccess reloads with
 * the saved arguments, while onFailure reads result and desc and maps 000 to a parsed bean, 010 to
 * a session check or error, and any other code to an error carrying the server's desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class ShortMemberInfoResultCallback implements RepeatCallback {
    final ShortMemberInfoResponseListener listener;

    ShortMemberInfoResultCallback(ShortMemberInfoResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {

        listener.dao.loadShortMemberInfo(listener.useCache, listener.allowLoginRetry,
                listener.params, listener.callback);
    }

    @Override
    public void onFailure(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String result = jsonObject.getString("result");
            // getString throws when desc is missing, so a reply without desc ends in the catch
            // even when result is 000.
            String desc = jsonObject.getString("desc");
            if (TextUtils.equals("000", result)) {
                ShortMemberInfoBean shortMemberInfoBean = listener.dao.parseShortMemberInfo(json);
                if (shortMemberInfoBean != null) {
                    listener.callback.onSuccess(shortMemberInfoBean);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {
                // When login retry is allowed, LoginRetryCallback3 reloads with retry off, so a
                // second 010 reports the error.
                if (!listener.allowLoginRetry) {
                    listener.callback.onError(listener.error);
                } else {
                    new LoginSessionDao().checkSession(new LoginRetryCallback3(this));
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
