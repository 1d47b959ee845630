package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.ui.store.DaoCallback;
import com.welveren.gmcchh.ui.store.SimpleActivityCallback;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.ResultCallback;
import app.net.XmlRequest;
import codec.ResponseDecoder;

/**
 * 商城类接口（产品、号码、手机、订单、充值）的基类：请求体为页面拼好的"#KP#"分隔字段，
 * 应答为 {"result":"000","desc":"",...}；成功回调整个应答，失败回调desc。clear() 取消本类发出的请求。
 */
public abstract class StoreDao extends BaseDao {

    private final String tag = getClass().getSimpleName();

    protected void post(String code, String body, final ResultCallback<JSONObject> callback) {
        final ErrorBean error = new ErrorBean();
        error.message = AppConstants.LOAD_FAILED_MESSAGE;
        send(code, body, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    error.code = json.getString("result");
                    if ("000".equals(error.code)) {
                        callback.onSuccess(json);
                        return;
                    }
                    error.message = json.optString("desc", error.message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onError(error);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError e) {
                callback.onError(error);
            }
        });
    }

    /** 发出请求，应答原文（非JSON时先以登录名解码）交给listener */
    protected void send(String code, final String body, final Response.Listener<String> listener,
            Response.ErrorListener errorListener) {
        XmlRequest request = new XmlRequest(tag, AppConstants.buildServiceUrl(code, "local/"),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            new JSONObject(response);
                        } catch (JSONException e) {
                            response = ResponseDecoder.decode(AppConstants.getLoginName(), response);
                        }
                        listener.onResponse(response);
                    }
                }, errorListener) {
            @Override
            public byte[] getBody() {
                return encodeBody(body == null ? "" : body);
            }
        };
        requestQueue.add(request);
    }

    /** 成功时交出应答中key对应的列表 */
    protected <T> void postList(String code, String body, final String key, final Class<T> type,
            final DaoCallback<List<T>> callback) {
        post(code, body, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                List<T> list = JSON.parseArray(result.optString(key, "[]"), type);
                callback.onSuccess(list == null ? new ArrayList<T>() : list);
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onFail(error.message, error.code);
            }
        });
    }

    /** 成功时交出应答的desc */
    protected void postDesc(String code, String body, final DaoCallback<? super String> callback) {
        post(code, body, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result.optString("desc"));
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onFail(error.message, error.code);
            }
        });
    }

    /** 网络失败时回调onNetworkFailed，服务端失败时回调onFailure(desc, 应答)；成功时交出应答 */
    protected void post(String code, final String body, final SimpleActivityCallback<?> failure,
            final ResultCallback<JSONObject> success) {
        post(code, body, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                success.onSuccess(result);
            }

            @Override
            public void onError(ErrorBean error) {
                if (error.code == null) {
                    failure.onNetworkFailed();
                } else {
                    failure.onFailure(error.message, error.code);
                }
            }
        });
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(tag);
    }
}
