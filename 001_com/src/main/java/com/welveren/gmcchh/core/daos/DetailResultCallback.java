/*
 * Interprets a detail reply by its result code, or reissues the load when the limiter calls
 * onSuccess. Result "000" is parsed into a bean, and "010" triggers a session check when refresh
 * is set. "011" reports an error that carries the server's marked word, and any other code reports
 * desc together with the code.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.BusinessManagementDetailBean;
import com.welveren.gmcchh.core.beans.BusinessMarkedWordBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class DetailResultCallback implements RepeatCallLimiter.RepeatCallback {
    final DetailResponseListener listener;

    DetailResultCallback(DetailResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.dao.loadDetail(listener.refresh, listener.keyword, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jo = new JSONObject(response);
            String result = jo.getString("result");
            String desc = jo.getString("desc");
            // optString is used so that a reply without markedWord does not throw; the value is
            // used only for "011".
            String markedWord = jo.optString("markedWord");
            BusinessMarkedWordBean markedBean = new BusinessMarkedWordBean();
            if (TextUtils.equals("000", result)) {
                BusinessManagementDetailBean bean = listener.dao.parseDetail(response);
                if (bean != null) {
                    listener.callback.onSuccess(bean);
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                // DetailRetryCallback reloads with refresh false, so a second "010" after the
                // retry is reported as an error.
                if (listener.refresh) {
                    new LoginSessionDao().checkSession(new DetailRetryCallback(this));
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("011", result)) {
                markedBean.setMarkedWord(markedWord);
                ArrayList bizBeanList = new ArrayList();
                bizBeanList.add(markedBean);
                // specialData gets a one-element list holding the marked word, and the ErrorBean
                // also takes code "011" and the server's desc.
                listener.errorBean.specialData = bizBeanList;
                listener.errorBean.code = result;
                listener.errorBean.message = desc;
                listener.callback.onError(listener.errorBean);
            } else {
                listener.errorBean.message = desc;
                listener.errorBean.code = result;
                listener.callback.onError(listener.errorBean);
            }
        } catch (JSONException e) {
            // A missing result or desc, or text that is not JSON, reports the ErrorBean without
            // changing it.
            listener.callback.onError(listener.errorBean);
        }
    }
}
