/*
 * Passes search results to the presenter's inquiryView. Success goes to onSearchSuccess, and
 * failures go to onErrorCode with type 2 so the view can tell them apart from inquiry failures.
 */
package app.invoice.listener;

import app.callback.Callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceSerchResponseBean;

class InvoiceSearchCallback extends Callback<InvoiceSerchResponseBean> {

    InvoiceSearchCallback(InvoiceSearchPresenter controller) {
        this.controller = controller;
    }

    final InvoiceSearchPresenter controller;

    @Override
    public void onSuccess(InvoiceSerchResponseBean bean) {
        controller.inquiryView.onSearchSuccess(bean);
    }

    @Override
    public void onError(ErrorBean bean) {
        controller.inquiryView.onErrorCode(bean,2);

    }
}
