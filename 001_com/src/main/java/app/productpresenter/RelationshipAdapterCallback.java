/*
 * Forwards the outcome of RelationshipDao.loadData to a RelationshipListener, passing the parsed
 * bean or the ErrorBean through unchanged.
 */
package app.productpresenter;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.RelationshipBean;

import app.net.ResultCallback;
import app.productcallback.RelationshipListener;

class RelationshipAdapterCallback implements ResultCallback<RelationshipBean> {

	final ProductDetailsRepository repository;
	/**
	 * Called on both paths without a null check, so it must be set.
	 */
	final RelationshipListener listener;

	RelationshipAdapterCallback(ProductDetailsRepository repository, RelationshipListener listener) {
		this.repository = repository;
		this.listener = listener;
	}

	@Override
	public void onSuccess(RelationshipBean data) {
		listener.onSuccess(data);
	}

	@Override
	public void onError(ErrorBean error) {
		listener.onError(error);
	}

}
