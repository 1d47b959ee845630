package com.welveren.gmcchh.core.daos;

/**
 * 获取WAP页面地址的通用请求，回调原始报文（{"result":"000","desc":"",...}）。
 * 按编码取地址 GMCCAPP_305_004_001_001，按渠道取地址 GMCCAPP_312_001_001_001。
 */
public class HttpRequestService extends CommonDao<String> {

    public HttpRequestService() {
        this.urlPrefix = "local/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
        this.forceRefresh = false;
    }

    @Override
    protected String parseResponse(String response) {
        return response;
    }

    /**
     * @param key  请求标识（页面编码）
     * @param body 请求报文
     */
    public void request(String key, String body, HttpRequestCallback callback) {
        requestByCode(key, body, callback);
    }

    public void requestByCode(String key, String body, HttpRequestCallback callback) {
        this.url = "GMCCAPP_305_004_001_001";
        this.cacheKey = body;
        loadData(callback);
    }

    public void requestByChannel(String key, String body, HttpRequestCallback callback) {
        this.url = "GMCCAPP_312_001_001_001";
        this.cacheKey = body;
        loadData(callback);
    }
}
