/*
 * Loads start-page product data with a tagged POST and turns the reply into a ProductInfo.
 * loadStartUp records the call with the repeat-call limiter and attaches response and error
 * listeners that share the caller's arguments and one ErrorBean. parseStartUp reads the result
 * code and either reports the first data entry, runs a session check, or reports the error; clear
 * cancels requests tagged StartUpDao.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ProductInfo;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * <b>启动页</b>
 *
 */
public class StartUpDao extends BaseDao {

    private static final String tag = LogUtils.getTagFor(StartUpDao.class);
    private static final String daoName = "StartUpDao";

    /**
     * 获取启动页数据
     *
     * @param resultCallback  解析完成后回调
     */
    public void loadStartUp(boolean forceRefresh, String params, ResultCallback<ProductInfo> resultCallback) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String serviceId = "GMCCAPP_305_006_001_001";
        repeatCallLimiter.recordCall(serviceId);
        Response.Listener<String> responseListener = new StartUpResponseListener(this, forceRefresh, params, resultCallback, errorBean);
        // params is sent as the request body, encoded by the DAO when Volley builds the payload.
        StartUpRequest request = new StartUpRequest(this, daoName, Request.Method.POST, AppConstants.buildServiceUrl("GMCCAPP_305_006_001_001", "local/"), responseListener,
                new StartUpErrorListener(this, forceRefresh, params, resultCallback, errorBean),
                params);
        requestQueue.add(request);
    }



    /**
     * 解析启动页数据
     *
     * @param resultCallback  解析完成后回调
     */
    protected void parseStartUp(boolean forceRefresh, String params, String response, ErrorBean errorBean,
            ResultCallback<ProductInfo> resultCallback) {

        ProductInfo productInfo = new ProductInfo();
        try {
            JSONObject jsonObject = new JSONObject(response);
            // result and desc are read with getString, so a reply missing either goes to the catch
            // and reports the default message.
            String result = jsonObject.getString("result");
            String desc = jsonObject.getString("desc");
            if ("000".equals(result)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                // With result 000 and an empty data array, neither onSuccess nor onError is
                // called.
                if(jsonArray.length()>0){
                    JSONObject productJson = jsonArray.getJSONObject(0);
                    // Fields are copied by JSON key: imageurl into type, code into code, type into
                    // startDate and relationid into endDate.
                    productInfo.type = productJson.getString("imageurl");
                    productInfo.code = productJson.getString("code");
                    productInfo.startDate = productJson.getString("type");
                    productInfo.endDate = productJson.getString("relationid");
                    // urlobj is optional; without it remark, status and extra keep their initial
                    // values.
                    if (productJson.has("urlobj")) {
                        JSONObject urlJson =  productJson.getJSONObject("urlobj");
                        productInfo.remark = urlJson.getString("url");
                        productInfo.status = urlJson.getString("power");
                        productInfo.extra = urlJson.getString("channelId");
                    }
                    resultCallback.onSuccess(productInfo);
                }
            } else if ("010".equals(result)) {
                // Here forceRefresh acts as the login-retry switch; StartUpLoginRetryCallback
                // reloads with it false, so a second 010 ends in onError.
                if (!forceRefresh) {
                    resultCallback.onError(errorBean);
                } else {
                    new LoginSessionDao().checkSession(new StartUpLoginRetryCallback(this, params, resultCallback, errorBean));
                }
            } else {
                // The server's desc replaces the default message on the shared ErrorBean before it
                // is reported.
                errorBean.message = desc;
                resultCallback.onError(errorBean);
            }

        } catch (JSONException e) {
            resultCallback.onError(errorBean);
        }

    }

    @Override
    public void clear() {
        requestQueue.cancelAll(daoName);
        if(GmcchhApplication.getInstance().getKeywordList().contains(daoName)){
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
