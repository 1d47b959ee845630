/*
 * Interprets a sub-list reply by its result code, or reissues the load when the limiter calls
 * onSuccess. "000" returns the parsed list and caches the reply, "010" triggers a session check
 * only if retryable is set, and other codes report desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SubResultCallback implements RepeatCallLimiter.RepeatCallback {
    final SubResponseListener listener;

    SubResultCallback(SubResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadSubBusiness(listener.refresh, listener.retryable, listener.keyword, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            String result = jo.getString("result");
            String desc = jo.getString("desc");
            if (TextUtils.equals("000", result)) {
                List<BusinessManagementSubTypeBean> beanList = listener.dao.parseSubList(response);
                if (beanList != null) {
                    listener.callback.onSuccess(beanList);
                    // The raw response is cached, not the list, under (keyword,
                    // "commane_sub_business"), the same pair that loadSubBusiness reads. This runs
                    // after the callback returns.
                    CacheManager.getInstance().saveValue(listener.keyword, "commane_sub_business", response);
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                // retryable, rather than refresh, gates the retry. SubRetryCallback clears it, so
                // a second "010" is reported as an error.
                if (listener.retryable) {
                    new LoginSessionDao().checkSession(new SubRetryCallback(this));
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else {
                // Only the message is replaced; the ErrorBean's code is left as it was.
                listener.errorBean.message = desc;
                listener.callback.onError(listener.errorBean);
            }
        } catch (JSONException e) {
            listener.callback.onError(listener.errorBean);
        }
    }
}
