package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderingResultCallback implements RepeatCallback {
    final OrderingResponseListener listener;

    OrderingResultCallback(OrderingResponseListener orderingresponselistener) {
        this.listener = orderingresponselistener;
    }

    /**
     * Reached when the check asks for a retry. The same request is sent again with unchanged
     * arguments.
     */
    @Override
    public void onSuccess() {
        listener.dao.requestOrdering(listener.refresh, listener.number, listener.callback);
    }

    /**
     * Result "000" succeeds only with a non-empty isOrder. "010" goes through one session check.
     * Any other code reports desc as the message.
     */
    @Override
    public void onFailure(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("result");
            String s2 = jsonobject.getString("desc");
            if (TextUtils.equals("000", s1)) {
                String isOrder = listener.dao.parseIsOrder(s);
                if (!TextUtils.isEmpty(isOrder)) {
                    listener.callback.onSuccess(isOrder);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", s1)) {
                // A false refresh marks an already-retried call, so a second "010" ends in an
                // error instead of looping.
                if (!listener.refresh) {
                    listener.callback.onError(listener.error);
                } else {
                    (new LoginSessionDao()).checkSession(new OrderingReloginCallback(this));
                }
            } else {
                listener.error.message = s2;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException jsonexception) {
            listener.callback.onError(listener.error);
        }
    }
}
