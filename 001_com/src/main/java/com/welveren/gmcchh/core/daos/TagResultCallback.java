/*
 * Handles the limiter's answer for a business-type response. onSuccess runs loadBusinessTypes
 * again with the listener's arguments, while onFailure takes the text as the final response and
 * acts on its result code.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class TagResultCallback implements RepeatCallLimiter.RepeatCallback {
    final TagResponseListener parent;

    TagResultCallback(TagResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        this.parent.owner.loadBusinessTypes(parent.forceNetwork, parent.allowRelogin, parent.cacheKey, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            String result = jsonObject.getString("result");
            String desc = jsonObject.getString("desc");
            // For "000", the list from parseBusinessTypes is delivered first, then the raw
            // response is cached under "command_business_all_tag"; a null list reports errorBean
            // and skips the cache.
            if (TextUtils.equals("000", result)) {
                List list = this.parent.owner.parseBusinessTypes(response);
                if (list != null) {
                    this.parent.callback.onSuccess(list);
                    CacheManager.getInstance().saveValue(parent.cacheKey, "command_business_all_tag", response);
                } else {
                    this.parent.callback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                // An error is reported when allowRelogin is false; otherwise the session check runs
                // and the load is retried.
                if (!this.parent.allowRelogin) {
                    this.parent.callback.onError(parent.errorBean);
                } else {
                    new LoginSessionDao().checkSession(new LoginRetryCallback(this));
                }
            } else {
                // Other codes set the server's desc as the errorBean message before reporting.
                this.parent.errorBean.message = desc;
                this.parent.callback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            // Non-JSON text, or a missing result or desc, reports errorBean as it stands.
            this.parent.callback.onError(parent.errorBean);
        }
    }
}
