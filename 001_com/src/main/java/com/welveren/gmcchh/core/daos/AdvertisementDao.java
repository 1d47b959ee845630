/*
 * Loads the home-page advertisement list through a signed POST request and turns JSON payloads
 * into ProductInfo lists. refreshCacheKey builds a key from requestCode plus the user's number
 * ascription, and callers pass a key into loadAdvertisements. loadAdvertisements records the call
 * with repeatCallLimiter and queues the request with a success and an error listener that share
 * one ErrorBean. parseAdvertisements turns a payload string into items on its own, while
 * parseAdvertisementResponse checks the result code first, writes the raw response to the cache
 * and reports through the callback. clear cancels the requests queued under LOG_TAG.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.content.Context;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 获取首页广告的Dao
 */
public class AdvertisementDao extends BaseDao {
    /**
     * clear cancels under LOG_TAG, and the request is built with CACHE_NAME, which holds the same
     * string.
     */
    private static final String LOG_TAG = "AdvertisementBeanDao";
    private static final String CACHE_NAME = "AdvertisementBeanDao";
    Context context;
    /**
     * 广告接口code
     */
    public String requestCode = "GMCCAPP_305_003_001_001";
    /**
     * 缓存key
     */
    public String cacheKey;
    public boolean isNetworkLoaded;

    public AdvertisementDao(Context context) {
        this.context = context;
    }

    /**
     * 根据号码归属地生成缓存key
     */
    public void refreshCacheKey() {
        // With no user info the ascription is empty, so the key is requestCode alone.
        String ascription = GmcchhApplication.getInstance().getUserInfo() != null
                ? GmcchhApplication.getInstance().getUserInfo().getNumberAscription() : "";
        cacheKey = requestCode + ascription;
    }

    /**
     * 从网络加载广告条目
     *
     * @param forceNetwork 会话失效时是否校验会话后重试
     * @param refreshing   是否为刷新请求
     * @param cacheKey     请求使用的缓存key
     * @param callback     结果回调
     */
    public void loadAdvertisements(final boolean forceNetwork, final boolean refreshing, final String cacheKey, final ResultCallback<List<ProductInfo>> callback) {
        // One bean is shared by the success and error listeners of this single request.
        final ErrorBean errorBean = new ErrorBean();
        // Records this interface code with repeatCallLimiter before the request goes out.
        repeatCallLimiter.recordCall(requestCode);
        // The URL joins requestCode with the "local/" prefix, and the same cacheKey goes to both
        // listeners and to the request.
        final SignedDaoRequest request = new SignedDaoRequest(this, CACHE_NAME, Request.Method.POST, AppConstants.buildServiceUrl(requestCode, "local/"),
                new SubCacheResponseListener(this, forceNetwork, refreshing, cacheKey, callback, errorBean), new FallbackErrorHandler(this, forceNetwork, refreshing, cacheKey, callback, errorBean), cacheKey);
        RequestManager.addRequest(request);
    }

    /**
     * 解析广告条目数据
     *
     * @param content 待解析的字符串
     */
    public List<ProductInfo> parseAdvertisements(String content) {
        // Starts as an empty list, so a payload whose "data" is missing or JSON null yields an
        // empty list rather than null.
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        try {
            JSONObject object = new JSONObject(content);
            if (!object.isNull("data")) {
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProductInfo productInfo = new ProductInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // getString throws when any of these five keys is missing, which lands in the
                    // catch below and turns the whole result into null.
                    productInfo.code = jsonObject.getString("code");
                    productInfo.name = jsonObject.getString("name");
                    productInfo.type = jsonObject.getString("imageurl");
                    productInfo.startDate = jsonObject.getString("type");
                    productInfo.endDate = jsonObject.getString("relationid");
                    // urlobj is optional, and optString gives an empty value for absent inner keys
                    // instead of throwing, so only the outer keys are mandatory.
                    if (jsonObject.has("urlobj")) {
                        JSONObject urlJsonObject = jsonObject.getJSONObject("urlobj");
                        productInfo.remark = urlJsonObject.optString("url");
                        productInfo.status = urlJsonObject.optString("power");
                        productInfo.extra = urlJsonObject.optString("channelId");
                        productInfo.icon = urlJsonObject.optString("shareTitle");
                        productInfo.url = urlJsonObject.optString("shareDesc");
                        productInfo.description = urlJsonObject.optString("sharePicture");
                        productInfo.tag = urlJsonObject.optString("shareUrl");
                    }
                    products.add(productInfo);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a non-JSON string, yields null rather than a partial list, so
            // callers must tell null (bad payload) apart from empty (no data).
            products = null;
        }
        return products;
    }

    /**
     * 解析服务端响应
     *
     * @param forceNetwork 会话失效时是否校验会话后重试
     * @param refreshing   是否为刷新请求
     * @param cacheKey     请求使用的缓存key
     * @param response     服务端响应的内容
     * @param errorBean    错误对象
     * @param callback     结果回调
     */
    private boolean parseAdvertisementResponse(final boolean forceNetwork, final boolean refreshing, final String cacheKey, final String response, final ErrorBean errorBean, final ResultCallback<List<ProductInfo>> callback) {
        boolean success = false;
        List<ProductInfo> products = new ArrayList<ProductInfo>();
        try {
            // A missing result or desc throws JSONException, and the catch reports errorBean
            // unchanged.
            JSONObject object = new JSONObject(response);
            String result = object.getString("result");
            String desc = object.getString("desc");
            // "000" is success; the raw response is cached before items are built, so the cache is
            // written even if building items then throws.
            if ("000".equals(result)) {
                CacheManager.getInstance().saveValue(this.cacheKey, "command_ad_list", response);
                JSONArray jsonArray = object.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    ProductInfo productInfo = new ProductInfo();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    productInfo.code = jsonObject.getString("code");
                    productInfo.name = jsonObject.getString("name");
                    productInfo.type = jsonObject.getString("imageurl");
                    productInfo.startDate = jsonObject.getString("type");
                    productInfo.endDate = jsonObject.getString("relationid");
                    if (jsonObject.has("urlobj")) {
                        JSONObject urlJsonObject = jsonObject.getJSONObject("urlobj");
                        // Unlike parseAdvertisements, getString is used here, so an urlobj missing
                        // url, power or channelId fails the whole response, and only these three
                        // inner fields are copied.
                        productInfo.remark = urlJsonObject.getString("url");
                        productInfo.status = urlJsonObject.getString("power");
                        productInfo.extra = urlJsonObject.getString("channelId");
                    }
                    products.add(productInfo);
                }
                // An empty data array counts as failure: the callback gets onError and false is
                // returned.
                if (products != null && products.size() > 0) {
                    success = true;
                    callback.onSuccess(products);
                } else {
                    callback.onError(errorBean);
                    success = false;
                }
            } else if ("010".equals(result)) {
                // For "010", forceNetwork false reports the error directly; otherwise
                // AdvertisementSessionCallback takes over after the session check and this call
                // still returns false.
                if (!forceNetwork) {
                    callback.onError(errorBean);
                } else {
                    new LoginSessionDao().checkSession(new AdvertisementSessionCallback(this, refreshing, cacheKey, callback, errorBean));
                }
            } else {
                // Other codes put the server's desc into errorBean.message before reporting.
                errorBean.message = desc;
                callback.onError(errorBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(errorBean);
        }
        return success;
    }

    /**
     * 取消本Dao发起的请求
     */
    @Override
    public void clear() {
        // Cancels by LOG_TAG, then removes the same tag from the application's keyword list.
        RequestManager.cancelAll(LOG_TAG);
        if (GmcchhApplication.getInstance().getKeywordList().contains(LOG_TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(LOG_TAG);
        }
    }
}
