/*
 * Finishes a conversion request: onSuccess resubmits it, and onFailure reads result and desc from
 * the response and reports either a BaseResponseBean or the ErrorBean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.BaseResponseBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class ConversionResultCallback implements RepeatCallLimiter.RepeatCallback {
    final ConversionResponseListener owner;

    ConversionResultCallback(ConversionResponseListener conversionResponseListener) {
        this.owner = conversionResponseListener;
    }

    @Override
    public void onSuccess() {
        this.owner.dao.submitConversion(this.owner.requestBody, this.owner.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // optString yields "" for a missing key, so a reply without result falls to onError
            // with an empty desc as its message.
            String result = json.optString("result");
            String desc = json.optString("desc");
            if (TextUtils.equals("000", result)) {
                BaseResponseBean bean = new BaseResponseBean();
                bean.result=result;
                bean.desc=desc;
                this.owner.callback.onSuccess(bean);
                return;
            }
            this.owner.error.message = desc;
            this.owner.callback.onError(this.owner.error);
        } catch (Exception e) {
            this.owner.callback.onError(this.owner.error);
        }
    }
}
