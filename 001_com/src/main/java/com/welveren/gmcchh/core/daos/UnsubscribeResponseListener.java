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

    UnsubscribeResponseListener (BusinessUnsubscribeDao _dao, boolean flag, String s, ResultCallback resultCallback, 
            ErrorBean errorBean)  {
        dao = _dao;
        refresh = flag;
        number = s;
        callback = resultCallback;
        error = errorBean;
    }

    /**
     * Parsing only tests for JSON and its result is discarded. Non-JSON text is decoded with the
     * login name. The command string must equal CMD.
     */
    @Override
    public void onResponse(String s) {
        try {
            new JSONObject(s);
        } catch (JSONException e) {
            s = ResponseDecoder.decode(AppConstants.getLoginName(), s);
        }
        dao.authHelper.guardCall("GMCCAPP_403_002_001_005", s, new UnsubscribeResultCallback(this));
    }
}
