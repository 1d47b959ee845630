package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * Request for loadInquiry whose body is queryKey run through the dao's encodeBody.
 */
class InquiryRequest extends XmlRequest {
    final DoubleShortInquiryDao dao;
    final String requestBody;

    InquiryRequest(DoubleShortInquiryDao doubleshortinquirydao, String s, int i, String s1, Response.Listener responselistener, Response.ErrorListener errorlistener, String s2)
    {
        super(s, i, s1, responselistener, errorlistener);
        dao = doubleshortinquirydao;
        requestBody = s2;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError
    {
        // Encoded on each getBody call. The raw string is kept unchanged.
        return dao.encodeBody(requestBody);
    }
}
