/*
 * Sends the POST that asks whether a phone number holds an ordering relation, and pulls the
 * "isOrder" field out of the reply. requestOrdering records the call with repeatCallLimiter under
 * CMD. It hands the number, refresh flag, callback and one ErrorBean to an
 * OrderingResponseListener and an OrderingErrorListener, which either reissue the same call or
 * report to the callback. clear cancels queued requests tagged DAO_NAME and removes that name from
 * the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessOrderingRelationsDao
    extends BaseDao
{

    private static final String TAG = LogUtils.getTagFor(BusinessOrderingRelationsDao.class);
    public static final String DAO_NAME = "BusinessOrderingRelationsDao";
    private static final String CMD = "GMCCAPP_403_002_001_003";

    /**
     * 查询业务订购关系
     */
    public void requestOrdering(boolean refresh, String number, ResultCallback<String> callback) {
        OrderingRequest request;
        ErrorBean error;
        String url;
        Response.Listener<String> responseListener;
        Response.ErrorListener errorListener;

        // Both listeners share this one ErrorBean, so OrderingResultCallback may replace this
        // default message with the server's desc before passing it on.
        error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";

        url = AppConstants.buildServiceUrl(CMD, "serv/");

        // CMD equals the literal key the listeners later pass to guardCall, so the recorded call
        // and the later check use the same entry.
        repeatCallLimiter.recordCall(CMD);
        responseListener = new OrderingResponseListener(this, refresh, number, callback,
                error);
        errorListener = new OrderingErrorListener(this, refresh, number, callback, error);
        // DAO_NAME is the tag that clear() cancels by. The phone number becomes the request body
        // via encodeBody.
        request = new OrderingRequest(this, DAO_NAME, Request.Method.POST, url, responseListener, errorListener, number);
        requestQueue.add(request);
    }

    /**
     * 解析办理业务返回消息
     */
    final String parseIsOrder(String response) {
        String isOrder;
        isOrder = "";
        try {
            isOrder = (new JSONObject(response)).getString("isOrder");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return isOrder;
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
