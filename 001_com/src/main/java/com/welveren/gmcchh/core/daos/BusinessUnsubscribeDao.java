/*
 * Sends the POST that unsubscribes a service for a phone number. unsubscribe records the call with
 * repeatCallLimiter under CMD and wires an UnsubscribeResponseListener and an
 * UnsubscribeErrorListener that share one ErrorBean. It then queues an UnsubscribeRequest whose
 * body is the number. The listeners either reissue unsubscribe or report to the callback, and
 * clear cancels requests tagged DAO_NAME and drops that name from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

public class BusinessUnsubscribeDao
    extends BaseDao
{

    private static final String TAG = LogUtils.getTagFor(BusinessUnsubscribeDao.class);
    public static final String DAO_NAME = "BusinessUnsubscribeDao";
    private static final String CMD = "GMCCAPP_403_002_001_005";

    /**
     * 请求退订业务接口
     */
    public void unsubscribe(boolean refresh, String number, ResultCallback<String> callback) {
        UnsubscribeRequest request;
        ErrorBean error;
        String url;
        Response.Listener<String> responseListener;
        Response.ErrorListener errorListener;

        // This default message stays unless UnsubscribeResultCallback replaces it with the
        // server's desc.
        error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";

        url = AppConstants.buildServiceUrl(CMD, "serv/");

        // CMD matches the literal key the listeners pass to guardCall, so recording and checking
        // refer to the same entry.
        repeatCallLimiter.recordCall(CMD);
        responseListener = new UnsubscribeResponseListener(this, refresh, number, callback, error);
        errorListener = new UnsubscribeErrorListener(this, refresh, number, callback, error);
        // Tagged with DAO_NAME so clear() can cancel it. The number is sent as the body via
        // encodeBody.
        request = new UnsubscribeRequest(this, DAO_NAME, Request.Method.POST, url, responseListener, errorListener, number);
        requestQueue.add(request);
    }

    /**
     * 清理资源
     */
    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList().contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
