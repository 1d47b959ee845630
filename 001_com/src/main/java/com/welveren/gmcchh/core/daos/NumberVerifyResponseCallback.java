/*
 * Reads a decoded verification reply after the repeat-call limiter. onSuccess repeats the request,
 * and onFailure maps the result. A "000" reply with a parsable bean succeeds. A "000" reply
 * without isGDMobile reports a verify-failed message, and every other result reports a fixed
 * message instead of the server's desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.NumberVerifyBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class NumberVerifyResponseCallback implements RepeatCallLimiter.RepeatCallback {

    final NumberVerifySuccessListener listener;

    NumberVerifyResponseCallback(NumberVerifySuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.verifyNumber(listener.number, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String result = object.getString("result");
            // Both result and desc must exist; a missing one throws, and the generic message is
            // reported.
            String desc = object.getString("desc");

            if (TextUtils.equals("000", result)) {
                NumberVerifyBean bean = listener.owner.parseVerifyResult(response);
                if (bean != null) {
                    listener.callback.onSuccess(bean);
                } else {
                    // Overwrites the message in the ErrorBean shared with the error listener.
                    listener.error.message = "校验失败";
                    listener.callback.onError(listener.error);
                }
            } else {
                listener.error.message = "请转移至正常使用的广东移动号码";
                listener.callback.onError(listener.error);
            }
        } catch (Exception e) {
            listener.callback.onError(listener.error);
        }
    }
}
