package com.welveren.gmcchh.core.daos;

import android.content.Context;

import com.welveren.gmcchh.ui.store.DaoCallback;

/**
 * 手机下单：短信验证码、下单资格检查、订单查询、订单密钥与提交订单；成功时交出应答的desc
 */
public class OrderDao extends StoreDao {

    public void requestRandCode(String row, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_ORDER_RAND_CODE", row, callback);
    }

    public void checkOrderStatus(Context context, String row, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_ORDER_CHECK", row, callback);
    }

    public void queryOrder(Context context, String row, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_ORDER_QUERY", row, callback);
    }

    /** 订单密钥在desc中 */
    public void requestBillKey(String row, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_ORDER_BILL_KEY", row, callback);
    }

    public void submitOrder(Context context, String row, DaoCallback<String> callback) {
        postDesc("GMCCAPP_STORE_ORDER_SUBMIT", row, callback);
    }
}
