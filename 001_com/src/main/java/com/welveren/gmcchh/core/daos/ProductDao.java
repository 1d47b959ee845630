package com.welveren.gmcchh.core.daos;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.core.beans.PresentBean;
import com.welveren.gmcchh.core.beans.ProductBean;
import com.welveren.gmcchh.ui.store.DaoCallback;
import com.welveren.gmcchh.ui.store.HttpListener;
import com.welveren.gmcchh.ui.store.HttpStatus;
import com.welveren.gmcchh.ui.store.ProductDetailsListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.net.ResultCallback;

/**
 * 产品区：产品类型、产品列表、产品详情（按产品或按广告）、办理状态查询与办理/退订。
 */
public class ProductDao extends StoreDao {

    public void queryProductTypes(boolean refresh, String row, ResultCallback<List<ProductBean>> callback) {
        post("GMCCAPP_STORE_PRODUCT_TYPE", row, new ListCallback(callback, "typeList"));
    }

    public void queryProductList(boolean refresh, String row, ResultCallback<List<ProductBean>> callback) {
        post("GMCCAPP_STORE_PRODUCT_LIST", row, new ListCallback(callback, "productList"));
    }

    public void loadProductDetail(ProductBean bean, String productId, ProductDetailsListener listener) {
        post("GMCCAPP_STORE_PRODUCT_DETAIL", productId, new DetailCallback(listener));
    }

    public void loadProductByAd(String promotion, ProductDetailsListener listener) {
        post("GMCCAPP_STORE_PRODUCT_AD", promotion, new DetailCallback(listener));
    }

    /** 查询是否可以办理该产品 */
    public void querySubscribeStatus(String productCode, HttpListener<String> listener) {
        post("GMCCAPP_STORE_PRODUCT_STATUS", productCode, new StatusCallback(listener));
    }

    /** 办理（unsubscribe为true时退订）产品 */
    public void transactProduct(boolean unsubscribe, String productCode, HttpListener<String> listener) {
        post("GMCCAPP_STORE_PRODUCT_TRANSACT", productCode + "#KP#" + (unsubscribe ? "1" : "0"),
                new StatusCallback(listener));
    }

    /** 购机赠品 */
    public void requestPresent(Context context, String mobileId, final DaoCallback<PresentBean> callback) {
        post("GMCCAPP_STORE_MOBILE_PRESENT", mobileId, new ResultCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(JSON.parseObject(json.optString("present", "{}"), PresentBean.class));
            }

            @Override
            public void onError(ErrorBean error) {
                callback.onFail(error.message, error.code);
            }
        });
    }

    public void cancelTypeRequest() {
        clear();
    }

    public void cancelListRequest() {
        clear();
    }

    public void cancelLoad() {
        clear();
    }

    public void cancelTransact() {
        clear();
    }

    private static class ListCallback implements ResultCallback<JSONObject> {
        final ResultCallback<List<ProductBean>> callback;
        final String key;

        ListCallback(ResultCallback<List<ProductBean>> callback, String key) {
            this.callback = callback;
            this.key = key;
        }

        @Override
        public void onSuccess(JSONObject json) {
            List<ProductBean> list = JSON.parseArray(json.optString(key, "[]"), ProductBean.class);
            callback.onSuccess(list == null ? new ArrayList<ProductBean>() : list);
        }

        @Override
        public void onError(ErrorBean error) {
            callback.onError(error);
        }
    }

    private static class DetailCallback implements ResultCallback<JSONObject> {
        final ProductDetailsListener listener;

        DetailCallback(ProductDetailsListener listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(JSONObject json) {
            ProductBean bean = JSON.parseObject(json.optString("product"), ProductBean.class);
            if (bean == null) {
                listener.onFailure("获取产品详情失败");
            } else {
                listener.onSuccess(bean);
            }
        }

        @Override
        public void onError(ErrorBean error) {
            listener.onFailure(error.message);
        }
    }

    private static class StatusCallback implements ResultCallback<JSONObject> {
        final HttpListener<String> listener;

        StatusCallback(HttpListener<String> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess(JSONObject json) {
            listener.onResult(HttpStatus.SUCCESS, json.optString("desc"));
        }

        @Override
        public void onError(ErrorBean error) {
            listener.onResult(HttpStatus.FAILURE, error.message);
        }
    }
}
