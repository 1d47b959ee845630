/*
 * Submits a product-handling request and parses the share details its reply carries. submitHandle
 * records the call with the repeat-call limiter, then queues a POST whose body is encoded from
 * param. Its success and error listeners share one ErrorBean, and they may call submitHandle
 * again, which makes a fresh bean. clear cancels queued requests and drops SERVICE_ID from the
 * application's keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * 产品专区-办理产品
 */
public class ProductAreaOptimizationHandleDao extends BaseDao {

    public static final String SERVICE_ID = "ProductAreaOptimizationHandleDao";
    private static final String LOG_TAG = LogUtils.getTagFor(ProductAreaOptimizationHandleDao.class);

    /**
     * @param param 	请求参数
     * @param callback 	请求回调
     */
    public void submitHandle(boolean silent, String param, ResultCallback<ShareDao.ShareBean> callback) {
        // Each call gets its own ErrorBean, whose default message is what any failure reports
        // unless a reply's desc replaces it.
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "您的申请正在尝试提交，请留意生效情况，详情请咨询人工客服";

        final String url = AppConstants.buildServiceUrl("GMCCAPP_406_004_001_004", "serv/");

        // Recorded under the same service code that both listeners later pass to guardCall.
        repeatCallLimiter.recordCall("GMCCAPP_406_004_001_004");

        ProductAreaOptimizationHandleSuccessListener responseListener = new ProductAreaOptimizationHandleSuccessListener(this, silent, param, callback, errorBean);
        ProductAreaOptimizationHandleErrorListener errorListener = new ProductAreaOptimizationHandleErrorListener(this, silent, param, callback, errorBean);
        // SERVICE_ID is also the tag that clear() cancels by.
        ProductAreaOptimizationHandleRequest request = new ProductAreaOptimizationHandleRequest(this, SERVICE_ID, Request.Method.POST, url, responseListener, errorListener, param);
        requestQueue.add(request);
    }

    /**
     * 解析分享成功信息
     */
    public ShareDao.ShareBean parseShareBean(JSONObject jsonObject) {
        // desc becomes montageStr, and a missing desc makes the whole result null. With an
        // activity object, isNoShowDownload is true. For activityType 2 or 3, the share fields are
        // also read when drawResult is 1 or the type is 3. Example: type 2 with drawResult 0 gives
        // true and no share fields. Type 3 lacking shareUrl gives false, keeping the fields read
        // before the failure.
        ShareDao.ShareBean bean = new ShareDao.ShareBean();
        try {
            bean.montageStr = jsonObject.getString("desc");
            JSONObject  appActivityList = jsonObject.optJSONObject("activity");
            if (appActivityList != null && !TextUtils.isEmpty(appActivityList.toString())) {
                try {
                    bean.isNoShowDownload = true;
                    String activityType = appActivityList.optString("activityType");//活动类型
                    if (TextUtils.equals(activityType, "2") || TextUtils.equals(activityType, "3")) {
                        bean.isNoShowDownload = true;
                        //抽成功了抽奖活动
                        if (TextUtils.equals(appActivityList.optString("drawResult"), "1") || TextUtils.equals(activityType, "3")) {
                            bean.title = appActivityList.getString("shareTitle");
                            bean.description = appActivityList.getString("shareDesc");
                            bean.picture = appActivityList.getString("sharePic");
                            bean.url = appActivityList.getString("shareUrl");
                        }
                    }
                } catch (Exception e) {
                    bean.isNoShowDownload = false;
                }
            } else
                bean.isNoShowDownload = false;
        } catch (JSONException e) {
            e.printStackTrace();
            bean = null;
        }
        return bean;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(SERVICE_ID);
        if (GmcchhApplication.getInstance().getKeywordList().contains(SERVICE_ID))
            GmcchhApplication.getInstance().getKeywordList().remove(SERVICE_ID);
    }
}
