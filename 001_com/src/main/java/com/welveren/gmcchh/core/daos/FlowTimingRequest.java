/*
 * Request for the flow-timing query whose body the DAO's encodeBody builds from the stored key
 * when Volley asks for it. The payload is therefore encoded at send time and not when the request
 * is created.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class FlowTimingRequest extends XmlRequest {
    final ProductAreaOptimizationDetailDao parent;
    
    final String bodyKey;
    
    FlowTimingRequest(ProductAreaOptimizationDetailDao parent, String TAG, int method, String url,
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
