/*
 * Limiter callback for a received flow-detail response. onSuccess repeats loadFlowDetail with the
 * original arguments. onFailure reads the result code and then caches and delivers the details,
 * starts a session check, or reports errorBean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.FlowDetailByFlowBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class FlowDetailCacheCallback implements RepeatCallLimiter.RepeatCallback {
    final FlowDetailResponseListener owner;

    FlowDetailCacheCallback(FlowDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.owner.loadFlowDetail(owner.force, owner.useCache, owner.requestParam, owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            final String result = json.getString("result");
            final String desc = json.getString("desc");

            if (TextUtils.equals("000", result)) {
                // The response is stored before parsing, under the per-user key and in the table
                // that loadFlowDetail reads, so a later call with useCache false can serve it.
                CacheManager.getInstance().saveValue(owner.cacheKey, "command_flow_housekeeper_detail_by_flow", response);
                FlowDetailByFlowBean flowDetailByFlowBean = owner.owner.parseFlowDetail(response);

                if (flowDetailByFlowBean != null) {
                    owner.callback.onSuccess(flowDetailByFlowBean);
                } else {
                    owner.callback.onError(owner.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {

                // Without force, "010" is reported at once. With force, a session check runs, and
                // FlowDetailSessionRetryCallback retries with force false so it cannot loop.
                if (!owner.force) {
                    owner.callback.onError(owner.errorBean);
                } else {
                    new LoginSessionDao().checkSession(new FlowDetailSessionRetryCallback(this));
                }
            } else {
                // Other codes surface the server's desc as the error message.
                owner.errorBean.message = desc;
                owner.callback.onError(owner.errorBean);
            }
        } catch (JSONException e) {
            // A non-object body, or a missing result or desc, lands here.
            owner.callback.onError(owner.errorBean);
        }
    }
}
