/*
 * Interprets a transfer-info response once the limiter has judged it. onSuccess repeats the query.
 * onFailure maps result 000 to a parsed FlowShiftBean, 010 to a session check or an error, and any
 * other code to an error that carries desc.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.core.beans.FlowShiftBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import org.json.JSONObject;

class TransferInfoResponseCallback implements RepeatCallLimiter.RepeatCallback {
    final TransferInfoSuccessListener parent;

    TransferInfoResponseCallback(TransferInfoSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.dao.queryTransferInfo(parent.needRelogin, parent.callback);
    }

    @Override
    public void onFailure(String message) {
        try {
            String result, desc;
            JSONObject resultJSON = null;
            resultJSON = new JSONObject(message);
            result = resultJSON.getString("result");
            desc = resultJSON.getString("desc");

            // 查询成功
            if (TextUtils.equals("000", result)) {
                // The dao parses the whole message again. A null bean, for example when
                // transferInfo is missing, becomes an error even though result was 000.
                FlowShiftBean flowBean = parent.dao.parseTransferInfo(message);
                if (flowBean != null) {
                    parent.callback.onSuccess(flowBean);
                } else {
                    parent.callback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {
                if (!parent.needRelogin) {
                    parent.callback.onError(parent.errorBean);
                } else {
                    // FlowRetryCallback reaches the dao and callback through this object's parent
                    // listener.
                    new LoginSessionDao().checkSession(new FlowRetryCallback(this));
                }
            } else {
                parent.errorBean.message = desc;
                parent.callback.onError(parent.errorBean);
            }
        } catch (Exception e) {
            // Non-JSON text or missing result or desc keys end here with the default message.
            parent.callback.onError(parent.errorBean);
        }
    }
}
