/*
 * Volley error listener that keeps the arguments of one submitPreferentialCode call, so that the
 * limiter's callback can either submit them again or report errorBean to the caller.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

class CacheFallbackErrorListener implements Response.ErrorListener {

    final PreferentialCodeSubmissionDao owner;
    final boolean refresh;
    final String command;
    final ResultCallback callback;
    final ErrorBean errorBean;

    CacheFallbackErrorListener(PreferentialCodeSubmissionDao owner, boolean refresh, String command, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.refresh = refresh;
        this.command = command;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The limiter is keyed on this fixed command string and given an empty response, while the
        // command field is used only when resubmitting; the VolleyError itself is not inspected.
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_006_002_002", "", new CacheFallbackCallback2(this));
    }
}
