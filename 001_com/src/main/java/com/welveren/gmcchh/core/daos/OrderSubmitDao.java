package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.ui.store.SimpleActivityCallback;

import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 号码订单提交（抢号订单走另一接口），成功时交出订单号
 */
public class OrderSubmitDao extends StoreDao {

    public void submit(boolean panic, String params, final SimpleActivityCallback<String> callback) {
        post(panic ? "GMCCAPP_STORE_PANIC_ORDER_SUBMIT" : "GMCCAPP_STORE_NUMBER_ORDER_SUBMIT", params, callback,
                new ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        callback.onSuccess(result.optString("desc"), result.optString("orderId"));
                    }

                    @Override
                    public void onError(com.welveren.gmcchh.core.beans.ErrorBean error) {
                    }
                });
    }

    public void cancel() {
        clear();
    }
}
