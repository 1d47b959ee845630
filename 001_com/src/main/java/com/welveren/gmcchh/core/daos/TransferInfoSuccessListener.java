/*
 * Receives the transfer-info response and decodes it when it is not already JSON. It then hands
 * the text to the limiter with a TransferInfoResponseCallback, which either repeats the query or
 * interprets the result.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class TransferInfoSuccessListener implements Response.Listener<String> {
    final ProductFlowExchangeDao dao;
    final boolean needRelogin;
    final ResultCallback callback;
    final ErrorBean errorBean;

    TransferInfoSuccessListener(ProductFlowExchangeDao dao, boolean needRelogin,
                                ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.needRelogin = needRelogin;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
        try {
            // Parsing only probes the format. JSON text passes through unchanged, and any other
            // text is decoded with the login name.
            new JSONObject(response);
        } catch (Exception e) {
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // This code matches the one queryTransferInfo recorded before queuing the request.
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_008_001_001", response,
                new TransferInfoResponseCallback(this));
    }
}
