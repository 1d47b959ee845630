/*
 * Receives Volley network errors for the reminder query and asks the repeat-call limiter what to
 * do next. It gives the limiter a FlowDayReminderErrorCallback that carries the saved arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class FlowDayReminderErrorListener implements Response.ErrorListener {

    final FlowDayReminderDao dao;

    final boolean refresh;

    final String body;

    final ResultCallback callback;

    final ErrorBean error;

    FlowDayReminderErrorListener(FlowDayReminderDao owner,
                                 boolean refresh, String body, ResultCallback callback,
                                 ErrorBean error) {
        super();
        this.dao = owner;
        this.refresh = refresh;
        this.body = body;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The parameter named error hides the ErrorBean field in this method. The VolleyError is
        // not used, and an empty string stands in for the response.
        dao.repeatCallLimiter
                .guardCall("GMCCAPP_404_002_002_001", "", new FlowDayReminderErrorCallback(this));
    }

}
