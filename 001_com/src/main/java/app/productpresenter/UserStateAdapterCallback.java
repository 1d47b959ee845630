/*
 * Forwards the outcome of UserStateDao.loadData to a UserStateListener, passing the parsed bean or
 * the ErrorBean through unchanged.
 */
package app.productpresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.UserStateBean;

import app.net.ResultCallback;
import app.productcallback.UserStateListener;

class UserStateAdapterCallback implements ResultCallback<UserStateBean> {

	final ProductDetailsRepository repository;
	/**
	 * Used on both paths without a null check.
	 */
	final UserStateListener listener;

	UserStateAdapterCallback(ProductDetailsRepository repository, UserStateListener listener) {
		this.repository = repository;
		this.listener = listener;
	}

	@Override
	public void onSuccess(UserStateBean data) {
		listener.onSuccess(data);
	}

	@Override
	public void onError(ErrorBean error) {
		listener.onError(error);
	}

}
