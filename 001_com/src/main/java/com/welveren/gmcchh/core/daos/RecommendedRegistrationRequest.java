package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.volley.AuthFailureError;
import com.welveren.gmcchh.volley.Response;

/**
 * POST request for the first step.
 */
class RecommendedRegistrationRequest extends HttpRequestBuilder.BaseRequest {

	@Override
    public byte[] getBody() throws AuthFailureError
    {
        // The dao encodes the body each time it is requested, starting from the raw string
        // captured at construction.
        return owner.encodeBody(requestBody);
    }
    final RecommendedRegistrationDao owner;
    final String requestBody;

    RecommendedRegistrationRequest(RecommendedRegistrationDao recommendedregistrationdao, String tag, int method, String url, Response.Listener responseCallback, Response.ErrorListener errorCallback, 
            String s)
    {
        super(tag, method, url, responseCallback, errorCallback);
        owner = recommendedregistrationdao;
        requestBody = s;
    }
}
