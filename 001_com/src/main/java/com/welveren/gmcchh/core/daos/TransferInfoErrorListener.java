/*
 * Volley error listener for transfer-info queries. It keeps the re-login flag, callback and error
 * bean so the query can be rebuilt, and it sends each network error through the limiter under the
 * query's service code.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class TransferInfoErrorListener implements Response.ErrorListener {

    final ProductFlowExchangeDao dao;
    final boolean needRelogin;
    final ResultCallback callback;
    final ErrorBean errorBean;

    TransferInfoErrorListener(ProductFlowExchangeDao dao, boolean needRelogin,
                              ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.needRelogin = needRelogin;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The empty message is not read by TransferInfoErrorCallback.
        dao.repeatCallLimiter.guardCall("GMCCAPP_410_008_001_001",
                "", new TransferInfoErrorCallback(this));
    }
}
