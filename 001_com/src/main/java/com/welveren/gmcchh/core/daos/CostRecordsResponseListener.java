/*
 * Receives the raw cost-records reply, turns it into plain JSON text when needed, and passes it to
 * the repeat-call limiter. The limiter's callback then either refetches or parses the text. The
 * fields hold the original fetch's arguments for CostRecordsCacheCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class CostRecordsResponseListener implements Response.Listener<String> {
    final CostRecordsDao dao;
    final boolean canRelogin;
    final boolean refresh;
    final String phoneNumber;
    final ResultCallback<CostRecordsBean> callback;
    final ErrorBean error;

    CostRecordsResponseListener(CostRecordsDao dao, boolean canRelogin, boolean refresh, String phoneNumber, ResultCallback<CostRecordsBean> callback, ErrorBean error) {
        this.dao = dao;
        this.canRelogin = canRelogin;
        this.refresh = refresh;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String resp) {
        try {
            // The parsed object is discarded, since this only tests whether the text is JSON. When
            // it is not JSON, the text is decoded using the login name.
            new JSONObject(resp);
        } catch (JSONException e) {
            // 无法创建JSONObject说明服务器返回结果是加密过的
            resp = ResponseDecoder.decode(AppConstants.getLoginName(), resp);
        }
        // The service id matches the one recorded in fetchCostRecords, and the decoded text is
        // what the cache callback parses.
        dao.repeatCallLimiter.guardCall("GMCCAPP_307_002_001_002", resp, new CostRecordsCacheCallback(this));
    }
}
