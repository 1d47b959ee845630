package com.welveren.gmcchh.core.api;

import com.alibaba.fastjson.JSON;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.welveren.gmcchh.AppConstants;

import app.net.RequestQueueHolder;

/**
 * 开放接口客户端：POST签名后的参数，应答解析为ApiResponse；请求失败时结果码为-1
 */
public class ApiClient {
    /** 开放接口的服务名 */
    private static final String SERVICE_NAME = "GMCCAPP_API";

    private final Object tag = new Object();

    public void post(final String body, final CallBack callBack) {
        StringRequest request = new StringRequest(Request.Method.POST,
                AppConstants.buildServiceUrl(SERVICE_NAME, "api"), new Response.Listener<String>() {
                    @Override
                    public void onResponse(String text) {
                        ApiResponse response;
                        try {
                            response = JSON.parseObject(text, ApiResponse.class);
                        } catch (RuntimeException e) {
                            response = null;
                        }
                        callBack.onResponse(response != null ? response : new ApiResponse());
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.onResponse(new ApiResponse());
                    }
                }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body.getBytes();
            }
        };
        request.setTag(tag);
        RequestQueueHolder.getInstance().getRequestQueue().add(request);
    }

    /** 取消未完成的请求 */
    public void close() {
        RequestQueueHolder.getInstance().getRequestQueue().cancelAll(tag);
    }
}
