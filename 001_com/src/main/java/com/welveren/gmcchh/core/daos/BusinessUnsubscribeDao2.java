/*
 * Sends a POST request for a code through the shared request queue and lets callers cancel it.
 * unsubscribe records the call with the repeat-call limiter, builds response and error listeners
 * that share one ErrorBean, and enqueues the request. clear cancels what is queued under DAO_NAME
 * and drops that name from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;
import com.android.volley.Request;
import com.android.volley.Response;

public class BusinessUnsubscribeDao2 extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(BusinessUnsubscribeDao.class);
    public static final String DAO_NAME = "BusinessUnsubscribeDao";

    public void unsubscribe(boolean isRefresh, String code, final ResultCallback<String> callback) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "";
        String url = AppConstants.buildServiceUrl("GMCCAPP_403_002_001_004", "serv/");
        repeatCallLimiter.recordCall("GMCCAPP_403_002_001_004");
        // Both listeners get the same ErrorBean, so a message set on one path is what the caller's
        // callback sees.
        Response.Listener<String> listener = new ThirdPartyResponseListener(this, isRefresh, code, callback, errorBean);
        Response.ErrorListener errorListener = new BusinessErrorListener(this, isRefresh, code, callback, errorBean);
        BusinessRequest request = new BusinessRequest(this, DAO_NAME, Request.Method.POST, url, listener, errorListener, code);
        requestQueue.add(request);
    }

    @Override
    public void clear() {
        // DAO_NAME is also the tag given to BusinessRequest above, so pending unsubscribe requests
        // from this dao are matched here.
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
