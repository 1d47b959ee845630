/*
 * Consumes every long click on its view by returning true, so no further long-click handling
 * follows, and does nothing else.
 */
package app.invoice.listener;

import android.view.View;

class AmountLongClickListener implements View.OnLongClickListener {

    AmountLongClickListener(InvoiceSearchPresenter controller) {
        this.controller = controller;
    }

    final InvoiceSearchPresenter controller;

    @Override
    public boolean onLongClick(View view) {
        return true;
    }
}
