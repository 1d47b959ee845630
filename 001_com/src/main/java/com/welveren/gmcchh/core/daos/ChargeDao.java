package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.TelephoneChargeBean;

import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 我的话费（旧版）：余额 leftFare 与功能菜单 menuItems。
 */
public class ChargeDao extends StoreDao {

    /**
     * @param needsRefresh 会话失效时是否重新登录后重试
     * @param firstLoad    是否为进入页面后的第一次请求
     * @param body         请求报文
     */
    public void request(boolean needsRefresh, boolean firstLoad, String body,
            final ResultCallback<TelephoneChargeBean> callback) {
        post("GMCCAPP_TELEPHONE_CHARGE_QUERY", body, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(JSON.parseObject(json.toString(), TelephoneChargeBean.class));
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }
}
