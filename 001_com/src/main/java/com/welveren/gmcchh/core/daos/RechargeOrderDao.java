/*
 * Parses the prepared-order response for a recharge payment into a RechargeOrderBean.
 * parseResponse delegates to parseRechargeOrder, which reads payment fields from prepareOrderInfo
 * plus two values from the top level. The constructor turns caching off.
 */
package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.RechargeOrderBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Dao层，获取订单
 */
public class RechargeOrderDao extends CommonDao {

    @Override
    protected Object parseResponse(String response) {
        return parseRechargeOrder(response);
    }

    /**
     * Caching is off and forceRefresh and requiresErrorHandler are cleared; these fields are
     * inherited from CommonDao, which reads them.
     */
    public RechargeOrderDao() {
        urlPrefix = "rch/";
        url = "GMCCAPP_420_004_001_002";
        needsRefresh = true;
        cacheEnabled = false;
        forceRefresh = false;
        requiresErrorHandler = false;
    }

    /**
     * The result depends on where parsing fails. Invalid JSON or a missing prepareOrderInfo
     * returns null. A failure after the bean is created returns an empty RechargeOrderBean,
     * because every read finishes before any setter runs. For example, a prepareOrderInfo lacking
     * digest returns a bean on which no setter was called.
     */
    protected RechargeOrderBean parseRechargeOrder(String response) {
        RechargeOrderBean orderInfo = null;

        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONObject JSPayInfo = jsonObject.getJSONObject("prepareOrderInfo");

            orderInfo = new RechargeOrderBean();

            // 先读取全部字段，缺少任一必填字段时不写入订单
            String title = JSPayInfo.getString("title");
            String orderId = JSPayInfo.getString("orderId");
            String mobileNumber = JSPayInfo.getString("mobileNumber");
            String amount = JSPayInfo.getString("amount");
            String orderTime = JSPayInfo.getString("orderTime");
            String merchant = JSPayInfo.getString("merchant");
            String payChannel = JSPayInfo.getString("payChannel");
            String digest = JSPayInfo.getString("digest");
            String notifyUrl = JSPayInfo.getString("notifyUrl");
            // payCity, loginFlag and loginNumber, and the two top-level values rechargeRemind and
            // canApplyEleInvoice, are optional and become empty strings when absent.
            String payCity = JSPayInfo.optString("payCity");
            String loginFlag = JSPayInfo.optString("loginFlag");
            String loginNumber = JSPayInfo.optString("loginNumber");
            String rechargeRemind = jsonObject.optString("rechargeRemind");
            String canApplyEleInvoice = jsonObject.optString("canApplyEleInvoice");

            orderInfo.setTitle(title);
            orderInfo.setOrderId(orderId);
            orderInfo.setMobileNumber(mobileNumber);
            orderInfo.setAmount(amount);
            orderInfo.setOrderTime(orderTime);
            orderInfo.setMerchant(merchant);

            orderInfo.setPayChannel(payChannel);
            orderInfo.setDigest(digest);
            orderInfo.setNotifyURL(notifyUrl);
            orderInfo.setPayCity(payCity);
            orderInfo.setLoginFlag(loginFlag);
            orderInfo.setLoginNumber(loginNumber);
            orderInfo.setRechargeRemind(rechargeRemind);
            orderInfo.setCanApplyEleInvoice(canApplyEleInvoice);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return orderInfo;
    }

}
