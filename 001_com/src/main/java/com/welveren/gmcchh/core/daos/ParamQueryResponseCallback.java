/*
 * Handles a transfer response once the limiter has judged it. onSuccess resends the transfer.
 * onFailure reads result and desc from the message, passes them to the caller's callback, and
 * shows desc as a long toast for every non-000 result.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;
import com.welveren.mobile.util.ToastUtils;

import org.json.JSONObject;

class ParamQueryResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final ParamQuerySuccessListener parent;

    ParamQueryResponseCallback(ParamQuerySuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.queryParamInfo(parent.param, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        try {
            String result, desc;
            JSONObject resultJSON = null;
            // Text that is not JSON, or a missing result or desc key, throws here and is caught
            // below, which reports the default error message.
            resultJSON = new JSONObject(message);
            result = resultJSON.getString("result");
            desc = resultJSON.getString("desc");

            // 转移成功
            if (TextUtils.equals("000", result)) {
                // On 000 the callback receives desc itself, not a parsed bean.
                parent.callback.onSuccess(desc);
            } else if (TextUtils.equals("001", result)) {
                ToastUtils.showLongToast(desc);
                parent.callback.onError(parent.errorBean);
            } else if (TextUtils.equals("111", result)) {
                ToastUtils.showLongToast(desc);
                parent.callback.onError(parent.errorBean);
            } else {
                ToastUtils.showLongToast(desc);
                // Only unrecognized codes copy desc into the error bean, so 001 and 111 keep the
                // default message.
                parent.errorBean.message = desc;
                parent.callback.onError(parent.errorBean);
            }
        } catch (Exception e) {
            parent.callback.onError(parent.errorBean);
        }
    }
}
