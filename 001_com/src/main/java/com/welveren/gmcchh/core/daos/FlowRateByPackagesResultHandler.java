/*
 * Finishes the per-package usage request after repeatCallLimiter has seen the body. onSuccess
 * re-issues the query. onFailure reads the result code, then either caches and parses the data,
 * starts a session check, or reports an error through the shared ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.FlowRateByPackagesBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives repeatCallLimiter's verdict for GMCCAPP_406_001_001_002 and turns the body into a callback
 * result.
 */
class FlowRateByPackagesResultHandler implements RepeatCallLimiter.RepeatCallback{
    final FlowRateByPackagesResponseListener listener;

    FlowRateByPackagesResultHandler(FlowRateByPackagesResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        //重新调用请求查询方法
        listener.dao.queryFlowRateByPackages(listener.refresh, listener.useCache, listener.payload, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject root = new JSONObject(response);
            // result and desc are both read with getString, so a body missing either key, even one
            // with result 000, ends in the JSONException branch and onError.
            String statusCode = root.getString("result");
            String desc = root.getString("desc");
            if (TextUtils.equals("000", statusCode)) {// 返回的请求成功的解析
                // The raw body is cached before parsing, under the per-number key, so a later call
                // with useCache false can deliver it without a request.
                CacheManager.getInstance().saveValue(listener.cacheKey, "command_flow_housekeeper_detail", response);
                FlowRateByPackagesBean flowRateByPackagesBean = listener.dao.parseFlowRateByPackages(response);
                if (flowRateByPackagesBean != null) {
                    listener.callback.onSuccess(flowRateByPackagesBean);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", statusCode)) {// 处理Session过期的回调
                // With refresh false an expired session is reported rather than retried; the retry
                // callback re-queries with refresh false, so a second 010 after re-login ends here
                // instead of looping.
                if (!listener.refresh) {// 如果不是需要强制刷新
                    listener.callback.onError(listener.error);
                } else {
                    new LoginSessionDao().checkSession(new FlowRateByPackagesRetryCallback(this));
                }
            } else {
                // Any other code replaces the default message with the server's desc text before
                // reporting.
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException e) {
            listener.callback.onError(listener.error);
        }
    }
}
