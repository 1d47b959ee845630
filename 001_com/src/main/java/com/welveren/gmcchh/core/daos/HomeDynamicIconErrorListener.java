/*
 * Handles a failed dynamic icon request by asking the repeat-call limiter whether to try again,
 * keeping the original call's arguments so a retry can repeat it exactly.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class HomeDynamicIconErrorListener implements Response.ErrorListener {
    final HomeDynamicIconDao2 dao;

    final boolean forceRelogin;

    final String userKey;

    final ResultCallback callback;

    final ErrorBean errorBean;

    HomeDynamicIconErrorListener(HomeDynamicIconDao2 dao, boolean forceRelogin, String userKey, ResultCallback callback, ErrorBean errorBean) {
        this.dao = dao;
        this.forceRelogin = forceRelogin;
        this.userKey = userKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No response exists here, so an empty string is passed; the fallback callback either
        // reissues the load or reports the shared ErrorBean.
        dao.repeatCallLimiter.guardCall("GMCCAPP_405_002_001_001", "", new HomeDynamicIconFallbackCallback(this));
    }
}
