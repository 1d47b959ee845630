/*
 * Reads a decoded submission reply once the repeat-call limiter declines to repeat it. onSuccess
 * resubmits unchanged, and onFailure branches on the result code. "000" returns the parsed bean,
 * and "010" may check the session and resubmit once. "111" reports an error that carries the
 * reminder and prize URL in specialData. Any other code reports the server's desc, and bad JSON
 * reports the generic message.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.PreferentialCodeSubmissionBean;
import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoFialBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class PreferentialCodeSubmissionResponseCallback implements RepeatCallLimiter.RepeatCallback {

    final PreferentialCodeSubmissionSuccessListener listener;

    PreferentialCodeSubmissionResponseCallback(PreferentialCodeSubmissionSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        listener.owner.submitPreferentialCode(listener.retry, listener.rawBody, listener.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject submissionObject = new JSONObject(response);
            String result = submissionObject.getString("result");
            // result and desc are both required; if either is missing, the catch reports the
            // generic message.
            String desc = submissionObject.getString("desc");
            if (TextUtils.equals("000", result)) {
                PreferentialCodeSubmissionBean preferentialCodeSubmissionBean = listener.owner.parseSubmissionResult(response);
                if (preferentialCodeSubmissionBean != null) {
                    listener.callback.onSuccess(preferentialCodeSubmissionBean);
                } else {
                    listener.callback.onError(listener.error);
                }
            } else if (TextUtils.equals("010", result)) {
                // The retry callback resubmits with retry false, so a second "010" ends here with
                // an error.
                if (!listener.retry) {
                    listener.callback.onError(listener.error);
                } else {
                    LoginSessionDao loginSessionDao = new LoginSessionDao();
                    loginSessionDao.checkSession(new PreferentialCodeSubmissionRetryCallback(this));
                }
            } else if (TextUtils.equals("111", result)) {
                List specialData = new ArrayList();
                ReceiveDiscountInfoFialBean receiveDiscountInfoFialBean = new ReceiveDiscountInfoFialBean();
                // isNull is true for a missing key or JSON null, so absent fields stay unset
                // instead of throwing.
                if (!submissionObject.isNull("resultRemind")) {
                    receiveDiscountInfoFialBean.setResultRemind(submissionObject.getString("resultRemind"));
                }
                if (!submissionObject.isNull("beRecomPrizeUrl")) {
                    receiveDiscountInfoFialBean.setBeRecomPrizeUrl(submissionObject.getString("beRecomPrizeUrl"));
                }
                specialData.add(receiveDiscountInfoFialBean);
                listener.error.specialData = specialData;
                listener.error.code = result;
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            } else {
                // Overwrites the shared ErrorBean's generic message with the server's description.
                listener.error.message = desc;
                listener.callback.onError(listener.error);
            }
        } catch (JSONException e) {
            listener.callback.onError(listener.error);
        }

    }
}
