/*
 * Receives the success body of loadLocalEsCode. If the body is not already valid JSON, it is
 * decoded with the current login name. The text then goes, with a PlainTokenCallback, to the
 * owner's RepeatCallLimiter under the same command the matching error listener uses, and that
 * callback decides the outcome.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import codec.ResponseDecoder;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

class PlainResponseListener implements Response.Listener<String> {
    final EsCodeMigrationDao owner;
    final boolean allowRetry;
    final String requestBody;
    final ResultCallback callback;
    final ErrorBean error;

    PlainResponseListener(EsCodeMigrationDao owner, boolean allowRetry, String requestBody,
                          ResultCallback callback, ErrorBean error) {
        this.owner = owner;
        this.allowRetry = allowRetry;
        this.requestBody = requestBody;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void onResponse(String response) {
        try {
            new JSONObject(response);
        } catch (JSONException e) {
            // not plain JSON: decode it first
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        // Unlike the loadEFun path, the response is not logged before it is handed on.
        owner.repeatCallLimiter.guardCall("GMCCAPP_403_003_001_004", response, new PlainTokenCallback(this));
    }
}
