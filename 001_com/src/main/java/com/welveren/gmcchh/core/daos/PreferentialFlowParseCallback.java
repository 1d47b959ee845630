/*
 * Limiter callback that handles a flow reply. onSuccess issues the load again with the same
 * arguments, and onFailure treats its string as the reply JSON and acts on the result code.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.PreferentialFlowBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析回调
 */
class PreferentialFlowParseCallback implements RepeatCallLimiter.RepeatCallback {

    final PreferentialFlowResponseListener parent;

    PreferentialFlowParseCallback(PreferentialFlowResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.owner.loadPreferentialFlows(parent.flush, parent.isBusiness, parent.allowRetry, parent.phone, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        // Both result and desc are required. If either is missing, or the text is not JSON, the
        // empty catch falls through to onError with the message already in errorBean. Example:
        // {"result":"500","desc":"busy"} sets the message to busy and reports it, while
        // {"result":"000"} without desc is reported as an error.
        try {
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            String desc = json.getString("desc");
            if (TextUtils.equals("000", result)) { // 成功
                List<PreferentialFlowBean> bean = parent.owner.parsePreferentialFlows(parent.isBusiness, response);
                if (bean != null) {
                    parent.callback.onSuccess(bean);
                    // The reply is cached only after a successful parse, so a later non-flush load
                    // reads text that has parsed once.
                    CacheManager.getInstance().saveValue(parent.phone, "command_preferential_flow", response);
                } else {
                    parent.callback.onError(parent.errorBean);
                }
                return;
            } else if (TextUtils.equals("010", result)) {// 需要登录
                if (!parent.allowRetry) {
                    parent.callback.onError(parent.errorBean);
                } else {
                    // The retry callback reloads with allowRetry false, so a second login-required
                    // reply ends in onError instead of another session check.
                    LoginSessionDao relogin = new LoginSessionDao();
                    relogin.checkSession(new PreferentialFlowRetryCallback(this));
                }
                return;
            } else {
                parent.errorBean.message = desc;
            }
        } catch (JSONException e) {
        }
        parent.callback.onError(parent.errorBean);
    }
}
