/*
 * Handles the limiter's decision for a reply read through a SyleFenWhereResponseListener, in the
 * same way SyleFenCityCallback does for city lists. onSuccess calls loadWhere again with that
 * listener's arguments. onFailure parses the reply to deliver and cache data, renew the session,
 * or report an error.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenNewCallback implements RepeatCallLimiter.RepeatCallback {
    final SyleFenWhereResponseListener listener;

    SyleFenNewCallback(SyleFenWhereResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadWhere(listener.isRefresh, listener.isLocal, listener.number, listener.city, listener.brand, listener.callback);
    }

    @Override
    public void onFailure(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String resultCode = object.getString("result");
            String desc = object.getString("desc");
            if (TextUtils.equals("000", resultCode)) {
                SyleFenNewBean result = listener.dao.parseWhere(data);
                if (result != null) {
                    listener.callback.onSuccess(result);
                    // The cache entry under brand and service_hall_where is written only for loads
                    // that were not refreshes; a refreshed load leaves the earlier entry in place.
                    if (!listener.isRefresh)
                        CacheManager.getInstance().saveValue(listener.brand, "service_hall_where", data);
                } else {
                    listener.errorBean.message = desc;
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // session expired: refresh it and retry when allowed
                if (!listener.isLocal) {
                    listener.callback.onError(listener.errorBean);
                    return;
                }
                // The retry callback reloads with isLocal false, so a second expired-session reply
                // on that retry goes to the error branch above instead of another renewal.
                new LoginSessionDao().checkSession(new SyleFenNewRetryCallback(this));
            } else {
                listener.errorBean.message = desc;
                listener.errorBean.code = resultCode;
                listener.callback.onError(listener.errorBean);
            }
        } catch (Exception e) {
            // Covers a missing result or desc field as well as exceptions thrown by the caller's
            // onSuccess.
            listener.callback.onError(listener.errorBean);
        }
    }
}
