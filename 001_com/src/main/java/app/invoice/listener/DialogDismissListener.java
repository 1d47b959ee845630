package app.invoice.listener;

import com.welveren.gmcchh.widget.ConfirmDialog;

class DialogDismissListener implements ConfirmDialog.OnLeftClickListener {

    DialogDismissListener(InvoiceSearchPresenter controller) {
        this.controller = controller;
    }

    final InvoiceSearchPresenter controller;

    @Override
    public void onClick() {
        // The left button only closes the dialog held by the presenter.
        controller.dialog.dismiss();
    }
}
