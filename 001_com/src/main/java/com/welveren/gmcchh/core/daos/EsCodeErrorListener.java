package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.volley.Response;
import com.welveren.gmcchh.volley.VolleyError;

final class EsCodeErrorListener implements Response.ErrorListener {
    final EsCodeMigrationDao dao;

    final boolean allowRetry;

    final String phone;

    final DaoSupport.ResultCallback callback;

    final ErrorBean errorBean;

    EsCodeErrorListener(
            final EsCodeMigrationDao dao,
            final boolean allowRetry, final String phone,
            final DaoSupport.ResultCallback callback,
            final ErrorBean errorBean) {
        this.dao = dao;
        this.allowRetry = allowRetry;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dao.authHelper.guardCall("GMCCAPP_403_003_001_001", "", new EsCodeErrorCallback(
                EsCodeErrorListener.this));
    }
}
