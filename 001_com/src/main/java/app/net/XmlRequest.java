/*
 * Volley string request for XML calls that sends one uncached attempt with a 30-second timeout and
 * tags itself for later lookup. On each response it decodes the body and checks two separate
 * login-timeout signals. For each signal found, it broadcasts a login-timeout intent carrying this
 * request's sequence number. It then delivers the raw response text, unchanged, to the listener.
 */
package app.net;

import android.content.Intent;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ResponseBean;
import com.welveren.mobile.util.CommonUtils;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import codec.ResponseDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用于发送Xml的Request
 */
public class XmlRequest extends StringRequest {
    private static final int TIMEOUT_MS = 30 * 1000;

    protected static final String CHARSET = "UTF-8";

    /**
     * Zero retries with a 30-second timeout means exactly one attempt; a multiplier of 1 would
     * leave the timeout unchanged even if retries were allowed.
     */
    private static final int MAX_RETRIES = 0;

    private static final float BACKOFF_MULTIPLIER = 1;

    private static final String TAG = LogUtils.getTagFor(XmlRequest.class);

    /**
     * Sends a POST. The tag is added to the application's keyword list and also set as this
     * request's tag.
     */
    public XmlRequest(String tag, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, listener, errorListener);
        GmcchhApplication.getInstance().getKeywordList().add(tag);
        setShouldCache(false);
        setTag(tag);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
    }

    /**
     * Same setup as the POST constructor, with the HTTP method chosen by the caller.
     */
    public XmlRequest(String tag, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        GmcchhApplication.getInstance().getKeywordList().add(tag);
        setShouldCache(false);
        setTag(tag);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Every request built from this class sends exactly these two headers from getHeaders.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content-type", "text/xml");
        params.put("Charset", "UTF-8");
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String xml = "";
        try {
            // Raw bytes are read as UTF-8 and fall back to the platform charset only if UTF-8 is
            // unsupported.
            xml = new String(response.data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            xml = new String(response.data);
        }

        // If decoding yields null or an empty string, the undecoded text is parsed instead.
        String body = ResponseDecoder.decode("RESPONSE_KEY_PLACEHOLDER", xml);
        if (TextUtils.isEmpty(body)) {
            body = xml;
        }
        ResponseBean responseBean = CommonUtils.parseResponse(body);
        // First signal: a parsed ret of "1" whose desc contains the login-timeout phrase.
        if (responseBean != null && "1".equals(responseBean.ret)) {
            if (responseBean.desc.contains("登录超时")) {
                Intent intent = new Intent("com.welveren.gmcchh_LOGIN_TIMEOUT");
                intent.putExtra("login_or_logout", true);
                intent.putExtra("broadcast_sender", String.valueOf(getSequence()));
                GmcchhApplication.getAppContext().sendBroadcast(intent);
            }
        }

        // The second check uses the raw text when it already parses as JSON and otherwise uses the
        // text decoded with the login name as key. Both checks can fire for one response, which
        // sends two broadcasts.
        String bodyNew = xml;
        try {
            new JSONObject(bodyNew);
        } catch (JSONException e) {
            bodyNew = ResponseDecoder.decode(AppConstants.getLoginName(), xml);

        }
        // A JSON result of "100" also signals a login timeout
        try {
            JSONObject jsonObject = new JSONObject(bodyNew);
            String resultSuccess = jsonObject.optString("result");
            if (TextUtils.equals("100", resultSuccess)) {
                Intent intent = new Intent("com.welveren.gmcchh_LOGIN_TIMEOUT");
                intent.putExtra("login_or_logout", true);
                intent.putExtra("broadcast_sender", String.valueOf(getSequence()));
                GmcchhApplication.getAppContext().sendBroadcast(intent);
            }
        } catch (JSONException e) {
            // Reached when the text is not JSON even after decoding; the check is skipped and the
            // response still counts as a success.
            e.printStackTrace();
        }
        // The listener always receives the undecoded text, not body or bodyNew. Cache headers are
        // parsed even though caching is off for this request.
        return Response.success(xml, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError error) {
        if (error.networkResponse != null) {
        }
        return super.parseNetworkError(error);
    }

    /**
     * 返回重试策略
     */
    @Override
    public RetryPolicy getRetryPolicy() {
        // Builds a new policy with the same constants on every call, so Volley sees these values
        // whatever policy was set earlier.
        return new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER);
    }
}
