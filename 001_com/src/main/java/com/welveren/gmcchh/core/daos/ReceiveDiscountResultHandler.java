package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONException;
import org.json.JSONObject;

class ReceiveDiscountResultHandler implements RepeatCallLimiter.RepeatCallback {
    final ReceiveDiscountResponseListener parent;

    ReceiveDiscountResultHandler(ReceiveDiscountResponseListener questionnaireresponselistener) {
        this.parent = questionnaireresponselistener;
    }

    @Override
    public void onFailure(String s) {
        try {
            JSONObject jsonobject = new JSONObject(s);
            String s1 = jsonobject.getString("result");
            String s2 = jsonobject.getString("desc");
            // The code is set before branching, so every error path after a successful parse
            // carries the server's result code. Text that is not JSON leaves the code unchanged.
            parent.errorBean.code = s1;
            if (TextUtils.equals("000", s1)) {
                // For "000" the same response text is parsed again into the bean that is handed to
                // onSuccess.
                ReceiveDiscountInfoBean mReceiveDiscountInfoBean = parent.owner.parseReceiveDiscountInfo(s);
                if (mReceiveDiscountInfoBean != null) {
                    parent.receiveDiscountCallback.onSuccess(mReceiveDiscountInfoBean);
                } else {
                    parent.receiveDiscountCallback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", s1)) {
                if (!parent.allowRetry) {
                    parent.receiveDiscountCallback.onError(parent.errorBean);
                } else {
                    // A session check runs only while retries are allowed. Its retry resubmits
                    // with allowRetry false, which limits it to one round.
                    new LoginSessionDao().checkSession(new ReceiveDiscountRetryCallback(this));
                }
            } else {
                // Any other code replaces the default message with the server's desc.
                parent.errorBean.message = s2;
                parent.receiveDiscountCallback.onError(parent.errorBean);
            }
        } catch (JSONException jsonexception) {
            parent.receiveDiscountCallback.onError(parent.errorBean);
        }
    }

    @Override
    public void onSuccess() {
        // Repeats the request with the original allowRetry.
        parent.owner.requestReceiveDiscountInfo(parent.allowRetry, parent.body, parent.receiveDiscountCallback);
    }
}
