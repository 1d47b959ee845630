/*
 * Volley success listener for loadEsCodeMigration. It decodes the reply with the login name when
 * it is not valid JSON, then gives the possibly decoded text to the repeat-call limiter.
 * EsCodeResultCallback acts on the limiter's verdict.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

final class EsCodeSuccessListener implements Response.Listener<String> {
    final EsCodeMigrationDao dao;

    final boolean allowRetry;

    final String phone;

    final ResultCallback callback;

    final ErrorBean errorBean;

    EsCodeSuccessListener(
            final EsCodeMigrationDao dao,
            final boolean allowRetry,
            final String phone, final ResultCallback callback,
            final ErrorBean errorBean) {
        this.dao = dao;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // This parse only tests the format. The object is discarded, and a valid JSON string
            // is passed on unchanged.
            new JSONObject(response);
        } catch (JSONException e) {
            // not plain JSON: decode the response first
            response = ResponseDecoder.decode(
                    AppConstants.getLoginName(), response);
        }
        dao.repeatCallLimiter.guardCall("GMCCAPP_403_003_001_001", response, new EsCodeResultCallback(
                EsCodeSuccessListener.this));
    }
}
