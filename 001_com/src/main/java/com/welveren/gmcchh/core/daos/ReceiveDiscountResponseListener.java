/*
 * Success listener for the discount request. It passes the reply to the limiter as JSON text under
 * the discount service id, together with a ReceiveDiscountResultHandler. The handler reads this
 * object's fields to parse, report or resend.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ReceiveDiscountResponseListener implements Response.Listener<String> {
    final ReceiveDiscountInfoDao owner;
    final boolean allowRetry;
    final String body;
    final ResultCallback receiveDiscountCallback;
    final ErrorBean errorBean;

    /**
     * body is the unencoded body, and errorBean is the instance shared with the
     * error listener.
     */
    ReceiveDiscountResponseListener(ReceiveDiscountInfoDao owner, boolean allowRetry, String body,
                                    ResultCallback receiveDiscountCallback, ErrorBean errorBean) {
        this.owner = owner;
        this.allowRetry = allowRetry;
        this.body = body;
        this.receiveDiscountCallback = receiveDiscountCallback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // The parse is only a test, and the object is thrown away. Text that already parses as
        // JSON is used unchanged.
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            // Non-JSON text is decoded with the current login name before any further handling.
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // The decoded text goes to the limiter, and its result handler parses it again.
        owner.repeatCallLimiter
                .guardCall("GMCCAPP_410_006_002_001", response, new ReceiveDiscountResultHandler(this));
    }
}
