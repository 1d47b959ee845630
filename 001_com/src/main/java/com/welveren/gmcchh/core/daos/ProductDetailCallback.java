/*
 * Interprets the reply to an unsubscribe call after the repeat limiter. onSuccess calls
 * unsubscribe again with the owner's stored arguments, and onFailure parses result and desc. For
 * 000 the desc text is the success value, 010 leads to a session check only when allowLoginRetry
 * is set, and other codes report desc as the error message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ProductDetailCallback implements RepeatCallLimiter.RepeatCallback {
    final ThirdPartyResponseListener owner;

    ProductDetailCallback(ThirdPartyResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.unsubscribe(owner.allowLoginRetry, owner.params, owner.callback);
    }
    @Override
    public void onFailure(String response)  {
        try {
            JSONObject jobj = new JSONObject(response);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            if(TextUtils.equals("000", result)){
                // A 000 reply with an empty desc has nothing to deliver, so it is reported as an
                // error.
                if (!TextUtils.isEmpty(desc)) {
                    owner.callback.onSuccess(desc);
                } else {
                    owner.callback.onError(owner.error);
                }
            }else if(TextUtils.equals("010", result)){
                if (owner.allowLoginRetry) {
                    new LoginSessionDao().checkSession(new MigrationReloginListener(this));
                } else {
                    owner.callback.onError(owner.error);
                }
            }else{
                owner.error.message = desc;
                owner.callback.onError(owner.error);
            }
        } catch (JSONException e) {
            owner.callback.onError(owner.error);
        }
    }
}
