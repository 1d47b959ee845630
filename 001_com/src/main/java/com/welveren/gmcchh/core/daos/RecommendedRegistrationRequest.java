/*
 * Sends the first-step POST body through XmlRequest. getBody has the owning DAO encode the stored
 * request text when Volley asks for the body, so encoding happens at send time rather than when
 * the request is built.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class RecommendedRegistrationRequest extends XmlRequest {

	@Override
    public byte[] getBody() throws AuthFailureError
    {
        return owner.encodeBody(requestBody);
    }
    final RecommendedRegistrationDao owner;
    final String requestBody;

    RecommendedRegistrationRequest(RecommendedRegistrationDao owner, String tag, int method, String url, Response.Listener responseCallback, Response.ErrorListener errorCallback, 
            String requestBody)
    {
        super(tag, method, url, responseCallback, errorCallback);
        this.owner = owner;
        this.requestBody = requestBody;
    }
}
