/*
 * Prepares a BusinessDao reply for repeatCallLimiter.guardCall under GMCCAPP_403_010_001_001. JSON
 * text passes through, anything else is decoded with the login name, and the result goes to a
 * CommandCallback built from this listener.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;
import codec.ResponseDecoder;

class ServiceCodeResponseListener implements Response.Listener<String> {
    final BusinessDao owner;
    /**
     * These four values and the callback record the original call's arguments for CommandCallback,
     * which receives this listener.
     */
    final boolean forceRefresh;
    final boolean fromCache;
    final String phone;
    final String param;
    final ResultCallback callback;
	final ErrorBean errorBean;
    ServiceCodeResponseListener(BusinessDao owner, boolean forceRefresh,
            boolean fromCache, String phone, String param,
            ResultCallback callback, ErrorBean errorBean) {
        this.owner = owner;
        this.forceRefresh = forceRefresh;
        this.fromCache = fromCache;
        this.phone = phone;
        this.param = param;
        this.callback = callback;
		this.errorBean = errorBean;
    }

    @Override
    public void onResponse(String response) {
    	try {
            // A probe parse only; the object is discarded and the reply is left as it is when it
            // parses.
            new JSONObject(response);
        } catch (JSONException e) {
        	
        	response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
        }

        owner.repeatCallLimiter.guardCall("GMCCAPP_403_010_001_001", response, new CommandCallback(this));
    }
}
