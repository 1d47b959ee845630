package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.AreaBean;
import com.welveren.gmcchh.ui.store.SimpleActivityCallback;

import org.json.JSONObject;

import java.util.List;

import app.net.ResultCallback;

/**
 * 地市下的区县列表
 */
public class CityAreaDao extends StoreDao {

    public void loadAreas(String cityCode, final SimpleActivityCallback<List<AreaBean>> callback) {
        post("GMCCAPP_STORE_CITY_AREA", cityCode, callback, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result.optString("desc"),
                        JSON.parseArray(result.optString("areaList", "[]"), AreaBean.class));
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
