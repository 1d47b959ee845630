/*
 * Receives one product details query result: onSuccess with the parsed bean, or onError with the
 * error.
 */
package app.productcallback;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

/**
 * 产品详情回调
 */
public interface ProductDetailsListener {
    void onSuccess(ProductDetailsBean data);

    void onError(ErrorBean error);
}
