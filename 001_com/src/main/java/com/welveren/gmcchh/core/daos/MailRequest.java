/*
 * Builds the XML body for the mail service each time getBody is called. It stamps the current
 * time, signs a concatenation of the request's parameter names and values with MailDao.md5, and
 * embeds the phone as UID.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;

import com.welveren.mobile.util.DateUtils;

import java.io.UnsupportedEncodingException;
import app.net.XmlRequest;

final class MailRequest extends XmlRequest {
    final MailDao dao;
    final String phone;

    MailRequest(final MailDao dao, final String phone, final String tag, final int method,
            final String url, final Response.Listener<String> listener,
            final Response.ErrorListener errorListener) {
        super(tag, method, url, listener, errorListener);
        this.dao = dao;
        this.phone = phone;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        // The same timestamp string goes into both the signed text and the XML, so the two agree.
        String timestamp = DateUtils.formatNow("yyyy-MM-dd HH:mm:ss");
        String signCode = dao.md5("app_keyAPP_KEY_PLACEHOLDERapp_secretAPP_SECRET_PLACEHOLDERrequest_methodmailIsOpenreturn_formatxmltimestamp" + timestamp + "usernumber" + phone);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><request><request_method>mailIsOpen</request_method><timestamp>" + timestamp + "</timestamp><return_format>xml</return_format><app_key>APP_KEY_PLACEHOLDER</app_key><version>1.0</version><sign_code>"
                + signCode
                + "</sign_code><sign_method>md5</sign_method><UID>" + phone + "</UID></request>";

        try {
            // Falls back to the platform default charset if UTF-8 is reported as unsupported.
            return xml.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return xml.getBytes();
        }
    }
}
