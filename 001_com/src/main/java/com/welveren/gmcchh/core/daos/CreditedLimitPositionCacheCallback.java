/*
 * Completes a credit-limit-position response after the repeat-call limiter has ruled. onSuccess
 * refetches, while onFailure parses the reply text and routes it to the caller by its result code.
 * An expired session (010) starts a session check that can retry with relogin off.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.GetCreditedLimitPositionResponseBean;
import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONObject;

class CreditedLimitPositionCacheCallback implements RepeatCallback {
    final CreditedLimitPositionResponseListener parent;

    CreditedLimitPositionCacheCallback(CreditedLimitPositionResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.fetchCreditedLimitPosition(parent.canRelogin, parent.callback);
    }

    @Override
    public void onFailure(String resp) {
        try {
            JSONObject json = new JSONObject(resp);
            // Parsing runs before the code check. So a 000 reply missing desc, result, remind or
            // starlevel yields a null bean and is reported as an error carrying desc.
            GetCreditedLimitPositionResponseBean responseBean = parent.dao.parseCreditedLimitPosition(json);
            String result = json.optString("result");
            String desc = json.optString("desc");
            if (TextUtils.equals("000", result)) {
                // 成功
                if (responseBean != null) {
                    parent.callback.onSuccess(responseBean);
                } else {
                    parent.error.message = desc;
                    parent.callback.onError(parent.error);
                }
            } else if (TextUtils.equals("010", result)) {
                // 会话过期
                if (!parent.canRelogin) {
                    parent.callback.onError(parent.error);
                    return;
                }
                LoginSessionDao helper = new LoginSessionDao();
                helper.checkSession(new CreditedLimitPositionRetryCallback(this));
            } else {
                // 失败
                parent.error.message = desc;
                parent.callback.onError(parent.error);
            }
        } catch (Exception e) {
            // Malformed JSON reports the ErrorBean, which carries the DAO's default load-failure
            // message.
            parent.callback.onError(parent.error);
        }
    }
}
