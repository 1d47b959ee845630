package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

/**
 * Turns a transport failure into a handleResponse call under the same function ID.
 */
class FeedBackRevisionErrorListener implements Response.ErrorListener {

    final FeedBackRevisionDao owner;

    final boolean refresh;

    final String body;

    final DaoSupport.ResultCallback callback;

    final ErrorBean error;

    FeedBackRevisionErrorListener(FeedBackRevisionDao owner,
            boolean refresh, String body, DaoSupport.ResultCallback callback,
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
        // An empty body is passed in place of a server reply. The VolleyError itself is not passed
        // on.
        owner.authHelper
                .handleResponse("GMCCAPP_307_004_001_001", "", new FeedBackRevisionErrorCallback(this));
    }

}
