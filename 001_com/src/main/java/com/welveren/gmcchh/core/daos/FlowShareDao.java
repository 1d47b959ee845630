/*
 * Runs three shared-data-plan calls: the group's remaining-usage query, sending a share SMS, and
 * leaving the group. Each method builds its own ErrorBean, URL, listeners and request, and queues
 * it tagged with daoName so clear() can cancel it. The listeners later call back into the matching
 * parse or handle method. Those methods read a result code: 000 is success, and 010 with refresh
 * true starts a LoginSessionDao session check. A 010 without refresh, or any other code, ends in
 * callback.onError. Only the usage query goes through repeatCallLimiter.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.FlowSummary;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 共享流量剩余查询数据访问
 */
public class FlowShareDao extends BaseDao {

    /**
     * 日志TAG
     */
    private static final String logTag = LogUtils.getTagFor(FlowShareDao.class);
    /**
     * Used as the request tag for all three calls and as the keyword-list entry that clear()
     * removes.
     */
    private static final String daoName = "FlowShareDao";

    /**
     * 描述：剩余流量明细查询
     */
    public void queryFlowShare(final boolean refresh, final boolean useCache, final String payload,
                               final ResultCallback<FlowSummary> callback) {
        // Fresh for each call and shared by both listeners, so a code or message set while parsing
        // reaches the callback.
        final ErrorBean error = new ErrorBean();
        String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_002_001", "serv/");
        // Only this call registers with repeatCallLimiter. sendShareSms and quitShareGroup do not call
        // startCall.
        repeatCallLimiter.recordCall("GMCCAPP_311_002_002_001");
        // Both listeners keep refresh, useCache and payload so FlowShareInfoRetryCallback can
        // re-issue this query unchanged.
        Response.Listener<String> responseListener = new FlowShareInfoResponseListener(this, refresh,
                useCache, payload, callback, error);
        FlowShareInfoErrorListener errorListener = new FlowShareInfoErrorListener(this, refresh,
                useCache, payload, callback, error);
        EncodedBodyRequest postRequest = new EncodedBodyRequest(this, daoName,
                Request.Method.POST, url, responseListener, errorListener, payload);

        requestQueue.add(postRequest);
    }

    /**
     * 解析剩余流量明细信息
     */
    final boolean parseFlowShare(final boolean refresh, final boolean useCache,
                                 final String payload, String response, ErrorBean error,
                                 ResultCallback<FlowSummary> callback) {
        // The result goes out through callback, not the return value: every path returns false.
        FlowSummary flow = new FlowSummary();
        try {
            JSONObject root = new JSONObject(response);
            String statusCode = root.getString("result");
            // desc is read with getString, so a body lacking it goes to onError even when result
            // is 000.
            String desc = root.getString("desc");
            if ("000".equals(statusCode)) {// 返回的请求成功的解析
                // Missing numbers default to 0 and a missing main member mobile to an empty
                // string; the JSON keys land in the FlowSummary fields as written here.
                flow.level = root.optInt("memberCount", 0);
                flow.used = root.optDouble("leftamt", 0);
                flow.total = root.optDouble("drawvalue",0);
                flow.note = root.optString("mainMemberMobile", "");
                // Each flag is true only when its field is exactly 0; an absent field defaults to
                // -1 and reads false.
                flow.enabled = root.optInt("isMainMember", -1) == 0;
                flow.flagged = root.optInt("isOrder", -1) == 0;
                flow.active = root.optInt("packageNextMonthState", -1) == 0;
                // For example isOrder 1, or no isOrder at all, makes flagged false, so the
                // callback gets error code no instead of data and members is never read.
                if (!flow.flagged) {//未办理共享套餐时设置一个特殊的错误码

                    error.code = "no";
                    error.message = "未办理共享套餐";
                    callback.onError(error);
                } else {
                    // members is optional; a missing array still reaches onSuccess, just with no
                    // entries added to details.
                    JSONArray jsonArray = root.optJSONArray("members");

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json = jsonArray.getJSONObject(i);
                            FlowSummary.SummaryLimit summaryLimit = new FlowSummary.SummaryLimit();
                            summaryLimit.unit = json.optString("mobileNumber", "");
                            summaryLimit.amountText = json.optString("limit", "");
                            summaryLimit.amount = json.optDouble("usedLimit", 0);
                            // nextMonthState follows the same rule as the top-level flags: only 0
                            // gives true, and absence gives -1 and false.
                            summaryLimit.enabled = (json
                                    .optInt("nextMonthState", -1) == 0) ? true
                                    : false;
                            flow.details.add(summaryLimit);
                        }
                    }

                    callback.onSuccess(flow);
                }
            } else if ("010".equals(statusCode)) {// 处理Session过期的回调
                if (!refresh) {// 如果不是需要强制刷新
                    callback.onError(error);
                } else {
                    LoginSessionDao sessionDAO = new LoginSessionDao();
                    // The ReloadTask is built from useCache, payload, callback and error; refresh
                    // is not passed on.
                    sessionDAO.checkSession(new ReloadTask(this, useCache, payload, callback, error));
                }
            } else {
                // Unlike the SMS and quit handlers, this branch also copies the raw status code
                // into the ErrorBean.
                error.message = desc;
                error.code = statusCode;
                callback.onError(error);
            }
        } catch (JSONException e) {
            callback.onError(error);
        }
        return false;
    }


    /**
     * 描述：发送短信
     */
    public void sendShareSms(final boolean refresh, final boolean useCache, final String payload,
                             final ResultCallback<String> callback) {
        // Plain request with no repeatCallLimiter step. Network errors go straight to callback.onError.
        final ErrorBean error = new ErrorBean();
        // The URL uses a different service code from the usage query; nothing here is recorded, so
        // the response is handled directly.
        String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_002_002", "serv/");
        // The response listener keeps refresh, useCache and payload for handleShareSmsResponse,
        // while the error listener needs only the callback and ErrorBean.
        JsonResponseListener responseListener = new JsonResponseListener(this, refresh,
                useCache, payload, error, callback);
        ErrorCallbackListener errorListener = new ErrorCallbackListener(this, callback, error);
        BytesBodyRequest bytesRequest = new BytesBodyRequest(this, daoName,
                Request.Method.POST, url, responseListener, errorListener,
                payload);
        requestQueue.add(bytesRequest);
    }

    /**
     * 处理发送短信结果响应
     */
    final boolean handleShareSmsResponse(boolean refresh, boolean useCache, final String payload,
                                         String response, ErrorBean error, ResultCallback<String> callback) {
        try {
            JSONObject root = new JSONObject(response);
            // result and desc use optString, so missing keys become empty strings instead of
            // throwing; a body with no result falls into the final branch with an empty message.
            String statusCode = root.optString("result", "");
            String desc = root.optString("desc", "");
            if ("000".equals(statusCode)) {
                // For example, result 000 with no desc delivers the fixed confirmation text to
                // onSuccess.
                if (TextUtils.isEmpty(desc)) {
                    desc = "短信下发成功,等待对方确认。";
                }
                callback.onSuccess(desc);
            } else if ("010".equals(statusCode)) {// 处理Session过期的回调
                if (!refresh) {// 如果不是需要强制刷新
                    callback.onError(error);
                } else {
                    LoginSessionDao sessionDAO = new LoginSessionDao();
                    // The SecondaryReloadTask is built from useCache, payload, callback and error;
                    // refresh is not passed on.
                    sessionDAO.checkSession(new SecondaryReloadTask(this, useCache,payload, callback, error));
                }
            } else {
                error.message = desc;
                callback.onError(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(error);
        }
        // As with the other handlers, the outcome is delivered only through the callback and false
        // is always returned.
        return false;
    }


    /**
     * 描述：退出共享套餐群组
     */
    public void quitShareGroup(final boolean refresh, final boolean useCache,
                               final String payload, final ResultCallback<String> callback) {
        // Plain request with no repeatCallLimiter step. Network errors are reported through
        // FlowShareErrorListener.
        final ErrorBean error = new ErrorBean();
        String url = AppConstants.buildServiceUrl("GMCCAPP_311_002_002_003", "serv/");
        // The response listener gets the same arguments as in sendShareSms; FlowShareQuitRequest
        // produces its body with encodeBody from the payload.
        SecondaryResponseListener2 responseListener = new SecondaryResponseListener2(this, refresh, useCache, payload, error, callback);
        Response.ErrorListener errorListener = new FlowShareErrorListener(this, callback, error);
        FlowShareQuitRequest postRequest = new FlowShareQuitRequest(this, daoName,
                Request.Method.POST, url, responseListener, errorListener, payload);
        requestQueue.add(postRequest);
    }

    /**
     * 处理退出共享套餐结果响应
     */
    final boolean handleQuitShareResponse(boolean refresh, boolean useCache, final String payload, String response,
                                          ErrorBean error, ResultCallback<String> callback) {
        try {
            JSONObject root = new JSONObject(response);
            // Same optString reading as the SMS handler: missing keys give empty strings, not a
            // JSONException.
            String statusCode = root.optString("result", "");
            String desc = root.optString("desc", "");
            if ("000".equals(statusCode)) {
                // For example, result 000 with no desc delivers the fixed text saying the group
                // exit takes effect next month.
                if (TextUtils.isEmpty(desc)) {
                    desc = "已退出共享流量群组,下月1日生效。";
                }
                callback.onSuccess(desc);
            } else if ("010".equals(statusCode)) {// 处理Session过期的回调
                if (!refresh) {// 如果不是需要强制刷新
                    callback.onError(error);
                } else {
                    LoginSessionDao sessionDAO = new LoginSessionDao();
                    // ShareSmsRetryCallback is built from useCache, payload, callback and error;
                    // its onFail reports that same ErrorBean.
                    sessionDAO.checkSession(new ShareSmsRetryCallback(this, useCache, payload, callback, error));
                }
            } else {
                error.message = desc;
                callback.onError(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(error);
        }
        return false;
    }

    /**
     * Cancels every queued request tagged daoName, covering all three calls, then removes daoName
     * from the application keyword list if present.
     */
    @Override
    public void clear() {
        // 取消正在加载的内容
        requestQueue.cancelAll(daoName);
        // 更新Application中Keyword的状态
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList()
                    .remove(daoName);
        }
    }
}
