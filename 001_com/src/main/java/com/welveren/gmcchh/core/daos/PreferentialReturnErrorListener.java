package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.RepeatCallLimiter;
import app.net.ResultCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * GMCCAPP_410_001_001_001 的网络错误：限次重发，仍失败则回调错误
 */
class PreferentialReturnErrorListener implements Response.ErrorListener, RepeatCallLimiter.RepeatCallback {
    final PreferentialReturnDao owner;
    final boolean showAll;
    final boolean allowRelogin;
    final String phone;
    final ResultCallback callback;
    final ErrorBean errorBean;

    PreferentialReturnErrorListener(PreferentialReturnDao owner, boolean showAll, boolean allowRelogin, String phone, ResultCallback callback,
            ErrorBean errorBean) {
        this.owner = owner;
        this.showAll = showAll;
        this.allowRelogin = allowRelogin;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_001_001_001", "", this);
    }

    @Override
    public void onSuccess() {
        owner.loadPreferentialReturns(showAll, allowRelogin, phone, callback);
    }

    @Override
    public void onFailure(String response) {
        callback.onError(errorBean);
    }
}
