/*
 * Handles the product detail response for the presenter. On success it renders the product and
 * stores the share object. It then starts loading related data, and the presenter sends further
 * requests whose callbacks report back to it. On error it only shows the load error. Each outcome
 * records one tracking event.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import app.productcallback.ProductDetailsListener;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;
import com.calnenix.mobile.analytics.CalnenixDC;

/**
 * Handles the product detail load. startTime is when the request began and is used to report
 * elapsed milliseconds to CalneNix.
 */
class ProductDetailsCallback implements ProductDetailsListener {
	final ProductDetailsPresenter presenter;
	final long startTime;
	ProductDetailsCallback(ProductDetailsPresenter presenter, long startTime){
		this.presenter = presenter;
		this.startTime = startTime;
	}

	@Override
	public void onSuccess(ProductDetailsBean bean) {
		presenter.showProduct(bean.getProduct());
		presenter.shareObj = bean.getShareObj();
    	// This uses presenter.productCode, not the code inside the bean, so it relies on the
    	// presenter already holding the code it requested.
    	presenter.loadRelatedData(presenter.productCode);

		String[] calnenix = {"WT.si_n","业务办理-产品详情","WT.si_x","99",
				"WT.ev", "view", "WT.sys","product", "WT.spend_time" , System.currentTimeMillis() - startTime + ""};
		CalnenixDC.dcTrack("业务办理-产品详情", calnenix);
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.showLoadError(error.message);

		// CalneNix 上数据统计
		String[] calnenix = {"WT.si_n", "业务办理-产品详情", "WT.si_x", "-99",
				"WT.ev", "view", "WT.sys", "product", "WT.spend_time" , System.currentTimeMillis() - startTime + "",
				"WT.err_type", error.message};
		CalnenixDC.dcTrack("业务办理-产品详情", calnenix);
	}
}
