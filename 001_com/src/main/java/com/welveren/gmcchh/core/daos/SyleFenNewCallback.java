package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.SyleFenNewBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class SyleFenNewCallback implements RepeatCallLimiter.RepeatCallback {
    final SyleFenWhereResponseListener request;

    SyleFenNewCallback(SyleFenWhereResponseListener request) {
        this.request = request;
    }

    @Override
    public void onSuccess() {
        request.dao.loadWhere(request.isRefresh, request.isLocal, request.number, request.city, request.brand, request.callback);
    }

    @Override
    public void onFailure(String data) {
        try {
            JSONObject object = new JSONObject(data);
            String resultCode = object.getString("result");
            String desc = object.getString("desc");
            if (TextUtils.equals("000", resultCode)) {
                SyleFenNewBean result = request.dao.parseWhere(data);
                if (result != null) {
                    request.callback.onSuccess(result);
                    if (!request.isRefresh)
                        CacheManager.getInstance().saveValue(request.brand, "service_hall_where", data);
                } else {
                    request.errorBean.message = desc;
                    request.callback.onError(request.errorBean);
                }
            } else if (TextUtils.equals("010", resultCode)) {
                // session expired: refresh it and retry when allowed
                if (!request.isLocal) {
                    request.callback.onError(request.errorBean);
                    return;
                }
                new LoginSessionDao().checkSession(new SyleFenNewRetryCallback(this));
            } else {
                request.errorBean.message = desc;
                request.errorBean.code = resultCode;
                request.callback.onError(request.errorBean);
            }
        } catch (Exception e) {
            request.callback.onError(request.errorBean);
        }
    }
}
