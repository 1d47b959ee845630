/*
 * Issues the short-number member-info query as a tagged POST and turns its JSON reply into a
 * ShortMemberInfoBean. loadShortMemberInfo records the call with the repeat-call limiter, then
 * wires a response listener and an error listener that carry the same arguments and one ErrorBean,
 * so either path can reissue the load or report that shared error. parseShortMemberInfo is called
 * from the result callback once the reply reports 000, and clear cancels requests tagged with
 * daoName and removes that name from the application keyword list.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.ShortMemberInfoBean;
import com.welveren.mobile.util.LogUtils;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

/**
 * <b>短号短信息查询</b><br/>
 *
 */
public class ShortMemberInfoDao extends BaseDao {

    private static final String tag = LogUtils.getTagFor(ShortMemberInfoDao.class);
    private static final String daoName = "ShortMemberInfoDao";

    /**
     * 短号短信息查询
     *
     * @param resultCallback   回调
     */
    public void loadShortMemberInfo(boolean forceRefresh, boolean loadCache, String cacheKey, ResultCallback<ShortMemberInfoBean> resultCallback) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";

        String url = AppConstants.buildServiceUrl("GMCCAPP_407_004_001_001", "local/");
        String serviceId = "GMCCAPP_407_004_001_001";
        // Recording comes before the request is queued; both listeners later pass the same service
        // id to guardCall, whose callback decides whether this load is reissued.
        repeatCallLimiter.recordCall(serviceId);
        Response.Listener<String> responseListener = new ShortMemberInfoResponseListener(this, forceRefresh, loadCache, cacheKey, resultCallback, errorBean);
        // The cacheKey argument becomes the request body, encoded by the DAO when Volley sends it;
        // daoName is the tag that clear cancels.
        ShortMemberInfoRequest request = new ShortMemberInfoRequest(this, daoName, Request.Method.POST, url, responseListener,
                new ShortMemberInfoErrorListener(this, forceRefresh, loadCache, cacheKey, resultCallback, errorBean),
                cacheKey);
        requestQueue.add(request);
    }



    /**
     * Returns a bean even on bad input: parse errors are only printed, leaving fields set before
     * the failure. isOrder comes from the top level, the other fields only when a familyTalking
     * object exists, and optString gives an empty string for absent keys.
     */
    final ShortMemberInfoBean parseShortMemberInfo(String jsonStr) {
        ShortMemberInfoBean shortMemberInfoBean = new ShortMemberInfoBean();
        try {
            JSONObject json = new JSONObject(jsonStr);
            shortMemberInfoBean.setIsOrder(json.optString("isOrder"));
            if (json.has("familyTalking")) {

                JSONObject object = json.getJSONObject("familyTalking");
                shortMemberInfoBean.setShortNoType(object.optString("shortNoType"));
                shortMemberInfoBean.setIsNewCharageType(object.optString("isNewCharageType"));
                shortMemberInfoBean.setIsFamailyCancel(object.optString("isCancel"));
                shortMemberInfoBean.setMyShortNumber(object.optString("myShortNumber"));
                shortMemberInfoBean.setMainNumber(object.optString("mainNumber"));
                shortMemberInfoBean.setMaxMenberNum(object.optString("maxMenberNum"));

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return shortMemberInfoBean;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(daoName);
        if (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
