package com.welveren.gmcchh.core.daos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MyBusinessBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 已办业务（旧接口）：按类型（"0"基础套餐、"1"服务功能、"2"梦网增值、"3"其他）查询，应答 businessList；退订业务。
 */
public class BusinessQueryDao extends StoreDao {

    public void queryBusinessList(boolean refresh, Context context,
            final ResultCallback<List<MyBusinessBean>> callback, String ascription, String number,
            String cardType, String type) {
        JSONObject body = new JSONObject();
        try {
            body.put("numberAscription", ascription).put("number", number).put("cardType", cardType)
                    .put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post("GMCCAPP_MY_BUSINESS_QUERY", body.toString(), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(JSON.parseArray(json.optString("businessList", "[]"), MyBusinessBean.class));
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }

    /** 退订，成功时回调服务端提示 */
    public void unsubscribe(Context context, final ResultCallback<String> callback, String business) {
        post("GMCCAPP_MY_BUSINESS_CANCEL", business, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(json.optString("desc"));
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
