/*
 * Passes the outcome of ProductHandleDao.loadData to a ProductHandleListener: a parsed bean goes
 * to onProductHandle and an ErrorBean to onError, each unchanged.
 */
package app.productpresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductHandleBean;

import app.net.ResultCallback;
import app.productcallback.ProductHandleListener;

class ProductHandleAdapterCallback implements ResultCallback<ProductHandleBean> {

	final ProductDetailsRepository repository;
	final ProductHandleListener listener;

	ProductHandleAdapterCallback(ProductDetailsRepository repository, ProductHandleListener listener) {
		this.repository = repository;
		this.listener = listener;
	}

	@Override
	public void onSuccess(ProductHandleBean data) {
		// This listener's success method has a different name from the other listeners' onSuccess;
		// the bean is handed over as received.
		listener.onProductHandle(data);
	}

	@Override
	public void onError(ErrorBean error) {
		listener.onError(error);
	}

}
