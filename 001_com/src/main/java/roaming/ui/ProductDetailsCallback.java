/*
 * Receives the product-details result requested by RoamingHomePresenter.onPrivilegeClicked and
 * routes it to the presenter's view; both outcomes call showEmpty first.
 */
package roaming.ui;

import android.text.TextUtils;

import app.roaming.callback.ProductDetailsListener;
import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

class ProductDetailsCallback implements ProductDetailsListener {

	final RoamingHomePresenter presenter;

	ProductDetailsCallback(RoamingHomePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(ProductDetailsBean data) {
		presenter.view.showEmpty();
		presenter.view.showProductDetails(data);
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.showEmpty();
		// Error code "011" is shown through showMessage; every other code goes to showTip.
		if (error != null && TextUtils.equals("011", error.code)) {
			presenter.view.showMessage(error.message);
		} else {
			presenter.view.showTip(error.message);
		}
	}
}
