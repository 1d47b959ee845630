package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.RechargeNoteBean;
import com.welveren.gmcchh.ui.store.BaseHttpAsyncResponseHandler;

import java.util.List;

import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 充值：充值信息查询；随心充（号码列表、添加/修改号码、充值设置、为号码充值），
 * 随心充的请求体为各字段以"#KP#"连接，应答原文交给BaseHttpAsyncResponseHandler
 */
public class RechargeDao extends StoreDao {

    public void queryRechargeInfo(String sessionId, ResultCallback<JSONObject> callback, String number) {
        post("GMCCAPP_STORE_RECHARGE_INFO", number, callback);
    }

    public void queryNumbers(String token, BaseHttpAsyncResponseHandler handler, String number) {
        follow("GMCCAPP_STORE_FOLLOW_NUMBERS", handler, number);
    }

    public void modifyNumber(String token, BaseHttpAsyncResponseHandler handler, String... params) {
        follow("GMCCAPP_STORE_FOLLOW_MODIFY", handler, params);
    }

    /** 超过5个号码时的修改接口 */
    public void modifyNumbers(String token, BaseHttpAsyncResponseHandler handler, String... params) {
        follow("GMCCAPP_STORE_FOLLOW_MODIFY_BATCH", handler, params);
    }

    public void sendNumbers(String token, BaseHttpAsyncResponseHandler handler, String... numbers) {
        follow("GMCCAPP_STORE_FOLLOW_SET", handler, numbers);
    }

    /** 超过5个号码时的设置接口 */
    public void sendNumbersInBatch(String token, BaseHttpAsyncResponseHandler handler, String... numbers) {
        follow("GMCCAPP_STORE_FOLLOW_SET_BATCH", handler, numbers);
    }

    public void rechargeNumber(String token, BaseHttpAsyncResponseHandler handler, String number, String amount) {
        follow("GMCCAPP_STORE_FOLLOW_RECHARGE", handler, number, amount);
    }

    /** 充值记录（旧版，按起止时间 yyyyMMddHHmmss），应答 rechargeList */
    public void queryRechargeNotes(String sessionId, final DataHandler<List<RechargeNoteBean>> handler,
            String ascription, String number, String cardType, String start, String end) {
        post("GMCCAPP_RECHARGE_NOTES_QUERY", TextUtils.join("#KP#", new String[]{ascription, number, cardType, start, end}),
                new ResultCallback<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        handler.onSuccess(JSON.parseArray(json.optString("rechargeList", "[]"), RechargeNoteBean.class));
                    }

                    @Override
                    public void onError(ErrorBean error) {
                        handler.onError(error);
                    }
                });
    }

    private void follow(String code, final BaseHttpAsyncResponseHandler handler, String... fields) {
        send(code, TextUtils.join("#KP#", fields), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handler.sendSuccess(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendFailure(error, "");
            }
        });
    }
}
