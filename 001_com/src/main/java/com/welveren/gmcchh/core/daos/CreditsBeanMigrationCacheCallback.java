/*
 * Completes a total-points response once the repeat-call limiter has ruled. onSuccess refetches,
 * while onFailure reads the reply's result code and reports the points text, an expired session or
 * a failure to the caller.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter.RepeatCallback;

import org.json.JSONException;
import org.json.JSONObject;

class CreditsBeanMigrationCacheCallback implements RepeatCallback {
    final CreditsBeanMigrationResponseListener parent;

    CreditsBeanMigrationCacheCallback(CreditsBeanMigrationResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.fetchCreditsBeanMigration(parent.canRelogin, parent.phoneNumber, parent.callback);
    }

    @Override
    public void onFailure(String resp) {
        try {
            JSONObject jsonObject = new JSONObject(resp);
            // Both result and desc are required; a reply missing either goes to the catch and
            // reports the default error.
            final String result = jsonObject.getString("result");
            final String desc = jsonObject.getString("desc");
            if (TextUtils.equals("000", result)) {
                //成功
                String totalPoint = parent.dao.parseTotalPoint(resp);
                if (!TextUtils.isEmpty(totalPoint)) {
                    parent.callback.onSuccess(totalPoint);
                } else {
                    parent.callback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                //会话过期
                if (!parent.canRelogin) {
                    parent.callback.onError(parent.errorBean);
                    return;
                }
                LoginSessionDao helper = new LoginSessionDao();
                // With relogin allowed, the session check's retry refetches with relogin off.
                helper.checkSession(new CreditsBeanMigrationRetryCallback(this));
            } else {
                //失败
                parent.errorBean.message = desc;
                parent.callback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            parent.callback.onError(parent.errorBean);
        }
    }
}
