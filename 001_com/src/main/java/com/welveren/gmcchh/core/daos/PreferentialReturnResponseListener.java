/*
 * Receives the raw preferential-return reply and runs it through ResponseDecoder when it is not
 * already JSON. It then hands the text to the limiter under the fixed command, with a
 * ProductAreaResultListener that is given this listener, whose fields hold the original call's
 * arguments.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class PreferentialReturnResponseListener implements Response.Listener<String> {
    
    final PreferentialReturnDao owner;
    final boolean showAll;
    final boolean allowRelogin;
    final String phone;
    final ResultCallback callback;
    final ErrorBean errorBean;
    
    PreferentialReturnResponseListener(PreferentialReturnDao owner, boolean showAll, boolean allowRelogin, String phone, ResultCallback callback,
            ErrorBean errorBean) {
        this.owner = owner;
        this.showAll = showAll;
        this.allowRelogin = allowRelogin;
        this.phone = phone;
        this.callback = callback;
        this.errorBean = errorBean;
    }
    
    @Override
    public void onResponse(String response) {

        try {
            // The object is built only to test whether the text parses and is then dropped;
            // decoding uses the current login name.
            new JSONObject(response);
        } catch (JSONException e) {
            // 响应不是JSON时先解密
            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }
        owner.repeatCallLimiter.guardCall("GMCCAPP_410_001_001_001", response, new ProductAreaResultListener(this));
    }
}
