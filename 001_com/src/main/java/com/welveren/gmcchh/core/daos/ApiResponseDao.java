package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ApiResponse;
import com.welveren.mobile.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import app.net.ResultCallback;

/**
 * 旧接口的请求：应答 {"result","desc","data"} 转为 ApiResponse（result 为 000 时 code 为 "0"，data 为 #KP# 分隔的文本）
 */
public abstract class ApiResponseDao extends CommonDao<ApiResponse> {

    protected ApiResponseDao() {
        this.urlPrefix = "local/";
        this.needsRefresh = true;
    }

    @Override
    protected ApiResponse parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            ApiResponse apiResponse = new ApiResponse();
            apiResponse.code = "000".equals(json.optString("result")) ? "0" : json.optString("result");
            apiResponse.data = json.optString("data");
            apiResponse.message = json.optString("desc");
            return apiResponse;
        } catch (JSONException e) {
            return null;
        }
    }

    /** 以 body 的 JSON 为请求报文，请求服务 serviceName */
    protected void request(String serviceName, Map<String, Object> body, ResultCallback<ApiResponse> callback) {
        this.url = serviceName;
        this.cacheKey = CommonUtils.toJsonString(body);
        loadData(callback);
    }
}
