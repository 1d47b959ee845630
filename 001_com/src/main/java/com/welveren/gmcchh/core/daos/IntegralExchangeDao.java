/*
 * Issues two point-exchange calls, a query and a conversion, as tagged POST requests, and parses
 * the query reply into an IntegralExchange. Each call records its service ID with
 * repeatCallLimiter, builds fresh response and error listeners that share one ErrorBean, and
 * queues a request whose body is the caller's requestBody passed through encodeBody. The listeners
 * feed every reply or error back through guardCall, whose callbacks either call the same method
 * again or finish with the caller's ResultCallback.
 */
package com.welveren.gmcchh.core.daos;

import com.android.volley.Request;
import com.welveren.gmcchh.AppConstants;
import com.welveren.gmcchh.GmcchhApplication;
import com.welveren.gmcchh.core.beans.BaseResponseBean;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.IntegralExchange;
import com.welveren.gmcchh.core.beans.IntegralExchangeBean;
import com.welveren.gmcchh.core.beans.IntegralExchangeCreditBean;
import com.welveren.mobile.util.LogUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.net.ResultCallback;

public class IntegralExchangeDao extends BaseDao {
    /**
     * Used as the Volley request tag, so clear can cancel by it, and as the entry removed from the
     * application keyword list.
     */
    private static final String daoName = "ConversionDao";
    private static final String LOG_TAG = LogUtils.getTagFor(IntegralExchangeDao.class);

    /**
     * requestBody is sent as is; the reply goes to ExchangeResponseListener and a transport error
     * to ExchangeErrorListener. retryable allows one extra query after a "010" result, because
     * that retry passes false.
     */
    public void queryExchange(final boolean retryable, final String requestBody, ResultCallback<IntegralExchange> callback) {
        // One ErrorBean per call, shared by both listeners and their callbacks, so a desc written
        // into it on one path is what onError later reports.
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        String urlIntegralExchange = AppConstants.buildServiceUrl("GMCCAPP_405_001_001_001", "serv/");
        // Recorded under the same service ID that the listeners later pass to guardCall.
        this.repeatCallLimiter.recordCall("GMCCAPP_405_001_001_001");
        ExchangeResponseListener responseListener = new ExchangeResponseListener(this, retryable, requestBody, callback, errorBean);
        ExchangeErrorListener errorListener = new ExchangeErrorListener(this, retryable, requestBody, callback, errorBean);
        // The body comes from requestBody through ExchangeRequest.
        ExchangeRequest request = new ExchangeRequest(this, daoName, Request.Method.POST, urlIntegralExchange, responseListener, errorListener, requestBody);
        this.requestQueue.add(request);
    }

    /**
     * Reads each known section of the query reply. Absent sections leave their fields unset, and
     * absent scalar fields become "" through optString. Returns null only when a JSONException
     * message contains "No value for"; any other JSONException returns the object as filled so
     * far.
     */
    final IntegralExchange parseExchange(JSONObject json) {
        int i = 0;
        IntegralExchange integralExchange = new IntegralExchange();
        ArrayList<IntegralExchangeBean> arrayList = new ArrayList<>();
        ArrayList<IntegralExchangeBean> feeArray = new ArrayList<>();
        try {
            integralExchange.totalPoint = json.optString("totalpoint");
            integralExchange.result = json.optString("result");
            integralExchange.desc = json.optString("desc");
            // feeList is set whenever the key exists, so an empty array yields an empty list
            // rather than null.
            if (json.has("IntegralExchangeFee")) {
                JSONArray jsonArrayFee = json.getJSONArray("IntegralExchangeFee");
                if (jsonArrayFee != null && jsonArrayFee.length() > 0) {
                    for (int j = 0; j < jsonArrayFee.length(); j++) {
                        IntegralExchangeBean feeBean = new IntegralExchangeBean();
                        JSONObject feeObj = jsonArrayFee.getJSONObject(j);
                        feeBean.instructions = feeObj.optString("instructions");
                        feeBean.amount = feeObj.optString("fee");
                        feeBean.cost = feeObj.optString("Integral");
                        feeArray.add(feeBean);
                    }
                }
                integralExchange.feeList =feeArray;
            }
            if (json.has("IntegralExchangeFlow")) {
                JSONArray jsonArrayFlow = json.getJSONArray("IntegralExchangeFlow");
                if (jsonArrayFlow != null && jsonArrayFlow.length() > 0) {
                    while (i < jsonArrayFlow.length()) {
                        IntegralExchangeBean integralExchangeFlowBean = new IntegralExchangeBean();
                        JSONObject flowObj = jsonArrayFlow.getJSONObject(i);
                        integralExchangeFlowBean.instructions = flowObj.optString("instructions");
                        integralExchangeFlowBean.amount = flowObj.optString("flow");
                        integralExchangeFlowBean.cost = flowObj.optString("Integral");
                        // Flow entries use amount and cost as fee entries do, plus a unit and a
                        // name. For example {"flow":"100","flowUnit":"MB","Integral":"200"} gives
                        // amount 100, unit MB, cost 200.
                        integralExchangeFlowBean.unit = flowObj.optString("flowUnit");
                        integralExchangeFlowBean.category = flowObj.optString("name");
                        arrayList.add(integralExchangeFlowBean);
                        i++;
                    }
                }
                integralExchange.flowList= arrayList ;
            }
            if (json.has("IntegralExchangeEVoucher")) {
                // getJSONObject throws if the value is not an object, which skips the credit,
                // account and scalar fields below.
                JSONObject voucherObj = json.getJSONObject("IntegralExchangeEVoucher");
                IntegralExchange.IntegralExchangeEVoucherBean integralExchangeEVoucherBean = new IntegralExchange.IntegralExchangeEVoucherBean();
                integralExchangeEVoucherBean.exchangeMoney = voucherObj.optString("exchangeMoney");
                integralExchangeEVoucherBean.integral = voucherObj.optString("Integral");
                integralExchangeEVoucherBean.isOpen = voucherObj.optString("isOpen");
                integralExchange.eVoucher= integralExchangeEVoucherBean;
            }
            if (json.has("IntegralExchangeCredit")) {
                JSONObject creditObj = json.getJSONObject("IntegralExchangeCredit");
                IntegralExchangeCreditBean integralExchangeCreditBean = new IntegralExchangeCreditBean();
                integralExchangeCreditBean.integral= creditObj.optString("Integral");
                integralExchangeCreditBean.exchangeCredit= creditObj.optString("exchangeCredit");
                integralExchange.credit= integralExchangeCreditBean;
            }
            // optJSONObject returns null for a missing or non-object value, so accountInfo stays
            // unset instead of throwing.
            JSONObject account = json.optJSONObject("accountInfo");
            if (account != null) {
                integralExchange.accountInfo = new IntegralExchange.AccountInfo();
                integralExchange.accountInfo.creditType = account.optString("creditType");
                integralExchange.accountInfo.integralRatio = account.optString("integralRatio");
                integralExchange.accountInfo.timesRatio = account.optString("timesRatio");
            }
            integralExchange.creditFlag = json.optString("creditFlag");
            integralExchange.creditTips = json.optString("creditTips");
            integralExchange.ePayMode= json.optString("isEPayMode");
            integralExchange.monthShouldPay= json.optString("monshouldpay");
            integralExchange.shouldPay= json.optString("shouldpay");
            integralExchange.remind= json.optString("remind");
        } catch (JSONException e) {
            e.printStackTrace();
            // A missing required field makes the whole result unusable
            if (e.getMessage() != null && e.getMessage().indexOf("No value for") > -1) {
                integralExchange = null;
            }
        }
        return integralExchange;
    }

    /**
     * Mirrors queryExchange with its own service ID and listeners. There is no retryable flag, and
     * ConversionResultCallback has no session-check branch, so any reply other than "000" ends in
     * onError.
     */
    public void submitConversion(final String requestBody, ResultCallback<BaseResponseBean> callback) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        String urlConversion = AppConstants.buildServiceUrl("GMCCAPP_430_012_001_002", "serv/");
        this.repeatCallLimiter.recordCall("GMCCAPP_430_012_001_002");
        ConversionResponseListener responseListener = new ConversionResponseListener(this, requestBody, callback, errorBean);
        ConversionErrorListener errorListener = new ConversionErrorListener(this, requestBody, callback, errorBean);
        ConversionRequest request = new ConversionRequest(this, daoName, Request.Method.POST, urlConversion, responseListener, errorListener, requestBody);
        this.requestQueue.add(request);
    }

    @Override
    public void clear() {
        // Volley's cancelAll with a tag cancels only requests carrying that tag, here both query
        // and conversion requests.
        this.requestQueue.cancelAll(daoName);
        // List.remove(Object) drops one occurrence per call, so the loop repeats until no copy of
        // daoName is left.
        while (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
