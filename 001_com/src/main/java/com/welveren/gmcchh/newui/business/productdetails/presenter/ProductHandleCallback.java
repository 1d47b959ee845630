/*
 * Turns the outcome of a handle request into UI updates and a tracking event. Both outcomes
 * dismiss loading first. Success reloads the handle state, then shows either the returned activity
 * or a plain confirmation. Error shows an order dialog whose text depends on whether the error has
 * a code. eventName and label are fixed at construction and used in every callback.
 */
package com.welveren.gmcchh.newui.business.productdetails.presenter;

import android.text.TextUtils;

import app.productcallback.ProductHandleListener;

import com.welveren.gmcchh.core.beans.ErrorBean;
import com.welveren.gmcchh.newui.business.productdetails.data.entity.ProductHandleBean;
import com.calnenix.mobile.analytics.CalnenixDC;

class ProductHandleCallback implements ProductHandleListener{
	final ProductDetailsPresenter presenter;
	final String eventName;
	final String label;

	ProductHandleCallback(ProductDetailsPresenter presenter, final String eventName, String label){
		this.presenter = presenter;
		this.eventName = eventName;
		this.label = label;
	}

	@Override
	public void onProductHandle(ProductHandleBean bean) {
		presenter.view.dismissLoading();
		presenter.view.reloadHandleState();
		ProductHandleBean.Activity activity = bean.getActivity();
		// A non-null activity goes to the presenter together with the description. Without one,
		// only the description is shown.
		if (bean.getActivity() != null) {
			presenter.showActivity(activity, bean.getDesc());
		}else{
			presenter.view.showConfirmMessage(bean.getDesc());
		}

		String[] calnenix = {"WT.si_n", eventName, "WT.si_x","99",
				"WT.ev", "event"};
		// The event is filed under presenter.trackTitle, while eventName goes in WT.si_n.
		CalnenixDC.dcTrack(presenter.trackTitle, calnenix);
	}

	@Override
	public void onError(ErrorBean error) {
		presenter.view.dismissLoading();

		String desc;
		String title;
		// TextUtils.isEmpty is true for both null and "", and either case counts as an uncertain
		// outcome rather than a failure. The user is told the request may still take effect, and
		// error.message is not shown.
		if (TextUtils.isEmpty(error.code)) {
			title = "温馨提示";
			desc = "您的申请正在尝试提交，请留意生效情况，详情请咨询人工客服";
		} else {
			title = "亲，很抱歉，办理失败了呢";
			desc = error.message;
		}

		presenter.view.showOrderDialog(title, desc, label, presenter.trackTitle);

		// WT.err_type holds error.message even when the dialog showed the generic text.
		String[] calnenix = {"WT.si_n", eventName, "WT.si_x", "-99",
				"WT.ev", "event", "WT.err_type", error.message};
		CalnenixDC.dcTrack(presenter.trackTitle, calnenix);
	}
}
