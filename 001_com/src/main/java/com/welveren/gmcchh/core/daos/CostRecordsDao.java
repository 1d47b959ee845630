/*
 * Loads a phone number's deduction records, either from the local cache or by POSTing to the
 * cost-records service, and turns the JSON reply into a CostRecordsBean of fee sections.
 * fetchCostRecords first reads or clears the cache, records the call with the repeat-call limiter,
 * then queues a request. That request's response and error listeners carry the same arguments and
 * ErrorBean. Replies come back through those listeners and the limiter into parseCostRecords. That
 * parser either reports to the callback or, when the server says the session expired, asks
 * LoginSessionDao to check the session and refetch.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import android.text.TextUtils;

import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.R;
import com.welveren.gmcchh.core.beans.CostRecordsBean;
import com.welveren.gmcchh.core.beans.CostRecordsBean.CostUnit;
import com.welveren.gmcchh.core.beans.ErrorBean;
import app.net.ResultCallback;
import com.welveren.mobile.util.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CostRecordsDao extends BaseDao {

    private static final String TAG = "CostRecordsDao";
    private static final String LOG_TAG = LogUtils.getTagFor(CostRecordsDao.class);

    /**
     * 获取扣费记录
     *
     * @param canRelogin  session过期时是否可以重新登录
     * @param refresh     是否刷新
     * @param phoneNumber phoneNumber
     * @param callback    callback
     */
    public void fetchCostRecords(final boolean canRelogin, boolean refresh, final String phoneNumber, final ResultCallback<CostRecordsBean> callback) {
        // One ErrorBean is shared by both listeners and every parse for this fetch. Its message
        // stays unset unless the server returns a desc with a failure code.
        final ErrorBean error = new ErrorBean();
        // Without refresh, cached JSON stored under the command name and phone number is parsed
        // first and its result handed to the callback.
        if (!refresh) {
            String json = CacheManager.getInstance().getValue(phoneNumber, "command_ad_list", false);
            if (!TextUtils.isEmpty(json)) {
                if (parseCostRecords(canRelogin, refresh, phoneNumber, json, error, callback))
                    return;
            }
        } else {
            // A refresh removes the cached entry for this command and phone number before going to
            // the network.
            CacheManager.getInstance().deleteByCommandAndKey("command_ad_list", phoneNumber);
        }

        // The call is recorded with the limiter before sending. The listeners later pass the same
        // service id to guardCall, which picks the RepeatCallback method that runs.
        repeatCallLimiter.recordCall("GMCCAPP_307_002_001_002");

        String url = AppConstants.buildServiceUrl("GMCCAPP_307_002_001_002", "serv/");

        // Both listeners capture canRelogin, refresh, phoneNumber, callback and error, so a later
        // refetch or parse can repeat this call with the same inputs. TAG lets clear() cancel the
        // request.
        CostRecordsRequest request = new CostRecordsRequest(this, TAG, Request.Method.POST, url, new CostRecordsResponseListener(this, canRelogin, refresh, phoneNumber, callback, error), new CostRecordsErrorListener(this, canRelogin, refresh, phoneNumber, callback, error), phoneNumber);
        requestQueue.add(request);
    }

    /**
     * 解析费用记录列表
     *
     * @param canRelogin  session过期时是否可以重新登录
     * @param refresh     是否刷新
     * @param phoneNumber phoneNumber
     * @param resp        resp
     * @param errorBean   errorBean
     * @param callback    callback
     * @return 始终返回 false
     */
    final boolean parseCostRecords(boolean canRelogin, boolean refresh, String phoneNumber, String resp, ErrorBean errorBean, ResultCallback<CostRecordsBean> callback) {
        CostRecordsBean bean = new CostRecordsBean();
        try {
            // getString throws JSONException when result or desc is missing, so a reply without
            // either field ends in the catch below and in callback.onError.
            JSONObject json = new JSONObject(resp);
            String result = json.getString("result");
            String desc = json.getString("desc");
            if ("000".equals(result)) {
                bean.result = json.getString("result");
                // optDouble yields NaN and optInt yields 0 when the key is absent, so a success
                // reply without totalFee leaves totalFee as NaN.
                bean.totalFee = json.optDouble("totalFee");
                bean.leftTimes = json.optInt("leftTimes");

                // Each of the seven sections is optional, and an absent one adds no unit. Units
                // are appended in this fixed order: combo, communication, internet, message,
                // selfBusiness, coltBusiness, other. Their sort value does not affect the order
                // and is only stored as code.
                JSONObject section = json.optJSONObject("combo");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_a;
                    unit.code = section.optInt("sort");
                    unit.title = "套餐及固定费";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    bean.costUnits.add(unit);
                }

                section = json.optJSONObject("communication");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_b;
                    unit.code = section.optInt("sort");
                    unit.title = "通话扣费记录";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    // Only the communication section also carries place.
                    unit.place = section.optString("place");
                    bean.costUnits.add(unit);
                }

                section = json.optJSONObject("internet");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_c;
                    unit.code = section.optInt("sort");
                    unit.title = "上网扣费记录";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    bean.costUnits.add(unit);
                }

                section = json.optJSONObject("message");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_d;
                    unit.code = section.optInt("sort");
                    unit.title = "短彩信扣费记录";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    bean.costUnits.add(unit);
                }

                section = json.optJSONObject("selfBusiness");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_e;
                    unit.code = section.optInt("sort");
                    unit.title = "自有增值业务扣费记录";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    bean.costUnits.add(unit);
                }

                section = json.optJSONObject("coltBusiness");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_f;
                    unit.code = section.optInt("sort");
                    unit.title = "代收费业务扣费记录";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    bean.costUnits.add(unit);
                }

                section = json.optJSONObject("other");
                if (section != null) {
                    CostUnit unit = new CostUnit();
                    unit.icon = R.drawable.deductionrecord_g;
                    unit.code = section.optInt("sort");
                    unit.title = "其他费用扣费记录";
                    unit.fee = section.optDouble("countFee");
                    unit.quantity = section.optInt("quantity");
                    unit.details = section.optString("detail");
                    bean.costUnits.add(unit);
                }
                callback.onSuccess(bean);
            } else if ("010".equals(result)) {
                if (!canRelogin) {
                    callback.onError(errorBean);
                    return false;
                }
                LoginSessionDao helper = new LoginSessionDao();
                helper.checkSession(new CostRecordsRetryCallback(this, refresh, phoneNumber, callback, errorBean));
            } else if ("011".equals(result)) {
                bean.result = json.getString("result");
                bean.leftTimes = json.optInt("leftTimes");
                callback.onSuccess(bean);
            } else {
                // Any other code is a failure, and the server's desc becomes the error message.
                errorBean.message = desc;
                callback.onError(errorBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON reaches the callback as onError with the shared ErrorBean.
            callback.onError(errorBean);
        }
        return false;
    }

    @Override
    public void clear() {
        requestQueue.cancelAll(TAG);
        if (GmcchhApplication.getInstance().getKeywordList().contains(TAG)) {
            GmcchhApplication.getInstance().getKeywordList().remove(TAG);
        }
    }

}
