/*
 * Posts a mailIsOpen XML request for a phone number to a fixed mail service endpoint. MailRequest
 * builds the body and signs it with the hex digest from md5. Replies and errors pass through the
 * repeat-call limiter under the loadMailNums key before reaching the caller's callback. clear
 * cancels requests tagged with DAO_NAME and removes that name from the application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import app.net.ResultCallback;

public class MailDao extends BaseDao {
    private final static String DAO_NAME = "MailDao";

    public MailDao() {
        super();
    }

    public void loadMailNums(final String phone,
            final ResultCallback<String> callback) {
        // 请求错误bean
        final ErrorBean errorBean = new ErrorBean();
        // Only the error listener receives this bean; the success path carries none.
        errorBean.message = "\u52a0\u8f7d\u5931\u8d25,\u8bf7\u7a0d\u5019\u518d\u8bd5!";

        String url = "http://203.0.113.10:19090/openAPI/mailservice";

        repeatCallLimiter.recordCall("loadMailNums");

        final MailRequest request = new MailRequest(MailDao.this, phone, DAO_NAME, Request.Method.POST,
                url,
                new LoadMailNumsSuccessListener(MailDao.this, phone, callback),
                new LoadMailNumsErrorListener(MailDao.this, phone,
                        callback, errorBean));

        requestQueue.add(request);

    }

    /**
     * Hashes the UTF-8 bytes of the input with MD5 and renders the 16-byte digest as lowercase
     * hex, two characters per byte, for a 32-character string.
     */
    final String md5(String string) {
        byte[] hash = null;
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            System.out.println("NoSuchAlgorithmException caught!");
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        hash = messageDigest.digest();

        StringBuffer hex = new StringBuffer();
        for (int i = 0; i < hash.length; ++i) {
            // Bytes below 0x10 get a leading zero, so 0x0a becomes "0a" rather than "a". Masking
            // with 0xFF turns a negative byte such as -1 into 255, printed as "ff".
            if ((hash[i] & 0xFF) < 0x10)

            {
                hex.append("0").append(Integer.toHexString(hash[i] & 0xFF));
            } else {
                hex.append(Integer.toHexString(hash[i] & 0xFF));

            }
        }
        return hex.toString();
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(DAO_NAME);
        if (GmcchhApplication.getInstance().getKeywordList()
                .contains(DAO_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(DAO_NAME);
        }
    }
}
