/*
 * Turns the outcome of a flow-timing query into a result once the repeat-call guard has run. A
 * go-ahead resends the query. Otherwise the reply text is parsed into a FlowTimingEntry or an
 * error for the caller. Every value it reads or reports comes from the
 * ProductManagementResponseListener it wraps: forceRefresh, phone, callback and errorBean. A 010
 * reply may hand over to LoginSessionDao and FlowTimingRetryListener.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.FlowTimingDetailBean;
import com.welveren.gmcchh.core.beans.FlowTimingEntry;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量定时产品回调
 */
class FlowTimingCallback implements RepeatCallLimiter.RepeatCallback {

    /**
     * Source of the query's arguments and of the callback and shared errorBean that every outcome
     * below reports to.
     */
    final ProductManagementResponseListener listener;

    FlowTimingCallback(ProductManagementResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        // The guard allows the call again, so the same query is resent with the original
        // forceRefresh, phone and callback.
        listener.owner.queryManagement(listener.forceRefresh, listener.phone, listener.callback);
    }

    @Override
    public void onFailure(String data) {
        // Text that is not JSON, or a missing result or desc key, throws JSONException and ends in
        // onError with the errorBean as it stands.
        try {
            JSONObject root = new JSONObject(data);
            String code = root.getString("result");
            String msg = root.getString("desc");
            // On 000 the entry takes the code as its name and desc as its value, and its detail
            // comes from the LLKCTiming object. If that object or any key read from it is missing,
            // the catch below reports an error and no success.
            if (TextUtils.equals("000", code)) {
                FlowTimingEntry entry = new FlowTimingEntry();
                entry.value = msg;
                entry.name = code;
                JSONObject LLKCTiming = root.getJSONObject("LLKCTiming");
                FlowTimingDetailBean detail = new FlowTimingDetailBean();
                detail.prodId = LLKCTiming.getString("prodid");
                detail.ordered = LLKCTiming.getString("isOrder");
                detail.commName = LLKCTiming.getString("commName");
                detail.openPeriod = LLKCTiming.getString("timeSection");
                detail.commCode = LLKCTiming.getString("commCode");
                detail.validTime = LLKCTiming.getString("effectTime");
                detail.dateRange = LLKCTiming.getString("effectTime");
                detail.totalDays = LLKCTiming.getString("allDay");
                detail.usedDays = LLKCTiming.getString("usedDay");
                entry.detail = detail;
                listener.callback.onSuccess(entry);
            } else if (TextUtils.equals("010", code)) {
                // When forceRefresh is false, onError fires and no session check runs.
                if (!listener.forceRefresh) {
                    listener.callback.onError(listener.errorBean);
                    return;
                }
                // forceRefresh is true here, so the session is checked, and
                // FlowTimingRetryListener either resends once with forceRefresh false or reports
                // the error.
                LoginSessionDao relogin = new LoginSessionDao();
                relogin.checkSession(new FlowTimingRetryListener(this));
            } else if (TextUtils.equals("011", code)) {
                // Only 011 copies the server code into errorBean; any other failing code keeps the
                // bean's earlier code and replaces only its message.
                listener.errorBean.code = code;
                listener.errorBean.message = msg;
                listener.callback.onError(listener.errorBean);
            } else {
                listener.errorBean.message = msg;
                listener.callback.onError(listener.errorBean);
            }
        } catch (JSONException e) {
            listener.callback.onError(listener.errorBean);
        }
    }
}
