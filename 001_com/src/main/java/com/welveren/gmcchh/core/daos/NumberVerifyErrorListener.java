/*
 * Keeps the number, callback and ErrorBean so that verification can be repeated. Any Volley
 * network error passes an empty response to the repeat-call limiter, paired with a
 * NumberVerifyErrorCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class NumberVerifyErrorListener implements Response.ErrorListener {

    final NumberVerifyDao owner;
    final String number;
    final ResultCallback callback;
    final ErrorBean error;

    NumberVerifyErrorListener(NumberVerifyDao self, String number, ResultCallback callback, ErrorBean error) {
        owner = self;
        this.number = number;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_009_001_001", "", new NumberVerifyErrorCallback(this));
    }

}
