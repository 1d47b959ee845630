package com.welveren.gmcchh.core.daos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.HistoryBillBean;
import app.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 历史账单（旧接口）：各月账单，报文 billList。
 */
public class HistoryBillDao extends CommonDao<ArrayList<HistoryBillBean>> {

    public HistoryBillDao() {
        this.url = "GMCCAPP_HISTORY_BILL_QUERY";
        this.urlPrefix = "serv/";
        this.cacheEnabled = false;
        this.needsRefresh = true;
    }

    public void queryHistoryBills(boolean cacheFirst, Context context,
            ResultCallback<ArrayList<HistoryBillBean>> callback, String number) {
        JSONObject body = new JSONObject();
        try {
            body.put("number", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.cacheKey = body.toString();
        loadData(callback);
    }

    public void cancel() {
        clear();
    }

    @Override
    protected ArrayList<HistoryBillBean> parseResponse(String response) {
        try {
            return new ArrayList<HistoryBillBean>(JSON.parseArray(
                    JSON.parseObject(response).getString("billList"), HistoryBillBean.class));
        } catch (Exception e) {
            return null;
        }
    }
}
