/*
 * Sends one POST service request for registered AOE and lets clear() cancel it. fetchRegisteredAoe
 * builds the URL under the local/ prefix and records the activity code with the repeat-call
 * limiter. It then queues an OrderInfoRequest whose response and error listeners receive the same
 * DAO, canRetry flag, body, callback and one shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;
import app.net.ResultCallback;

/**
 * 已登记AOE业务 Dao
 */
public class RegisteredAoeDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(RegisteredAoeDao.class);
    private static final String DAO_NAME = "RegisteredAOEDao";

    /**
     * 发起已登记AOE业务请求
     */
    public void fetchRegisteredAoe(final boolean canRetry, String requestBody,
            ResultCallback<String> callback) {
        final String activityName = "GMCCAPP_404_003_001_003";
        // This ErrorBean holds the default failure message, and the same instance goes to both
        // listeners.
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl(activityName, "local/");
        // The activity code is recorded before the request is queued, as in the
        // recommended-registration DAO.
        repeatCallLimiter.recordCall(activityName);

        OrderInfoResponseListener responseCallback = new OrderInfoResponseListener(
                this, canRetry, requestBody, callback, errorBean);
        OrderInfoErrorListener errorCallback = new OrderInfoErrorListener(this, canRetry, requestBody, callback, errorBean);

        // The DAO_NAME tag lets clear() find and cancel this request.
        OrderInfoRequest request = new OrderInfoRequest(this, DAO_NAME,
                Request.Method.POST, url, responseCallback, errorCallback, requestBody);
        requestQueue.add(request);
    }

    @Override
    public void clear() {
        // Cancels queued requests tagged DAO_NAME, then removes DAO_NAME from the application's
        // keyword list when it is present.
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
