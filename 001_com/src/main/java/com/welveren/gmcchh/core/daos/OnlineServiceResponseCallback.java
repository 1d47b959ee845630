/*
 * Handles a decoded online-customer reply after the repeat limiter: onSuccess reloads, and
 * onFailure reads result and desc from JSON. Result 000 builds an OnlineCustomerBean from url,
 * title and icon. Result 010 starts a session check only when forceUpdate is set, and any other
 * result is reported with the server's code and desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.newui.query.onlineservice.data.entity.OnlineCustomerBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class OnlineServiceResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final OnlineServiceResponseListener owner;

    OnlineServiceResponseCallback(OnlineServiceResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadOnlineCustomer(owner.forceUpdate, owner.cacheKey, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jobj = new JSONObject(response);
            // getString throws when result or desc is absent, which lands in the catch and reports
            // the default error.
            String result = jobj.getString("result");
            String desc = jobj.getString("desc");
            if (TextUtils.equals("000", result)) {
                OnlineCustomerBean bean = new OnlineCustomerBean();
                final String url = jobj.getString("url");
                if (url != null) {
                    bean.setUrl(url);
                    // optString gives an empty string for a missing title or icon, so only url is
                    // required.
                    bean.setName(jobj.optString("title"));
                    bean.setImagerUrl(jobj.optString("icon"));
                    owner.callback.onSuccess(bean);
                }
            } else if (TextUtils.equals("010", result)) {
                if (owner.forceUpdate) {
                    // The retry callback reloads with forceUpdate false, so a second 010 reply
                    // reports an error instead of checking the session again.
                    new LoginSessionDao().checkSession(new OnlineServiceRetryCallback(this));
                } else {
                    owner.callback.onError(owner.errorBean);
                }
            } else {
                owner.errorBean.code = result;
                owner.errorBean.message = desc;
                owner.callback.onError(owner.errorBean);
            }
        } catch (JSONException e) {
            owner.callback.onError(owner.errorBean);
        }
    }
}
