/*
 * Sends the number wrapped in a one-key map under "mobileNumber". The map is serialised by
 * CommonUtils.toJsonString and then encoded by the owning DAO.
 */
package com.welveren.gmcchh.core.daos;

import app.net.XmlRequest;
import com.welveren.mobile.util.CommonUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import java.util.HashMap;
import java.util.Map;

class NumberVerifyRequest extends XmlRequest {
    final NumberVerifyDao owner;
    final String body;

    NumberVerifyRequest(NumberVerifyDao self, String tag, int method, String url, Response.Listener<String> success, Response.ErrorListener failure,
                        String body) {
        super(tag, method, url, success, failure);
        this.owner = self;
        this.body = body;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // Built fresh on every getBody call, so a value N always goes out as the map
        // {mobileNumber: N}.
        String newBody = "";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobileNumber", body);
        newBody = CommonUtils.toJsonString(params);
        return owner.encodeBody(newBody);
    }
}
