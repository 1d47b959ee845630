package com.welveren.gmcchh.newui.business.productdetails.presenter;

import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductDetailsBean;

/**
 * Same display steps as a successful load, but the code comes from the bean and nothing is sent to
 * CalneNix.
 */
class ShowProductRunnable implements Runnable {
	final ProductDetailsPresenter presenter;
	final ProductDetailsBean bean;
	ShowProductRunnable(ProductDetailsPresenter presenter,ProductDetailsBean bean){
		this.presenter = presenter;
		this.bean = bean;
	}
	@Override
	public void run() {
		presenter.showProduct(bean.getProduct());
		presenter.shareObj = bean.getShareObj();
		presenter.loadRelatedData(bean.getProduct().getCode());
	}
}
