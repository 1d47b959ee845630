/*
 * Returning true marks each long press on the link TextView as handled, so nothing else reacts to
 * it.
 */
package app.invoice.listener;

import android.view.View;

class MoreInfoLongClickListener implements View.OnLongClickListener {
    final InvoiceInquiryPresenter presenter;

    MoreInfoLongClickListener(InvoiceInquiryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean onLongClick(View v) {
        return true;
    }
}
