/*
 * Volley success listener for MailDao.loadMailNums. It hands the raw reply to the repeat-call
 * limiter under the loadMailNums key, and LoadMailNumsCallback acts on the verdict.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Response;
import app.net.ResultCallback;

final class LoadMailNumsSuccessListener implements
        Response.Listener<String> {
    final MailDao dao;

    final String phone;

    final ResultCallback callback;

    LoadMailNumsSuccessListener(
            final MailDao dao, final String phone,
            final ResultCallback callback) {
        this.dao = dao;
        this.phone = phone;
        this.callback = callback;
    }

    @Override
    public void onResponse(final String response) {
        dao.repeatCallLimiter.guardCall("loadMailNums", response,
                new LoadMailNumsCallback(this));
    }
}
