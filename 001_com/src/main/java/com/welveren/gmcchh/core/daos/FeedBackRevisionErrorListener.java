/*
 * Receives Volley network errors for a feedback-reply request and asks the repeat-call limiter
 * what to do next. It gives the limiter a FeedBackRevisionErrorCallback that carries the saved
 * arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class FeedBackRevisionErrorListener implements Response.ErrorListener {

    final FeedBackRevisionDao owner;

    final boolean refresh;

    final String body;

    final ResultCallback callback;

    final ErrorBean error;

    FeedBackRevisionErrorListener(FeedBackRevisionDao owner,
            boolean refresh, String body, ResultCallback callback,
            ErrorBean error) {
        super();
        this.owner = owner;
        this.refresh = refresh;
        this.body = body;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Here the parameter named error hides the ErrorBean field. The VolleyError is not used,
        // and an empty response string is passed.
        owner.repeatCallLimiter
                .guardCall("GMCCAPP_307_004_001_001", "", new FeedBackRevisionErrorCallback(this));
    }

}
