/*
 * Receives a successful HTTP reply for a CommonDao request. It passes the reply to
 * repeatCallLimiter.guardCall under the DAO's url, with a CommonDaoResultCallback that either
 * reloads or parses it.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CommonDaoResponseListener implements
        Response.Listener<String> {
    final CommonDao dao;
    final ResultCallback callback;
    final ErrorBean error;

    CommonDaoResponseListener(CommonDao dao, ResultCallback resultCallback, ErrorBean errorBean) 
    {
        this.dao = dao;
        callback = resultCallback;
        error = errorBean;
    }

    @Override
    public void onResponse(String response) {
        // 请求成功，先校验鉴权系统返回数据
        try {
            // Parsing here is only a test: a reply that is already JSON is used as it is, and
            // anything else is decoded with the login name before the check.
            new JSONObject(response);
        } catch (JSONException e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall(dao.url, response, new CommonDaoResultCallback(this));
    }
}
