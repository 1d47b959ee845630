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

/**
 * Points-exchange DAO; every request is tagged with daoName so that clear() can cancel it.
 */
public class IntegralExchangeDao extends BaseDao {
    private static final String daoName = "ConversionDao";
    private static final String LOG_TAG = LogUtils.getTagFor(IntegralExchangeDao.class);

    /**
     * Queries exchange options. When retryable is true, one session check and retry is allowed on
     * result "010".
     */
    public void queryExchange(final boolean retryable, final String requestBody, ResultCallback<IntegralExchange> callback2) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        String urlIntegralExchange = AppConstants.buildServiceUrl("GMCCAPP_405_001_001_001", "serv/");
        // The service ID is registered here and must match the ID passed to handleResponse in both
        // listeners.
        this.authHelper.recordCall("GMCCAPP_405_001_001_001");
        ExchangeResponseListener responseListener = new ExchangeResponseListener(this, retryable, requestBody, callback2, errorBean);
        ExchangeErrorListener errorListener = new ExchangeErrorListener(this, retryable, requestBody, callback2, errorBean);
        // The body comes from requestBody through ExchangeRequest.
        ExchangeRequest request = new ExchangeRequest(this, daoName, Request.Method.POST, urlIntegralExchange, responseListener, errorListener, requestBody);
        this.requestQueue.add(request);
    }

    /**
     * Builds an IntegralExchange from the response. Each section is optional: an absent key leaves
     * that field unset, and a present but empty array gives an empty list.
     */
    final IntegralExchange parseExchange(JSONObject jSONObject) {
        // Index for the flow loop below; the fee loop keeps its own counter.
        int i = 0;
        IntegralExchange integralExchange = new IntegralExchange();
        ArrayList<IntegralExchangeBean> arrayList = new ArrayList<>();
        ArrayList<IntegralExchangeBean> featureArray = new ArrayList<>();
        try {
            integralExchange.totalPoint = jSONObject.optString("totalpoint");
            integralExchange.result = jSONObject.optString("result");
            integralExchange.desc = jSONObject.optString("desc");
            if (jSONObject.has("IntegralExchangeFee")) {
                // getJSONArray throws if the value is not an array; the parsing steps before this
                // one stay filled.
                JSONArray jsonArrayFee = jSONObject.getJSONArray("IntegralExchangeFee");
                if (jsonArrayFee != null && jsonArrayFee.length() > 0) {
                    for (int i2 = 0; i2 < jsonArrayFee.length(); i2++) {
                        IntegralExchangeBean integralExchangeFeeBaen = new IntegralExchangeBean();
                        JSONObject jsonObj = jsonArrayFee.getJSONObject(i2);
                        integralExchangeFeeBaen.instructions = jsonObj.optString("instructions");
                        integralExchangeFeeBaen.amount = jsonObj.optString("fee");
                        integralExchangeFeeBaen.cost = jsonObj.optString("Integral");
                        featureArray.add(integralExchangeFeeBaen);
                    }
                }
                integralExchange.feeList =featureArray;
            }
            if (jSONObject.has("IntegralExchangeFlow")) {
                JSONArray jsonArrayFlow = jSONObject.getJSONArray("IntegralExchangeFlow");
                if (jsonArrayFlow != null && jsonArrayFlow.length() > 0) {
                    while (i < jsonArrayFlow.length()) {
                        IntegralExchangeBean integralExchangeFlowBean = new IntegralExchangeBean();
                        JSONObject jsonObj2 = jsonArrayFlow.getJSONObject(i);
                        integralExchangeFlowBean.instructions = jsonObj2.optString("instructions");
                        integralExchangeFlowBean.amount = jsonObj2.optString("flow");
                        integralExchangeFlowBean.cost = jsonObj2.optString("Integral");
                        integralExchangeFlowBean.unit = jsonObj2.optString("flowUnit");
                        integralExchangeFlowBean.category = jsonObj2.optString("name");
                        arrayList.add(integralExchangeFlowBean);
                        i++;
                    }
                }
                integralExchange.flowList= arrayList ;
            }
            // The e-voucher and credit sections are single objects, not arrays.
            if (jSONObject.has("IntegralExchangeEVoucher")) {
                JSONObject jsonObj3 = jSONObject.getJSONObject("IntegralExchangeEVoucher");
                IntegralExchange.IntegralExchangeEVoucherBean integralExchangeEVoucherBean = new IntegralExchange.IntegralExchangeEVoucherBean();
                integralExchangeEVoucherBean.exchangeMoney = jsonObj3.optString("exchangeMoney");
                integralExchangeEVoucherBean.integral = jsonObj3.optString("Integral");
                integralExchangeEVoucherBean.isOpen = jsonObj3.optString("isOpen");
                integralExchange.eVoucher= integralExchangeEVoucherBean;
            }
            if (jSONObject.has("IntegralExchangeCredit")) {
                JSONObject jsonObj4 = jSONObject.getJSONObject("IntegralExchangeCredit");
                IntegralExchangeCreditBean integralExchangeCreditBean = new IntegralExchangeCreditBean();
                integralExchangeCreditBean.integral= jsonObj4.optString("Integral");
                integralExchangeCreditBean.exchangeCredit= jsonObj4.optString("exchangeCredit");
                integralExchange.credit= integralExchangeCreditBean;
            }
            JSONObject account = jSONObject.optJSONObject("accountInfo");
            if (account != null) {
                integralExchange.accountInfo = new IntegralExchange.AccountInfo();
                integralExchange.accountInfo.creditType = account.optString("creditType");
                integralExchange.accountInfo.integralRatio = account.optString("integralRatio");
                integralExchange.accountInfo.timesRatio = account.optString("timesRatio");
            }
            integralExchange.creditFlag = jSONObject.optString("creditFlag");
            integralExchange.creditTips = jSONObject.optString("creditTips");
            integralExchange.ePayMode= jSONObject.optString("isEPayMode");
            integralExchange.monthShouldPay= jSONObject.optString("monshouldpay");
            integralExchange.shouldPay= jSONObject.optString("shouldpay");
            integralExchange.remind= jSONObject.optString("remind");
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
     * Submits a conversion. There is no retryable flag, so a "010" result is reported like any
     * other failure.
     */
    public void submitConversion(final String requestBody, ResultCallback<BaseResponseBean> callback2) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.message = "加载失败,请稍候再试!";
        String urlConversion = AppConstants.buildServiceUrl("GMCCAPP_430_012_001_002", "serv/");
        this.authHelper.recordCall("GMCCAPP_430_012_001_002");
        ConversionResponseListener responseListener = new ConversionResponseListener(this, requestBody, callback2, errorBean);
        ConversionErrorListener errorListener = new ConversionErrorListener(this, requestBody, callback2, errorBean);
        ConversionRequest request = new ConversionRequest(this, daoName, Request.Method.POST, urlConversion, responseListener, errorListener, requestBody);
        this.requestQueue.add(request);
    }

    @Override
    public void clear() {
        // Cancels the queued requests tagged with daoName.
        this.requestQueue.cancelAll(daoName);
        // List.remove(Object) drops one occurrence per call, so the loop repeats until no copy of
        // daoName is left.
        while (GmcchhApplication.getInstance().getKeywordList().contains(daoName)) {
            GmcchhApplication.getInstance().getKeywordList().remove(daoName);
        }
    }
}
