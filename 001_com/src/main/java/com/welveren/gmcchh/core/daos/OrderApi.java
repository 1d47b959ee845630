package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.NumberStatesBean;
import com.welveren.gmcchh.ui.store.DaoCallback;

import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 号码预约下单：应答带回收货人默认信息（numberStates）
 */
public class OrderApi extends StoreDao {

    public void submit(String row, final DaoCallback<NumberStatesBean> callback) {
        post("GMCCAPP_STORE_NUMBER_ORDER", row, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                NumberStatesBean states = JSON.parseObject(result.optString("numberStates", "{}"), NumberStatesBean.class);
                callback.onSuccess(states == null ? new NumberStatesBean() : states);
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onFail(error.message, error.code);
            }
        });
    }

    public void release() {
        clear();
    }
}
