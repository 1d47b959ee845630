/*
 * Turns the ordering reply into the caller's outcome. onSuccess repeats requestOrdering. onFailure
 * reads result and desc: "000" returns the isOrder value, "010" fails or checks the session when
 * refresh is set, and any other code fails with desc as the message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class OrderingResultCallback implements RepeatCallback {
    final OrderingResponseListener listener;

    OrderingResultCallback(OrderingResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.requestOrdering(listener.refresh, listener.number, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            // desc is required even for "000": a missing field throws, and the catch reports the
            // default message.
            String desc = json.getString("desc");
            if (TextUtils.equals("000", result)) {
                String isOrder = listener.dao.parseIsOrder(response);
                // An empty isOrder, which parseIsOrder also returns after a parse failure, counts
                // as an error.
                if (!TextUtils.isEmpty(isOrder)) {
                    listener.callback.onSuccess(isOrder);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {
                // Without refresh the default message goes out as it is; with refresh,
                // OrderingReloginCallback retries once with refresh false.
                if (!listener.refresh) {
                    listener.callback.onError(listener.error);
                } else {
                    (new LoginSessionDao()).checkSession(new OrderingReloginCallback(this));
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
