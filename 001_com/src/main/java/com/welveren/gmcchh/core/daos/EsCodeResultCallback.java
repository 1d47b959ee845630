/*
 * Acts on the limiter's verdict for a received EsCode migration reply. onSuccess reissues the
 * load, while onFailure interprets the reply's result code.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.welveren.mobile.util.RepeatCallLimiter;

final class EsCodeResultCallback implements RepeatCallLimiter.RepeatCallback {
    final EsCodeSuccessListener owner;

    EsCodeResultCallback(
            final EsCodeSuccessListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        owner.dao.loadEsCodeMigration(owner.allowRetry,
                owner.phone, owner.callback);
    }

    @Override
    public void onFailure(final String response) {

        // Result 000 delivers the parsed evalue, or the ErrorBean if evalue is empty. Result 010
        // fails at once, or, when allowRetry is true, checks the login session and retries through
        // RetryOnLoginCallback. Any other code copies desc into the ErrorBean message before
        // reporting it.
        try {
            JSONObject json = new JSONObject(response);
            // Both result and desc are required, so a reply missing desc goes to onError even with
            // result 000.
            String result = json.getString("result");
            String desc = json.getString("desc");
            if (TextUtils.equals("000", result)) {

                String evalue = owner.dao.parseEvalue(response);
                if (!TextUtils.isEmpty(evalue)) {
                    owner.callback.onSuccess(evalue);
                } else {
                    owner.callback.onError(owner.errorBean);
                }
            } else if (TextUtils.equals("010", result)) {

                // 需要重新登录
                if (!owner.allowRetry) {
                    owner.callback.onError(owner.errorBean);
                } else {
                    new LoginSessionDao().checkSession(new RetryOnLoginCallback(
                            EsCodeResultCallback.this));
                }
            } else {
                // 有错误信息，显示并提示
                owner.errorBean.message = desc;
                owner.callback.onError(owner.errorBean);
            }
        } catch (JSONException e) {
            owner.callback.onError(owner.errorBean);
        }

    }

}
