/*
 * Turns the discount reply into a callback result, or resends when the limiter calls onSuccess.
 * The result code decides between parsing the bean, a one-time session check, or reporting the
 * server's desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveDiscountResultHandler implements RepeatCallLimiter.RepeatCallback {
    final ReceiveDiscountResponseListener parent;

    ReceiveDiscountResultHandler(ReceiveDiscountResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String result = json.getString("result");
            String desc = json.getString("desc");
            // The code is copied before branching, so every error reported below carries the
            // server's result code.
            parent.errorBean.code = result;
            if (TextUtils.equals("000", result)) {
                // The full reply text is parsed again to fill the bean.
                ReceiveDiscountInfoBean infoBean = parent.owner.parseReceiveDiscountInfo(response);
                // Because the parser builds the bean before parsing, this else branch runs only if
                // that early construction fails.
                if (infoBean != null) {
                    parent.receiveDiscountCallback.onSuccess(infoBean);
                } else {
                    parent.receiveDiscountCallback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                if (!parent.allowRetry) {
                    parent.receiveDiscountCallback.onError(parent.errorBean);
                } else {
                    // The session retry resends with allowRetry false, so a second "010" reply
                    // goes to onError.
                    new LoginSessionDao().checkSession(new ReceiveDiscountRetryCallback(this));
                }
            } else {
                // For example, result "500" with desc "busy" reports an error whose message is
                // "busy" and whose code is "500".
                parent.errorBean.message = desc;
                parent.receiveDiscountCallback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            // A non-JSON reply, or one missing result or desc, keeps the default message.
            parent.receiveDiscountCallback.onError(parent.errorBean);
        }
    }

    @Override
    public void onSuccess() {
        parent.owner.requestReceiveDiscountInfo(parent.allowRetry, parent.body, parent.receiveDiscountCallback);
    }
}
