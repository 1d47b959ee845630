/*
 * Links the inquiry request to the view. A success passes the response bean on unchanged, and both
 * paths read the presenter's inquiryView when the response arrives.
 */
package app.invoice.listener;

import app.callback.Callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.GetInvoiceInquiryResponseBean;

/**
 * Forwards invoice inquiry results to the presenter's inquiryView; failures are reported with type 1.
 */
class InvoiceInquiryResponseCallback extends Callback<GetInvoiceInquiryResponseBean> {

    InvoiceInquiryResponseCallback(InvoiceSearchPresenter controller) {
        this.controller = controller;
    }

    final InvoiceSearchPresenter controller;

    @Override
    public void onSuccess(GetInvoiceInquiryResponseBean bean) {
        controller.inquiryView.onInquirySuccess(bean);
    }

    @Override
    public void onError(ErrorBean bean) {
        // Type 1 keeps inquiry failures separate from search failures, which use 2.
        controller.inquiryView.onErrorCode(bean,1);
    }
}
