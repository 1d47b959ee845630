/*
 * A Volley request for the inquiry whose body is the query key run through the DAO's encodeBody.
 * The encoding happens when getBody is called, not at construction.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

class InquiryRequest extends XmlRequest {
    final DoubleShortInquiryDao dao;
    final String requestBody;

    InquiryRequest(DoubleShortInquiryDao dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String requestBody)
    {
        // The tag, method, URL and both listeners go unchanged to XmlRequest.
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.requestBody = requestBody;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError
    {
        return dao.encodeBody(requestBody);
    }
}
