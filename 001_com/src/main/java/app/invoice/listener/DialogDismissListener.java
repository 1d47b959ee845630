/*
 * Left-button handler for a RoundedDialog that dismisses whatever dialog the presenter's dialog
 * field holds when the click happens.
 */
package app.invoice.listener;

import com.welveren.gmcchh.widget.RoundedDialog;

class DialogDismissListener implements RoundedDialog.OnLeftClickListener {

    DialogDismissListener(InvoiceSearchPresenter controller) {
        this.controller = controller;
    }

    final InvoiceSearchPresenter controller;

    @Override
    public void onClick() {
        controller.dialog.dismiss();
    }
}
