/*
 * Handles a decoded version-update reply: onSuccess reloads through loadVersionUpdate, and
 * onFailure checks result and desc. Result 000 passes the whole reply to parseVersionUpdate, 010
 * checks the session when forceUpdate is set, and other codes report desc as the message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.VersionUpdateBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class VersionUpdateCallback implements RepeatCallLimiter.RepeatCallback {
    final VersionUpdateListener listener;

    VersionUpdateCallback(VersionUpdateListener listener) {
        this.listener = listener;
    }
    @Override
    public void onSuccess() {
        listener.service.loadVersionUpdate(listener.forceUpdate, listener.cacheKey,
                listener.callback);
    }
    @Override
    public void onFailure(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            if (TextUtils.equals("000", result)) {
                // The whole response text is parsed, not a single field, and a null bean counts as
                // failure.
                VersionUpdateBean bean = listener.service.parseVersionUpdate(response);
                if (bean != null) {
                    listener.callback.onSuccess(bean);
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                if (listener.forceUpdate) {
                    // VersionUpdateRetryCallback reloads with forceUpdate false, so a second 010
                    // ends in onError rather than another session check.
                    new LoginSessionDao().checkSession(new VersionUpdateRetryCallback(this));
                } else {
                    listener.callback.onError(listener.errorBean);
                }
            } else {
                // Only the message is replaced; the error bean's code keeps its earlier value.
                listener.errorBean.message = desc;
                listener.callback.onError(listener.errorBean);
            }
        } catch (JSONException e) {
            listener.callback.onError(listener.errorBean);
        }
    }
}
