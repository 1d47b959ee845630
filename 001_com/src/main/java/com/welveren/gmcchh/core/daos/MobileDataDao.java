package com.welveren.gmcchh.core.daos;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.MobileBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.ResultCallback;

/**
 * 手机商城：手机品牌与手机列表
 */
public class MobileDataDao extends StoreDao {

    public void queryBrands(String row, final ResultCallback<List<String>> callback) {
        post("GMCCAPP_STORE_MOBILE_BRAND", row, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                List<String> brands = JSON.parseArray(result.optString("brandList", "[]"), String.class);
                callback.onSuccess(brands == null ? new ArrayList<String>() : brands);
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }

    public void requestMobileList(boolean useCache, String keyWord, final ResultCallback<List<MobileBean>> callback) {
        post("GMCCAPP_STORE_MOBILE_LIST", keyWord, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                List<MobileBean> mobiles = JSON.parseArray(result.optString("mobileList", "[]"), MobileBean.class);
                callback.onSuccess(mobiles == null ? new ArrayList<MobileBean>() : mobiles);
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onError(error);
            }
        });
    }

    public void cancelRequest() {
        clear();
    }

    public void release() {
        clear();
    }
}
