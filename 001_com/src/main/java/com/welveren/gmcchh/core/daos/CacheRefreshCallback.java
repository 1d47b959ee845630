/*
 * Limiter callback for a received DoubleShortInquiryDao response. onSuccess resubmits the same
 * request. onFailure reads the response's result code and sends it on to the caller's success or
 * error, or to a login-session check.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class CacheRefreshCallback implements RepeatCallLimiter.RepeatCallback {
    final CacheResponseListener owner;

    CacheRefreshCallback(CacheResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.submitChange(owner.type, owner.forceRefresh, owner.requestParam, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            // A body that is not a JSON object, or that lacks result or desc, throws JSONException
            // and ends in the catch with errorBean.
            final JSONObject json = new JSONObject(response);
            final String result = json.getString("result");
            final String desc = json.getString("desc");

            if (TextUtils.equals("000", result)) {
                // Code "000" hands the desc text to onSuccess, not a parsed bean.
                owner.callback.onSuccess(desc);
            } else if (TextUtils.equals("010", result)) {
                // With forceRefresh false the caller gets errorBean and no session check runs.
                if (!owner.forceRefresh) {
                    owner.callback.onError(owner.errorBean);
                    return;
                }

                new LoginSessionDao().checkSession(new SessionRetryCallback(this));
            } else {
                // Any other code puts the server's desc into errorBean.message before reporting
                // it.
                owner.errorBean.message = desc;
                owner.callback.onError(owner.errorBean);
            }
        } catch (JSONException e) {
            owner.callback.onError(owner.errorBean);
        }
    }
}
