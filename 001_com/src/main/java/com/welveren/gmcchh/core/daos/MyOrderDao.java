package com.welveren.gmcchh.core.daos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.MyOrderBean;
import app.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的订单：按类型查询订单（"1" 按订单号/号码，"2" 本机全部订单），取消订单的短信验证码与取消订单。
 * 回调服务端原始报文，列表由 {@link #parseOrders(String)} 解析（orderList）。
 */
public class MyOrderDao extends CommonDao<String> {

    public MyOrderDao() {
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    @Override
    protected String parseResponse(String response) {
        return response;
    }

    public void queryOrders(Context context, ResultCallback<String> callback, String queryType,
            String queryValue, String version) {
        send("GMCCAPP_ORDER_QUERY", callback, "queryType", queryType, "queryValue", queryValue,
                "version", version);
    }

    public void requestCancelSms(Context context, ResultCallback<String> callback, String orderNum) {
        send("GMCCAPP_ORDER_CANCEL_SMS", callback, "orderNum", orderNum);
    }

    public void cancelOrder(Context context, ResultCallback<String> callback, String orderNum,
            String smsCode) {
        send("GMCCAPP_ORDER_CANCEL", callback, "orderNum", orderNum, "smsCode", smsCode);
    }

    private void send(String command, ResultCallback<String> callback, String... pairs) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) {
                body.put(pairs[i], pairs[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.url = command;
        this.cacheKey = body.toString();
        loadData(callback);
    }

    public List<MyOrderBean> parseOrders(String body) {
        try {
            List<MyOrderBean> orders = JSON.parseArray(JSON.parseObject(body).getString("orderList"),
                    MyOrderBean.class);
            if (orders != null) {
                return orders;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<MyOrderBean>();
    }
}
