package com.welveren.gmcchh.ui.store;

import com.welveren.gmcchh.core.beans.ProductBean;

/**
 * 产品详情加载回调
 */
public interface ProductDetailsListener {
    void onSuccess(ProductBean bean);

    void onFailure(String message);
}
