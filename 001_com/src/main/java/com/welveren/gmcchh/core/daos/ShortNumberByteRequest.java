package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

/**
 * Request whose body is produced by the dao's encodeBody, not sent as the raw string.
 */
class ShortNumberByteRequest extends XmlRequest {
    final CreditsBeanMigrationDao dao;
    final String requestBody;

    ShortNumberByteRequest(CreditsBeanMigrationDao creditsbeanmigrationdao, String s, int i, String s1, Response.Listener responselistener, Response.ErrorListener errorlistener, String s2)
    {
        super(s, i, s1, responselistener, errorlistener);
        dao = creditsbeanmigrationdao;
        requestBody = s2;
    }

    @Override
    public byte[] getBody()
            throws AuthFailureError
    {
        // Encoding happens each time getBody is called, so only the raw string is kept.
        return dao.encodeBody(requestBody);
    }
}
