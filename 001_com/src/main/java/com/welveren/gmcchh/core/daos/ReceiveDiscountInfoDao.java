/*
 * Requests discount information by posting an encoded body to the local-prefixed service, and
 * parses the reply into a ReceiveDiscountInfoBean. Each request records the service id with
 * repeatCallLimiter and shares one errorBean between its response and error listeners. The result
 * handler calls parseReceiveDiscountInfo after it sees result "000". clear cancels queued requests
 * by TAG_NAME.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ReceiveDiscountInfoBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * @Description:领取优惠接口Dao
 */
public class ReceiveDiscountInfoDao extends BaseDao {

    private static final String TAG = LogUtils.getTagFor(ReceiveDiscountInfoDao.class);

    /**
     * The request tag, and also the name clear removes from the application's keyword list.
     */
    private static final String TAG_NAME = "ReceiveDiscountInfoDao";

    /**
     * @param allowRetry
     * @param body
     * @param receiveDiscountCallback
     */
    public void requestReceiveDiscountInfo(final boolean allowRetry, final String body,
                                           final ResultCallback<ReceiveDiscountInfoBean> receiveDiscountCallback) {
        // A new errorBean per request, which the result handler fills with the server code and,
        // for other failures, the desc.
        final ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        final String url = AppConstants.buildServiceUrl("GMCCAPP_410_006_002_001", "local/");

        // 领取优惠接口 GMCCAPP_410_006_002_001
        repeatCallLimiter.recordCall("GMCCAPP_410_006_002_001");

        // The listeners keep allowRetry, body and callback so that the limiter and session paths
        // can call this method again.
        ReceiveDiscountResponseListener responseListener = new ReceiveDiscountResponseListener(this,
                allowRetry, body, receiveDiscountCallback, errorBean);

        Response.ErrorListener errorListener = new ReceiveDiscountErrorListener(this, allowRetry,
                body, receiveDiscountCallback, errorBean);
        // 实际发送post请求
        ReceiveDiscountRequest surveyRequest = new ReceiveDiscountRequest(this, TAG_NAME,
                Request.Method.POST, url, responseListener, errorListener, body);
        // Queued with TAG_NAME, so clear can cancel it.
        requestQueue.add(surveyRequest);
    }

    /**
     * Parses a reply whose result is already known to be "000".
     */
    final ReceiveDiscountInfoBean parseReceiveDiscountInfo(String response) {
        ReceiveDiscountInfoBean bean = null;

        try {
            // The bean is created before parsing. A JSONException therefore still returns a
            // non-null bean with only the fields set before the failure.
            bean = new ReceiveDiscountInfoBean();
            JSONObject result = new JSONObject(response);

            // code and beRecomPrizeUrl are required. If either is missing, getString throws and no
            // field is set.
            String code = result.getString("code");
            String beRecomPrizeUrl = result.getString("beRecomPrizeUrl");

            bean.setCode(code);
            bean.setBeRecomPrizeUrl(beRecomPrizeUrl);

            // isNull is true for a missing key or a JSON null, so either leaves moreGiftUrl unset.
            if (!result.isNull("moreGiftUrl")) {
                bean.setMoreGiftUrl(result.getString("moreGiftUrl"));
            }

            // endRemind is optional in the same way.
            if (!result.isNull("endRemind")) {
                bean.setEndRemind(result.getString("endRemind"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bean;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(TAG_NAME);
        // The contains check skips remove when the name is absent.
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG_NAME)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG_NAME);
        }
    }
}
