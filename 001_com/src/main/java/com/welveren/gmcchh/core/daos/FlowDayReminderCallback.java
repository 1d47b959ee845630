/*
 * Acts on the repeat-call check for a daily data-reminder query. onSuccess sends the same query
 * again. onFailure parses the response and gives the isOpenDayRemind value to the caller on "000".
 * On "010" it runs a session check if refresh is true, and for any other code it reports desc as
 * the error.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class FlowDayReminderCallback implements RepeatCallLimiter.RepeatCallback {

    final FlowDayReminderResponseListener owner;

    FlowDayReminderCallback(FlowDayReminderResponseListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadDayReminder(owner.refresh, owner.body, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // desc is read even for "000", so a response without it goes to the catch and reports
            // the default message.
            String code = json.getString("result");
            String desc = json.getString("desc");

            if (TextUtils.equals("000", code)) {
                // The response is parsed again here to read the isOpenDayRemind field.
                String isOpenDayRemind = owner.dao.parseIsOpenDayRemind(response);

                // parseIsOpenDayRemind returns null when the key is missing, and isEmpty treats
                // that like an empty string, so onError is called.
                if (!TextUtils.isEmpty(isOpenDayRemind)) {
                    owner.callback.onSuccess(isOpenDayRemind);
                } else {
                    owner.callback.onError(owner.error);
                }
            } else if (TextUtils.equals("010", code)) {
                if (!owner.refresh) {
                    owner.callback.onError(owner.error);
                } else {
                    LoginSessionDao helper = new LoginSessionDao();
                    helper.checkSession(new FlowDayReminderRetryCallback(this));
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
