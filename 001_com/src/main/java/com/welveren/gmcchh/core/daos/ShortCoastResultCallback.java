/*
 * Handles the fee reply after the repeat-call guard: onSuccess reloads with the original
 * arguments, and onFailure reads result and desc from the reply and chooses success, relogin or
 * error.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ShortCoastResultCallback implements RepeatCallLimiter.RepeatCallback {
    final ShortCoastSuccessListener listener;

    ShortCoastResultCallback(ShortCoastSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadShortCoast(listener.forceRefresh, listener.loadCache, listener.cacheKey, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String returnCode = jsonObject.getString("result");
            String message = jsonObject.getString("desc");
            // Code 000 counts as success only with a non-empty fee; optString gives an empty
            // string when fee is absent, and that case is reported as an error.
            if (TextUtils.equals("000", returnCode)) {
                String farevalue = jsonObject.optString("fee");
                if (!TextUtils.equals("", farevalue)) {
                    listener.callback.onSuccess(farevalue);
                    return;
                } else {
                    listener.callback.onError(listener.errorBean);
                    return;
                }
            } else if (TextUtils.equals("010", returnCode)) {
                // Session expired: log in again and retry when allowed
                if (listener.loadCache) {
                    // checkSession is given ShortCoastAuthCallback, whose retry passes loadCache
                    // as false, so this branch runs at most once per chain.
                    LoginSessionDao reloginHelper = new LoginSessionDao();
                    reloginHelper.checkSession(new ShortCoastAuthCallback(this));
                    return;
                }
                listener.callback.onError(listener.errorBean);
                return;
            } else {
                // The server's desc replaces the default message on the shared error bean before
                // it is reported.
                listener.errorBean.message = message;
                listener.callback.onError(listener.errorBean);
                return;
            }
        } catch (JSONException e) {
            // A reply missing result or desc, or not JSON at all, keeps the default message.
            listener.callback.onError(listener.errorBean);
        }
    }
}
