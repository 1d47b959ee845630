package com.welveren.gmcchh.core.daos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.BalanceBean;
import com.welveren.gmcchh.core.beans.ErrorBean;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 话费余额（旧接口，应答各项即 BalanceBean 的字段，服务端失败时为带提示的失败结果）；当月流量（应答 remainFlow）。
 */
public class BalanceDao extends StoreDao {

    /**
     * @param needsRefresh 会话失效时是否重新登录后重试
     * @param sessionId    会话
     * @param number       号码
     */
    public void query(boolean needsRefresh, String sessionId, final HttpListener<BalanceBean> listener,
            String number) {
        listener.onStart();
        post("GMCCAPP_BALANCE_QUERY", body("number", number), new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                BalanceBean bean = JSON.parseObject(json.toString(), BalanceBean.class);
                bean.setSuccess(true);
                listener.onSuccess(bean);
            }

            @Override
            public void onError(ErrorBean error) {
                if (error.code == null) {
                    listener.onError(error);
                    return;
                }
                // 服务端返回失败：结果带失败标记和提示
                BalanceBean bean = new BalanceBean();
                bean.setWsgwErrorDesc(error.message);
                listener.onSuccess(bean);
            }
        });
    }

    public void queryFlow(boolean isFirstTime, Context context, ResultCallback<JSONObject> callback,
            String number) {
        post("GMCCAPP_FLOW_QUERY", body("number", number), callback);
    }

    private static String body(String key, String value) {
        JSONObject body = new JSONObject();
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    public void cancel() {
        clear();
    }
}
