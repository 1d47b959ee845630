/*
 * Sends the two POST service steps for recommended registration and lets clear() cancel them. Each
 * fetch method builds the URL, records the activity code with the repeatCallLimiter, and queues a
 * request whose response and error listeners share one ErrorBean. Those listeners later call back
 * into this DAO to re-send. When the first step returns result code 010, a session check's retry
 * moves on to the second step with retries turned off. Both steps tag their requests with
 * DAO_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 办理推荐（推荐开户）业务 Dao
 */
public class RecommendedRegistrationDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(RecommendedRegistrationDao.class);
    private static final String DAO_NAME = "RecommendedRegistrationDao";

    /**
     * 办理推荐开户业务
     */
    public void fetchRecommendedRegistration(final boolean canRetry, String requestBody,
            ResultCallback<String> callback) {
        final String activityName = "GMCCAPP_311_004_001_001";
        // One ErrorBean carries the default message and is shared by both listeners; result
        // handlers may overwrite its message with the server's desc before reporting it.
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl(activityName, "local/");
        // The activity code recorded here is the same one the listeners later pass to guardCall.
        repeatCallLimiter.recordCall(activityName);

        RecommendedRegistrationResponseListener responseCallback = new RecommendedRegistrationResponseListener(this, canRetry, requestBody, callback,
                errorBean);
        RecommendedRegistrationErrorListener errorCallback = new RecommendedRegistrationErrorListener(this, canRetry, requestBody, callback, errorBean);

        // The DAO_NAME tag is what clear() cancels by.
        RecommendedRegistrationRequest request = new RecommendedRegistrationRequest(this, DAO_NAME, Request.Method.POST, url, responseCallback,
                errorCallback, requestBody);
        requestQueue.add(request);

    }

    /**
     * 推荐开户二次请求
     */
    public void fetchRecommendedRegistrationAlt(final boolean canRetry, String requestBody, ResultCallback<String> callback) {
        // Second step: same shape as the first, but under its own activity code and with the
        // Second listener classes, which accept different result codes.
        final String activityName = "GMCCAPP_311_004_001_002";
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl(activityName, "local/");
        repeatCallLimiter.recordCall(activityName);

        RecommendedRegistrationSecondResponseListener responseCallback = new RecommendedRegistrationSecondResponseListener(this, canRetry, requestBody, callback,
                errorBean);
        RecommendedRegistrationSecondErrorListener errorCallback = new RecommendedRegistrationSecondErrorListener(this, canRetry, requestBody, callback, errorBean);

        RecommendedRegistrationSecondRequest request = new RecommendedRegistrationSecondRequest(this, DAO_NAME, Request.Method.POST, url, responseCallback,
                errorCallback, requestBody);
        requestQueue.add(request);
    }

    @Override
    public void clear() {
        // Cancels every request in the queue tagged DAO_NAME, from either step, then drops
        // DAO_NAME from the application's keyword list if it is there.
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
