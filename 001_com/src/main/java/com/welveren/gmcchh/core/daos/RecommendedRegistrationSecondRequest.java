/*
 * Sends the second-step POST through XmlRequest, like the first-step request class. getBody asks
 * the owning DAO to encode the stored body text when Volley requests the body, so the text is
 * encoded at send time, not when the request is built.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class RecommendedRegistrationSecondRequest extends XmlRequest {
    final RecommendedRegistrationDao owner;
    final String requestBody;

    RecommendedRegistrationSecondRequest(RecommendedRegistrationDao owner, String tag, int method, String url, Response.Listener responseCallback, Response.ErrorListener errorCallback, String requestBody)
    {
        super(tag, method, url, responseCallback, errorCallback);
        this.owner = owner;
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody() throws AuthFailureError
    {
        return owner.encodeBody(requestBody);
    }
}
