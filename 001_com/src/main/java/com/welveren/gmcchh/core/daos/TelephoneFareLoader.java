package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyTelephoneFareBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 我的话费（旧接口）：可用余额、基本/赠送账户、实时话费、出账日，应答各项即 MyTelephoneFareBean 的字段。
 */
public class TelephoneFareLoader extends StoreDao {
    /** 是否为下拉刷新 */
    public boolean isRefresh;
    /** 查询的号码，空为本机 */
    public String queryNumber;

    public void load(final ResultCallback<MyTelephoneFareBean> callback) {
        JSONObject body = new JSONObject();
        try {
            body.put("number", queryNumber).put("refresh", isRefresh);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("GMCCAPP_TELEPHONE_FARE_QUERY", body.toString(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(JSON.parseObject(json.toString(), MyTelephoneFareBean.class));
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }

    public void cancel() {
        clear();
    }
}
