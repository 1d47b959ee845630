/*
 * Receives the raw server text for the reminder query and turns it into JSON text if needed. It
 * then hands the text to the repeat-call limiter with a FlowDayReminderCallback that acts on the
 * result codes.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class FlowDayReminderResponseListener implements Response.Listener<String> {

    final FlowDayReminderDao dao;

    final boolean refresh;

    final String body;

    final ResultCallback callback;

    final ErrorBean error;

    FlowDayReminderResponseListener(FlowDayReminderDao owner,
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
    public void onResponse(String response) {
        try {
            // The parse only serves as a test. If the text is not valid JSON, it is passed through
            // ResponseDecoder.decode with the login name, and the decoded string is used from here
            // on.
            new JSONObject(response);
        } catch (JSONException e1) {
            response = ResponseDecoder.decode(
                    AppConstants.getLoginName(), response);
        }

        dao.repeatCallLimiter.guardCall(
                "GMCCAPP_404_002_002_001",
                response,
                new FlowDayReminderCallback(this));
    }
}
