/*
 * Acts on the repeat-call check for turning the daily reminder on or off. onSuccess sends again
 * with the saved action, so the DAO picks the same function id. onFailure sends "000" with a
 * non-empty desc to onSuccess and "010" to a session check when refresh is true. Any other code
 * goes to onError with desc as the message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class FlowDayReminderOpenOrCloseCallback implements RepeatCallLimiter.RepeatCallback {

    final FlowDayReminderOpenOrCloseResponseListener owner;

    FlowDayReminderOpenOrCloseCallback(FlowDayReminderOpenOrCloseResponseListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.requestOpenOrClose(owner.action, owner.refresh, owner.body, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String code = json.getString("result");
            // A missing "result" or "desc" key throws here and reaches the catch, which reports
            // the default message.
            String desc = json.getString("desc");

            if (TextUtils.equals("000", code)) {
                // An empty desc on "000" is reported as an error with the default message.
                if (!TextUtils.isEmpty(desc)) {
                    owner.callback
                            .onSuccess(desc);
                } else {
                    owner.callback.onError(owner.error);
                }
            } else if (TextUtils.equals("010", code)) {
                if (!owner.refresh) {
                    owner.callback.onError(owner.error);
                } else {
                    LoginSessionDao helper = new LoginSessionDao();
                    // The retry callback passes refresh false, so each chain makes at most one
                    // session check.
                    helper.checkSession(new FlowDayReminderOpenOrCloseRetryCallback(this));
                }
            } else {
                owner.error.message = desc;
                owner.callback.onError(owner.error);
            }
        } catch (JSONException e) {
            owner.callback.onError(owner.error);
        }
    }

}
