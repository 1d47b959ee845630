/*
 * POST request for the JSON detail service; the body string is the product code from
 * queryDetailJson.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

/**
 * 向服务器发送http请求
 */
class ProductJsonRequest extends XmlRequest {
    final ProductAreaOptimizationDetailDao owner;
    final String body;

    ProductJsonRequest(ProductAreaOptimizationDetailDao owner, String tag,
            int method, String url, Response.Listener<String> responseListener,
            Response.ErrorListener errorListener, String body) {
        super(tag, method, url, responseListener, errorListener);
        this.owner = owner;
        this.body = body;
    }

    /**
     * Builds the bytes through owner.encodeBody whenever Volley requests the body, so this object
     * keeps only the raw code.
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        return owner.encodeBody(body);
    }
}
