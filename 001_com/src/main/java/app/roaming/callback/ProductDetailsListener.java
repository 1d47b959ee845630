package app.roaming.callback;

import app.net.ResultCallback;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

/**
 * 漫游特权对应的产品详情
 */
public interface ProductDetailsListener extends ResultCallback<ProductDetailsBean> {
}
