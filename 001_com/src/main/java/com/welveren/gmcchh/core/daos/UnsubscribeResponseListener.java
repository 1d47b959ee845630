/*
 * Takes a successful HTTP reply to the unsubscribe request and decodes it when it is not JSON. It
 * then passes the reply to repeatCallLimiter.guardCall under the unsubscribe command, with an
 * UnsubscribeResultCallback holding the original arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class UnsubscribeResponseListener implements
        Response.Listener<String> {
    final BusinessUnsubscribeDao dao;
    final boolean refresh;
    final String number;
    final ResultCallback callback;
    final ErrorBean error;

    UnsubscribeResponseListener (BusinessUnsubscribeDao dao, boolean refresh, String number, ResultCallback resultCallback, 
            ErrorBean errorBean)  {
        this.dao = dao;
        this.refresh = refresh;
        this.number = number;
        callback = resultCallback;
        error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing is only a test. On JSONException the text is decoded with the login name,
            // and a result that still isn't JSON later ends in onError.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_005", response, new UnsubscribeResultCallback(this));
    }
}
