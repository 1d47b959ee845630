/*
 * Holds the arguments of one business-type load, decodes a non-JSON body with the login name and
 * passes the text on. Every parsed outcome leaves through the callback it was given.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

/**
 * Response listener for the business tag list. The response goes through repeatCallLimiter, and
 * TagResultCallback either reloads or parses the content it is handed.
 */
class TagResponseListener implements Response.Listener<String> {
    final boolean allowRelogin;
    final String cacheKey;
    final ResultCallback callback;
    final ErrorBean errorBean;
    final BusinessManagementDao owner;
    final boolean forceNetwork;

    TagResponseListener(BusinessManagementDao owner, boolean forceNetwork, boolean allowRelogin, String cacheKey, ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceNetwork = forceNetwork;
        this.allowRelogin = allowRelogin;
        this.cacheKey = cacheKey;
        this.callback = callback;
        this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String content) {
        // 不是JSON时先解密
        try {
            // The JSONObject is built only as a format test; a failure means the body is encoded,
            // and it is replaced with the decoded text.
            new JSONObject(content);
        } catch (JSONException e) {
            content = ResponseDecoder.decode(AppConstants.getLoginName(), content);
        }
        // This service code is shared with TagErrorListener, and the text is forwarded without
        // being logged.
        this.owner.repeatCallLimiter.guardCall("GMCCAPP_403_002_001_007", content, new TagResultCallback(this));
    }
}
