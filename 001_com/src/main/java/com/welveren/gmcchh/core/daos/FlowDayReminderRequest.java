package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

/**
 * XmlRequest that keeps the reminder query body as a string and encodes it through the owning DAO
 * only when Volley asks for the POST body.
 */
class FlowDayReminderRequest extends XmlRequest {

    final FlowDayReminderDao dao;

    final String body;

    FlowDayReminderRequest(
            FlowDayReminderDao owner, String tag, int method, String url,
            Response.Listener listener, Response.ErrorListener errorListener,
            String body) {
        super(tag, method, url, listener, errorListener);
        this.dao = owner;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Encoding runs on each getBody call, through the DAO's encodeBody.
        return this.dao.encodeBody(body);
    }
}
