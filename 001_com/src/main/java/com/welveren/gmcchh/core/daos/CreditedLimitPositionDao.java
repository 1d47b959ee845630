/*
 * Queries the user's credit-limit position by POSTing to its service and parses the JSON reply
 * into a GetCreditedLimitPositionResponseBean. fetchCreditedLimitPosition records the call with
 * the repeat-call limiter and queues a request. Its listeners, through the limiter and
 * CreditedLimitPositionCacheCallback, end in parseCreditedLimitPosition and the caller's callback.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.CreditedLimitPositionBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetCreditedLimitPositionResponseBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONObject;

/**
 * 信用额度信息
 */
public class CreditedLimitPositionDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(CreditedLimitPositionDao.class);

    /**
     * 查询信用额度信息
     *
     * @param canRelogin session过期时是否可以重新登录
     * @param callback   请求执行结果
     */
    public void fetchCreditedLimitPosition(final boolean canRelogin,
                                           final ResultCallback<GetCreditedLimitPositionResponseBean> callback) {
        final ErrorBean error = new ErrorBean();
        // This default failure message stays in the shared ErrorBean unless a failure reply
        // replaces it with the server's desc.
        error.message = "加载失败,请稍候再试!";

        repeatCallLimiter.recordCall("GMCCAPP_430_012_001_001");
        String url = AppConstants.buildServiceUrl("GMCCAPP_430_012_001_001", "serv/");
        // The listeners keep canRelogin, callback and error so a refetch repeats the call, and TAG
        // marks the request for clear().
        CreditedLimitPositionRequest request = new CreditedLimitPositionRequest(this, TAG, Request.Method.POST, url, new CreditedLimitPositionResponseListener(this, canRelogin, callback, error), new CreditedLimitPositionErrorListener(this, canRelogin, callback, error));

        requestQueue.add(request);
    }

    /**
     * 解析信用额度信息Json
     *
     * @param json 响应Json
     * @return 解析结果, 解析失败时为null
     */
    final GetCreditedLimitPositionResponseBean parseCreditedLimitPosition(JSONObject json) {
        // Returns null, never a partial bean, when any required field is missing or has the wrong
        // type.
        GetCreditedLimitPositionResponseBean resp = null;
        try {

            resp = new GetCreditedLimitPositionResponseBean();
            // desc, result and remind are required. getString throws if any of them is absent, and
            // the catch turns that into null.
            resp.desc = json.getString("desc");
            resp.result = json.getString("result");
            resp.remind = json.getString("remind");

            // creditInfo is optional, and without it the bean's creditInfo is not assigned. Inside
            // it only starlevel is required; the other fields fall back to empty text or NaN.
            if (json.has("creditInfo")) {

                JSONObject creditInfoJson = json.getJSONObject("creditInfo");

                CreditedLimitPositionBean creditInfo = new CreditedLimitPositionBean();
                creditInfo.starlevel = creditInfoJson.getInt("starlevel");
                creditInfo.creditprodflag = creditInfoJson.optString("creditprodflag");
                creditInfo.isEPayMode = creditInfoJson.optString("isEPayMode");
                creditInfo.overdraft = creditInfoJson.optDouble("overdraft");
                creditInfo.credit = creditInfoJson.optDouble("credit");
                creditInfo.startdate = creditInfoJson.optString("startdate");
                creditInfo.enddate = creditInfoJson.optString("enddate");
                creditInfo.canusecredit = creditInfoJson.optDouble("canusecredit");
                creditInfo.creditused = creditInfoJson.optDouble("creditused");
                resp.creditInfo = creditInfo;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resp;
    }

    @Override
    public void clear() {
        // Cancels queued requests tagged TAG and removes TAG from the application's keyword list.
        requestQueue.cancelAll(TAG);

        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }

}
