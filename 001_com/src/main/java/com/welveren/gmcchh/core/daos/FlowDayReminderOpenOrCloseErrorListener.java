/*
 * Receives Volley network errors for an open or close request and asks the repeat-call limiter
 * what to do next. It passes along the function id chosen by the DAO.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class FlowDayReminderOpenOrCloseErrorListener implements Response.ErrorListener {

    final FlowDayReminderOpenOrCloseDao dao;

    final String code;

    final int action;

    final boolean refresh;

    final String body;

    final ResultCallback callback;

    final ErrorBean error;

    FlowDayReminderOpenOrCloseErrorListener(FlowDayReminderOpenOrCloseDao owner,
            String code, int action, boolean refresh, String body,
            ResultCallback callback, ErrorBean error) {
        super();
        this.dao = owner;
        this.code = code;
        this.action = action;
        this.refresh = refresh;
        this.body = body;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // code is the id recorded for this request. The parameter named error hides the ErrorBean
        // field and is not used.
        dao.repeatCallLimiter.guardCall(code, "", new FlowDayReminderOpenOrCloseErrorCallback(this));
    }

}
