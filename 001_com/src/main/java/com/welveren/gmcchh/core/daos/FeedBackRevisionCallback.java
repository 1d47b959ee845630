/*
 * Acts on the repeat-call check for a feedback-reply request, using the arguments saved in the
 * response listener. onSuccess sends the same request again. onFailure reads the JSON response and
 * routes its result code to the caller's callback, or to a session check for code "010".
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackRevisionCallback implements RepeatCallLimiter.RepeatCallback {

    final FeedBackRevisionResponseListener owner;

    FeedBackRevisionCallback(FeedBackRevisionResponseListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadRevision(owner.refresh, owner.body, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            // Both "result" and "desc" must be present. A missing key or text that is not JSON
            // goes to the catch, which reports the default message.
            JSONObject json = new JSONObject(response);
            String code = json.getString("result");
            String desc = json.getString("desc");

            // On "000" the desc text itself is the success value handed to the caller.
            if (TextUtils.equals("000", code)) {
                owner.callback
                        .onSuccess(desc);
            } else if (TextUtils.equals("111", code)) {
                owner.error.message = desc;
                owner.callback.onError(owner.error);
            } else if (TextUtils.equals("010", code)) {
                // With refresh false the caller gets onError and no session check runs.
                if (!owner.refresh) {
                    owner.callback.onError(owner.error);
                    return;
                }
                LoginSessionDao helper = new LoginSessionDao();
                // The retry callback sends again with refresh false, so a second "010" goes to
                // onError instead of another session check.
                helper.checkSession(new FeedBackRevisionRetryCallback(this));
            } else {
                owner.error.message = desc;
                owner.callback.onError(owner.error);
            }
        } catch (JSONException e) {
            owner.callback.onError(owner.error);
        }
    }

}
