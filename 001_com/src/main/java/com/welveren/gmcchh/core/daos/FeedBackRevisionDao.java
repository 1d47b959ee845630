/*
 * Sends a feedback-reply request as a POST to the "local/" service path. The raw response goes to
 * FeedBackRevisionResponseListener and network failures go to FeedBackRevisionErrorListener. Both
 * listeners keep refresh, body, callback and one ErrorBean, so later stages can repeat the call or
 * report errors. clear cancels pending requests.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 功能：意见反馈回复<br>
 * 功能ID ：GMCCAPP_307_004_001_001
 * 
 */
public class FeedBackRevisionDao extends BaseDao {

    /**
     * Passed as the tag of each request, and removed from the application's keyword list by clear.
     */
    private static final String DAO_NAME = "FeedBackRevisionDao";

    private static final String TAG = LogUtils.getTagFor(FeedBackRevisionDao.class);

    public void loadRevision(final boolean refresh, final String body,
            final ResultCallback<String> callback) {
        final ErrorBean error = new ErrorBean();
        // Each call makes a fresh ErrorBean that carries this default text until a server desc
        // replaces it.
        error.message = "加载失败,请稍候再试!";

        String type = "local/";
        String FUNC_ID = "GMCCAPP_307_004_001_001";
        String url = AppConstants.buildServiceUrl(FUNC_ID, type);

        // The id is recorded before sending, and the listeners later pass the same id to
        // guardCall.
        repeatCallLimiter.recordCall(FUNC_ID);

        final FeedBackRevisionResponseListener responseListener = new FeedBackRevisionResponseListener(this, refresh, body, callback, error);
        // The body is encoded later, in the request's getBody.
        FeedBackRevisionRequest stringRequest = new FeedBackRevisionRequest(this, DAO_NAME, Request.Method.POST, url, responseListener, new FeedBackRevisionErrorListener(this, refresh, body, callback, error), body);
        requestQueue.add(stringRequest);
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
