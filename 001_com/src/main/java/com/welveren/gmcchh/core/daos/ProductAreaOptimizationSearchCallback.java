/*
 * Finishes a product search after the repeat-call guard has run. A go-ahead reruns searchProducts
 * with the saved arguments; otherwise the reply is parsed for its result code. On 000 the product
 * list from the DAO's parseProducts goes to the callback and the raw reply is cached. A 010 reply
 * may lead to a session check through ProductAreaOptimizationSearchRetryListener. Other codes and
 * parse failures report the shared errorBean.
 */
package com.welveren.gmcchh.core.daos;

import android.text.TextUtils;

import com.welveren.gmcchh.newui.main.productarea.data.entity.ProductListBean;
import com.welveren.mobile.util.RepeatCallLimiter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class ProductAreaOptimizationSearchCallback implements RepeatCallLimiter.RepeatCallback {

    final ProductAreaOptimizationSearchSuccessListener parent;

    ProductAreaOptimizationSearchCallback(ProductAreaOptimizationSearchSuccessListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess() {
        parent.parent.searchProducts(parent.silent, parent.param, parent.callback);
    }

    @Override
    public void onFailure(String response) {
        try {
            JSONObject jResult = new JSONObject(response);
            String code = jResult.getString("result");
            String msg = jResult.getString("desc");
            if (TextUtils.equals("000", code)) {
                // The reply string is parsed a second time here, because parseProducts takes the
                // text and not the JSONObject already built.
                List<ProductListBean> result = parent.parent.parseProducts(response);
                if (result != null) {
                    parent.callback.onSuccess(result);
                    // The raw reply is cached with the request param and command_business_all_tag
                    // only after the callback has been given the list.
                    CacheManager.getInstance().saveValue(parent.param, "command_business_all_tag", response);
                } else {
                    parent.callback.onError(parent.errorBean);
                }
            } else if (TextUtils.equals("010", code)) {
                // If not silent, the caller sees the error and no relogin runs.
                if (!parent.silent) {
                    parent.callback.onError(parent.errorBean);
                    return;
                }
                LoginSessionDao relogin = new LoginSessionDao();
                relogin.checkSession(new ProductAreaOptimizationSearchRetryListener(this));
            } else {
                // Unlike the 010 path, other codes replace the default message with the server's
                // desc.
                parent.errorBean.message = msg;
                parent.callback.onError(parent.errorBean);
            }
        } catch (JSONException e) {
            parent.callback.onError(parent.errorBean);
        }
    }
}
