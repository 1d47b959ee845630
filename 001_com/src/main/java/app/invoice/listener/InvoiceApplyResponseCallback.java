/*
 * Result handler for an invoice application. On success it changes the bean's status before
 * telling the view, so a rebind makes the adapter disable that row's button. Errors go to the
 * view's onError without a type code.
 */
package app.invoice.listener;

import app.callback.Callback;

import com.welveren.gmcchh.framework.network.client.entity.ErrorBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.AppluInvoiceResponseBean;
import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;

class InvoiceApplyResponseCallback extends Callback<AppluInvoiceResponseBean> {

    InvoiceApplyResponseCallback(InvoiceSearchPresenter controller, InvoiceInquiryBean invoice) {
        this.controller = controller;
        this.invoice = invoice;
    }

    final InvoiceInquiryBean invoice;
    final InvoiceSearchPresenter controller;

    @Override
    public void onSuccess(AppluInvoiceResponseBean bean) {
        // status "2": the application is being processed
        invoice.setInvoiceStatus("2");
        controller.inquiryView.onApplySuccess(bean);
    }

    @Override
    public void onError(ErrorBean bean) {
        controller.inquiryView.onError(bean);
    }
}
