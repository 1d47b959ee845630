/*
 * Passes the outcome of ProductDetailsDao.loadData, started by ProductDetailsRepository, on to the
 * caller's ProductDetailsListener, forwarding each bean and each ErrorBean unchanged.
 */
package app.productpresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

import app.net.ResultCallback;
import app.productcallback.ProductDetailsListener;

/**
 * 产品详情返回
 */
class ProductDetailsAdapterCallback implements ResultCallback<ProductDetailsBean> {

	final ProductDetailsRepository repository;
	/**
	 * Both callbacks call the listener with no null check, so it must be non-null.
	 */
	final ProductDetailsListener listener;

	ProductDetailsAdapterCallback(ProductDetailsRepository repository, ProductDetailsListener listener) {
		this.repository = repository;
		this.listener = listener;
	}

	@Override
	public void onSuccess(ProductDetailsBean data) {
		listener.onSuccess(data);
	}

	@Override
	public void onError(ErrorBean error) {
		listener.onError(error);
	}
	
	
}
