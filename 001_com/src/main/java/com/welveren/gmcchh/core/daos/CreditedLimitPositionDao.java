package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.CreditedLimitPositionBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.GetCreditedLimitPositionResponseBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONObject;

/**
 * 信用额度信息
 */
public class CreditedLimitPositionDao extends BaseDao {
    private static final String TAG = LogUtils.getTagFor(CreditedLimitPositionDao.class);

    /**
     * 查询信用额度信息
     *
     * @param canRelogin session过期时是否可以重新登录
     * @param callback   请求执行结果
     */
    public void fetchCreditedLimitPosition(final boolean canRelogin,
                                           final ResultCallback<GetCreditedLimitPositionResponseBean> callback) {
        // This default message covers network and parse failures. Only a server desc replaces it.
        final ErrorBean error = new ErrorBean();
        error.message = "加载失败,请稍候再试!";

        authHelper.recordCall("GMCCAPP_430_012_001_001");
        String url = AppConstants.buildServiceUrl("GMCCAPP_430_012_001_001", "serv/");
        CreditedLimitPositionRequest request = new CreditedLimitPositionRequest(this, TAG, Request.Method.POST, url, new CreditedLimitPositionResponseListener(this, canRelogin, callback, error), new CreditedLimitPositionErrorListener(this, canRelogin, callback, error));

        requestQueue.add(request);
    }

    /**
     * 解析信用额度信息Json
     *
     * @param jsonret 响应Json
     * @return 解析结果, 解析失败时为null
     */
    final GetCreditedLimitPositionResponseBean parseCreditedLimitPosition(JSONObject jsonret) {
        // "desc", "result" and "remind" must be present, or the whole parse returns null.
        GetCreditedLimitPositionResponseBean resp = null;
        try {

            resp = new GetCreditedLimitPositionResponseBean();
            resp.desc = jsonret.getString("desc");
            resp.result = jsonret.getString("result");
            resp.remind = jsonret.getString("remind");

            // creditInfo is optional. When it is present, a missing or non-integer starlevel nulls
            // the whole result rather than dropping only creditInfo. Missing amounts read as NaN
            // and missing strings as "".
            if (jsonret.has("creditInfo")) {

                JSONObject jredend = jsonret.getJSONObject("creditInfo");

                CreditedLimitPositionBean creditinfoparams = new CreditedLimitPositionBean();
                creditinfoparams.starlevel = jredend.getInt("starlevel");
                creditinfoparams.creditprodflag = jredend.optString("creditprodflag");
                creditinfoparams.isEPayMode = jredend.optString("isEPayMode");
                creditinfoparams.overdraft = jredend.optDouble("overdraft");
                creditinfoparams.credit = jredend.optDouble("credit");
                creditinfoparams.startdate = jredend.optString("startdate");
                creditinfoparams.enddate = jredend.optString("enddate");
                creditinfoparams.canusecredit = jredend.optDouble("canusecredit");
                creditinfoparams.creditused = jredend.optDouble("creditused");
                resp.creditInfo = creditinfoparams;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return resp;
    }

    @Override
    public void clear() {
        // Requests are tagged with the LogUtils tag for this class, so that tag is what gets
        // cancelled and removed.
        requestQueue.cancelAll(TAG);

        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }

}
