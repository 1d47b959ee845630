package com.welveren.gmcchh.core.daos;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.ui.store.DaoCallback;

import org.json.JSONObject;

import app.net.ResultCallback;

/**
 * 品牌资费：按品牌编码取资费标准页面（html）
 */
public class BrandApi extends StoreDao {

    public void loadBrand(String brand, final DaoCallback<String> callback) {
        post("GMCCAPP_STORE_BRAND_TARIFF", brand, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                callback.onSuccess(result.optString("tariff"));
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
