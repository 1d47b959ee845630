/*
 * Interprets a search reply by its result code, or reissues the search when the limiter calls
 * onSuccess. "000" yields the parsed list, "010" leads to a session check if refresh is set, and
 * any other code reports desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.BusinessManagementSubTypeBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class SearchResultCallback implements RepeatCallLimiter.RepeatCallback {
    final SearchResponseListener listener;

    SearchResultCallback(SearchResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadSearch(listener.refresh, listener.keyword, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            String result = jo.getString("result");
            String desc = jo.getString("desc");
            if (TextUtils.equals("000", result)) {
                List<BusinessManagementSubTypeBean> beanList = listener.dao.parseSearchList(response);
                if (beanList != null) {
                    listener.callback.onSuccess(beanList);
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                // SearchRetryCallback reloads with refresh false, so a second "010" is reported as
                // an error.
                if (listener.refresh) {
                    new LoginSessionDao().checkSession(new SearchRetryCallback(this));
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else {
                // Only the message is replaced here; the ErrorBean's code is not set.
                listener.errorBean.message = desc;
                listener.callback.onError(listener.errorBean);
            }
        } catch (JSONException e) {
            // A missing result or desc, or unparsable text, reports the ErrorBean unchanged.
            listener.callback.onError(listener.errorBean);
        }
    }
}
