/*
 * Handles the limiter's decision for a city-list reply on behalf of one
 * SyleFenCityResponseListener2, reading the load's arguments and shared ErrorBean from it.
 * onSuccess repeats the load with the same arguments. onFailure parses the reply to deliver and
 * cache data, renew the session, or report an error.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenCityBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenCityCallback implements RepeatCallLimiter.RepeatCallback  {
    final SyleFenCityResponseListener2 outer;

    SyleFenCityCallback(SyleFenCityResponseListener2 outer) {
        this.outer = outer;
    }

    @Override
    public void onSuccess() {
        outer.dao.loadCities(outer.isRefresh, outer.cityId, outer.isLocal, outer.areaId, outer.callback);
    }

    @Override
    public void onFailure(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String resultCode = object.getString("result");
            String desc = object.getString("desc");
            // Good data is cached under the fourth load argument, the same key loadCities reads
            // from when isLocal is false.
            if (TextUtils.equals("000", resultCode)) {
                SyleFenCityBean result = outer.dao.parseCities(data);
                if (result != null) {
                    outer.callback.onSuccess(result);
                    CacheManager.getInstance().saveValue(outer.areaId, "service_hall_information", data);
                } else {
                    outer.errorBean.message = desc;
                    outer.callback.onError(outer.errorBean);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // session expired: refresh it and retry when allowed
                if (!outer.isRefresh) {
                    // Without isRefresh the expired-session reply is reported at once and no
                    // renewal starts.
                    outer.callback.onError(outer.errorBean);
                    return;
                }
                new LoginSessionDao().checkSession(new SyleFenCityRetryCallback2(this));
            } else {
                outer.errorBean.message = desc;
                outer.errorBean.code = resultCode;
                outer.callback.onError(outer.errorBean);
            }
        } catch (Exception e) {
            // Also catches a missing result or desc field and any exception thrown by the caller's
            // onSuccess, which is then followed by onError.
            outer.callback.onError(outer.errorBean);
        }
    }
}
