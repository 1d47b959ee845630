/*
 * POST request for a product search. When Volley asks getBody for the payload, the DAO's
 * encodeBody builds it from the stored param at send time. The tag given to super is the DAO's
 * SERVICE_ID, by which clear() cancels pending searches.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class ProductAreaOptimizationSearchRequest extends XmlRequest {
    final ProductAreaOptimizationSearchDao parent;

    final String bodyKey;

    ProductAreaOptimizationSearchRequest(ProductAreaOptimizationSearchDao parent, String TAG, int method, String url,
                                         Response.Listener<String> responseListener, Response.ErrorListener errorListener, String bodyKey) {
        super(TAG, method, url, responseListener, errorListener);
        this.parent = parent;
        this.bodyKey = bodyKey;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return parent.encodeBody(bodyKey);
    }
}
