/*
 * Right-button handler for a RoundedDialog. It fixes the host activity and the invoice when it is
 * built, so a confirm applies for that same invoice through the presenter's applyInvoice.
 */
package app.invoice.listener;

import com.welveren.gmcchh.newui.query.invoice.data.entity.InvoiceInquiryBean;
import com.welveren.gmcchh.widget.RoundedDialog;

import base.BaseActivity;

class InvoiceConfirmListener implements RoundedDialog.OnRightClickListener {

    InvoiceConfirmListener(InvoiceSearchPresenter controller, final BaseActivity host, final InvoiceInquiryBean invoice) {
        this.controller = controller;
        this.host = host;
        this.invoice = invoice;
    }

    final InvoiceInquiryBean invoice;
    final  BaseActivity host;
    final InvoiceSearchPresenter controller;

    @Override
    public void onRightClick() {
        // The dialog is closed first, then the invoice captured at construction is applied for.
        controller.dialog.dismiss();
        controller.applyInvoice(host, invoice);
    }
}
