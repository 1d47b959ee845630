/*
 * Common base for the data access objects. Each instance takes the request queue from
 * RequestQueueHolder, initializes DatabaseManager with the app's database helper and gets its own
 * RepeatCallLimiter. Subclasses build request bytes with the helpers here, which either encode the
 * text with ResponseDecoder or send it as plain UTF-8, and they must implement clear().
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import app.net.RequestQueueHolder;
import codec.ResponseDecoder;
import database.DatabaseManager;
import database.GmcchhDatabaseHelper;
import com.welveren.mobile.util.LogUtils;
import com.welveren.mobile.util.RepeatCallLimiter;
import com.welveren.mobile.util.ToastUtils;
import com.android.volley.RequestQueue;

import java.io.UnsupportedEncodingException;

/**
 * 数据访问对象基类。
 */
public abstract class BaseDao {
    protected static final String logTag = LogUtils.truncateTag("http");
    protected RequestQueue requestQueue = RequestQueueHolder.getInstance().getRequestQueue();
    private GmcchhDatabaseHelper cache = GmcchhDatabaseHelper.getInstance(GmcchhApplication.getAppContext());

    public BaseDao() {
        // Field initializers run before this constructor body, so cache is already set when it is
        // handed to DatabaseManager.
        DatabaseManager.initialize(cache);
        // Each DAO instance gets its own limiter; DAO instances do not share one.
        repeatCallLimiter = new RepeatCallLimiter();
    }

    protected RepeatCallLimiter repeatCallLimiter;

    protected byte[] encodeBody(String body) {
        // The login name is read at call time, so the encoding follows whoever is logged in when
        // the body is built.
        String result = ResponseDecoder.encode(AppConstants.getLoginName(), body);
        try {
            return result.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Fallback to the platform default charset. Java guarantees UTF-8, so this branch is
            // not expected to run.
            return result.getBytes();
        }
    }

    protected byte[] buildRequestBytes(String command, String trans) {
        String jsString = "";
        // Only closing tags are added after command, so command must already carry everything that
        // comes before them.
        jsString += command + "</command><datatrants>"
                + trans + "</datatrants></request>";
        LogUtils.verbose(logTag, "request=" + jsString);
        // The text is logged before it is encoded, so the log shows the readable request.
        jsString = ResponseDecoder.encode("", jsString);
        try {
            return jsString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return jsString.getBytes();
        }
    }

    /**
     * Builds the same text as buildRequestBytes, but sends it without ResponseDecoder encoding.
     */
    protected byte[] buildPlainRequestBytes(String command, String trans) {
        String jsString = "";
        jsString += command + "</command><datatrants>"
                + trans + "</datatrants></request>";
        LogUtils.verbose(logTag, "request=" + jsString);
        try {
            return jsString.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return jsString.getBytes();
        }
    }

    protected String appendToken(String url) {
        // The token is joined with "?", so url must not already contain a query string.
        return url + "?token=" + GmcchhApplication.getInstance().getEncryptedAccount();
    }

    protected void checkLogin() {
        if (!GmcchhApplication.isNetworkConnected()) {
            ToastUtils.showToast(GmcchhApplication.getAppContext(), "");
        }
    }

    public abstract void clear();
}
