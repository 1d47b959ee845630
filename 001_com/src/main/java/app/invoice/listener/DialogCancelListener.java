/*
 * Closes InvoiceInquiryPresenter's confirmation dialog when its left button is pressed, without
 * applying for anything.
 */
package app.invoice.listener;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogCancelListener implements RoundedDialog.OnLeftClickListener {
    final InvoiceInquiryPresenter presenter;

    DialogCancelListener(InvoiceInquiryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick() {
        presenter.dialog.dismiss();
    }
}
