/*
 * Handles transport errors for the short-number member query by asking the repeat-call limiter
 * whether to reissue it. The fields keep the original load arguments and ErrorBean so the retry
 * callback can either call loadShortMemberInfo again or report that error.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.net.ResultCallback;

/**
 * 短号短信息错误监听
 *
 */
class ShortMemberInfoErrorListener implements Response.ErrorListener {
    final ShortMemberInfoDao dao;
    final boolean useCache;
    final boolean allowLoginRetry;
    final String params;
    final ResultCallback<ShortMemberInfoBean> callback;
    final ErrorBean error;

    ShortMemberInfoErrorListener(ShortMemberInfoDao dao, boolean useCache,
            boolean allowLoginRetry, String params,
            ResultCallback<ShortMemberInfoBean> callback, ErrorBean error) {
        this.dao = dao;
        this.useCache = useCache;
        this.allowLoginRetry = allowLoginRetry;
        this.params = params;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // An empty string is passed because this path has no reply body; the Volley error itself
        // is not inspected.
        this.dao.repeatCallLimiter.guardCall("GMCCAPP_407_004_001_001", "", new ShortMemberInfoErrorRetryCallback(this));
    }
}
