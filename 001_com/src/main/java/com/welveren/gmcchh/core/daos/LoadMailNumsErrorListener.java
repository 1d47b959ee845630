/*
 * Volley error listener for MailDao.loadMailNums. It keeps the phone, callback and ErrorBean, and
 * on any network error consults the repeat-call limiter under the loadMailNums key with an empty
 * response.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

final class LoadMailNumsErrorListener implements Response.ErrorListener {
    final MailDao dao;

    final String phone;

    final ResultCallback callback;

    final ErrorBean errorBean;

    LoadMailNumsErrorListener(
            final MailDao dao,
            final String phone,
            final ResultCallback callback,
            final ErrorBean errorBean) {

        this.dao = dao;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The key matches the one loadMailNums records, so the limiter sees both as the same call.
        dao.repeatCallLimiter.guardCall("loadMailNums", "",
                new LoadMailNumsErrorCallback(this));
    }
}
