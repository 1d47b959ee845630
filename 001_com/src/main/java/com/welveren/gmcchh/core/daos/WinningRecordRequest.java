/*
 * Volley request for WinningRecordMigrationDao. It keeps the body string unencoded and has the
 * dao's encodeBody produce the bytes each time Volley calls getBody.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import app.net.XmlRequest;

class WinningRecordRequest extends XmlRequest {
    final WinningRecordMigrationDao dao;
    final String body;

	WinningRecordRequest(WinningRecordMigrationDao dao, String tag, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String body) {
		super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.body = body;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		return dao.encodeBody(body);
	}
}
