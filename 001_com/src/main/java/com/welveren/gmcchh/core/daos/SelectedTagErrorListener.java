/*
 * Volley error listener for the selected-business load. It holds the load's flags, cache key,
 * callback and shared errorBean so that SelectedTagErrorCallback can start the same load again.
 * The VolleyError itself is never examined, and the service code matches the one used by
 * SelectedTagResponseListener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class SelectedTagErrorListener implements Response.ErrorListener {
    final boolean allowRelogin;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;
    final BusinessManagementDao owner;
    final boolean forceNetwork;

    SelectedTagErrorListener(BusinessManagementDao owner, boolean forceNetwork, boolean allowRelogin, String cacheKey, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceNetwork = forceNetwork;
        this.allowRelogin = allowRelogin;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures go through repeatCallLimiter with an empty body. SelectedTagErrorCallback then
        // either reloads or reports errorBean.
        this.owner.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_006", "", new SelectedTagErrorCallback(this));
    }
}
